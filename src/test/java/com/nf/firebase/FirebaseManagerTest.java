/*
 * Robolectric tests of the Firebase layer: remote config reports, routing of ad and analytics
 * rules, fallback values, analytics events, Crashlytics logs, push messages and SdkManager
 * start-up. serverValues writes the local copy of the server's values before start, which
 * subscribes to app-update notifications, builds an activity, calls initRemoteConfig with a
 * callback that stores each report and runs the main looper. Tests then parse the stored reports
 * with entry, or read what the SDKs logged under a tag through logs.
 */
package com.nf.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alranix.crushSaga.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nf.ad.AdInfo;
import com.nf.analytics.FBBase;
import com.nf.analytics.NFAnalytics;
import com.nf.entry.GameEntry;
import com.nf.event.NFEvent;
import com.nf.firebase.core.fcm.MyFirebaseMessagingService;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sdk.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {
    /**
     * Each report reaches this list as the reported list's toString, which entry later parses as a
     * JSON array; its size counts the reports.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Counts GooglePlayCore_customMethod notifications, which start subscribes to before
     * initRemoteConfig so that one sent during init is counted.
     */
    private int appUpdates;
    private Activity activity;

    /**
     * Reached by name through NFNotification.Subscribe in start, so renaming it silently ends the
     * counting.
     */
    private void onAppUpdate(NFEvent event) {
        appUpdates++;
    }

    // The server's values as this machine's copy holds them (written whole, as a download would be).
    private static void serverValues(Object... keyValues) throws Exception {
        // Arguments alternate String key and value; an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        JSONObject values = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) values.put((String) keyValues[i], keyValues[i + 1]);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Written to a temporary file and then renamed, so the config file only ever appears with
        // its full contents.
        File tmp = new File(dir, "download.tmp");
        Files.write(tmp.toPath(), values.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The assertion fails the test if the rename does not happen, including when a later call
        // replaces a copy that already exists.
        assertTrue(tmp.renameTo(new File(dir, "firebase_remote_config.json")));
    }

    private void start() {
        // Set before initRemoteConfig so the flag is already on when the fetched values are
        // handled.
        GameEntry.Activity().ad_auto_config_list = true;
        NFNotification.Subscribe("GooglePlayCore_customMethod", this, "onAppUpdate");
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseManager.initRemoteConfig(activity, R.xml.remote_config_defaults, list -> results.add(list.toString()));
        // Runs the main-looper tasks that are due, so the report callback has run before the tests
        // assert.
        idle();
    }

    private static void idle() {
        // Runs only tasks that are due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first object whose mKey equals key, or null; callers chain getString straight
     * on, so a missing key ends the test with a NullPointerException.
     */
    private static JSONObject entry(String json, String key) {
        for (Object o : JSON.parseArray(json)) {
            if (key.equals(((JSONObject) o).getString("mKey"))) return (JSONObject) o;
        }
        return null;
    }

    private static String logs(String tag) {
        // Joins every message under the tag with newlines, so one contains() check searches all
        // entries.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void remoteConfigReportsFetchedValuesAndRoutesAdEventAndMoreGameKeys() throws Exception {
        // The keys ending in _ad_json and _event_json and MoreGameList go to other managers; the
        // plain keys should be reported.
        serverValues("InterstitialCd", "120", "Greeting", "hi", "MoreGameList", "[]",
                "Shop_ad_json", "{\"mType\":4,\"mCpPlaceId\":\"Shop\"}",
                "IntShow_event_json", "{\"EventName\":\"IntShow\",\"EventKey\":\"int_show_\",\"Status\":1,\"TimeType\":100,\"Firebase\":[2]}");
        start();

        assertEquals(1, results.size());
        String json = results.get(0);
        assertEquals("120", entry(json, "InterstitialCd").getString("mValue"));
        // mSource is 2 for a value fetched from the server and 1 for BackToMainAd, which is absent
        // from the server values and so comes from the defaults.
        assertEquals(2, entry(json, "InterstitialCd").getIntValue("mSource"));
        assertEquals(1, entry(json, "BackToMainAd").getIntValue("mSource"));
        assertEquals("hi", entry(json, "Greeting").getString("mValue"));
        // Routed keys never appear in the report.
        assertFalse(json.contains("_ad_json") || json.contains("_event_json") || json.contains("MoreGameList"));
        // The Shop rule from the server sets mType 4, and GameOverLayer still has mType 3 although
        // the server values do not mention it.
        assertEquals(4, GameEntry.AdManager().GetAdParam("Shop").mType);
        assertEquals(3, GameEntry.AdManager().GetAdParam("GameOverLayer").mType);
        assertEquals(List.of(2), GameEntry.UserMgr().GetAnalyticsConfigMapList("IntShow").get(0).Firebase);
        // Exactly one app-update notification per start.
        assertEquals(1, appUpdates);

        // The server string "120" reads back as the number 120 through the manager and FBBase, and
        // the default for BackToMainAd reads as the double 1.0.
        assertEquals(120, (int) FirebaseManager.getInstance().getRemoteConfigValue("InterstitialCd"));
        assertEquals(120, FBBase.GetLongValue("InterstitialCd"));
        assertEquals(1.0, FBBase.GetDouble("BackToMainAd"), 0);
        assertEquals("hi", FBBase.GetStrValue("Greeting"));
    }

    @Test
    public void realTimeUpdateIsReportedWithoutRouting() throws Exception {
        serverValues("InterstitialCd", "120");
        start();
        // Replaces the local copy after start, acting as a real-time update.
        serverValues("InterstitialCd", "60", "Later_ad_json", "{\"mType\":3,\"mCpPlaceId\":\"Later\"}");
        // Polls for at most 200 × 25 ms = 5 s, running the looper each time, and stops as soon as
        // a second report arrives.
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            Thread.sleep(25);
            idle();
        }

        assertEquals(2, results.size());
        assertEquals("60", entry(results.get(1), "InterstitialCd").getString("mValue"));
        // An update is reported but not routed: the new ad rule stays out of both the report and
        // AdManager, and no second app-update notification follows.
        assertFalse(results.get(1).contains("Later_ad_json"));
        assertNull(GameEntry.AdManager().GetAdParam("Later"));
        assertEquals(1, appUpdates);
    }

    @Test
    public void failingFetchIsRetriedThreeTimesThenDefaultsAreReported() {
        // Debug logging is turned on so the retry lines counted below get written.
        NFDebug.SetDebug(true);
        // No server copy is written, so the fetch fails.
        start();

        assertEquals(1, results.size());
        // After the failures the defaults are reported: "300" with mSource 1.
        assertEquals("300", entry(results.get(0), "InterstitialCd").getString("mValue"));
        assertEquals(1, entry(results.get(0), "InterstitialCd").getIntValue("mSource"));
        // Exactly three retry lines come before that single report.
        assertEquals(3, ShadowLog.getLogsForTag("nf_firebase_lib").stream()
                .filter(l -> l.msg.contains("Fetch failed reconnect times")).count());
    }

    @Test
    public void withoutRemoteConfigTheAdRulesFallBack() {
        // The manager is registered as an adapter but initRemoteConfig is never called.
        GameEntry.Adapter().putAdapter("nf_firebase_lib", FirebaseManager.getInstance());

        // FBBase falls back to 300 and 1 for the two ad keys, to the given 7 for an unknown key
        // and to an empty string for an unknown string.
        assertEquals(300, FBBase.GetLongValue("InterstitialCd"));
        assertEquals(1, FBBase.GetLongValue("BackToMainAd"));
        assertEquals(7, FBBase.GetLongValue("Other", 7));
        assertEquals("", FBBase.GetStrValue("Greeting"));
    }

    @Test
    public void analyticsGetsScreenViewsEventsAndAdRevenue() {
        start();
        FirebaseManager.getInstance().logScreenView("GameOverLayer");
        // The value and placement are expected joined as nf_value=Home_0.5, with the last argument
        // as nf_error.
        NFAnalytics.Analytics("ad_show", "Home", "0.5", 3);
        NFAnalytics.Analytics("ad_fill", "rv", "US", "Home", "max", "", "");
        AdInfo info = AdInfo.Create();
        info.mAdPlatform = "AppLovin";
        info.mNetWorkId = "Pangle";
        info.mFormat = "REWARDED";
        info.mPlaceId = "Home";
        info.mRevenue = 0.02;
        // The ad info should come out as an ad_impression event with value, ad_source, ad_format,
        // ad_platform and ad_unit_name.
        GameEntry.FBBase().AnalyticsAdTaiChi(info);

        String fa = logs("FA");
        // Passing fa as the failure message prints the whole FA log when a check fails.
        assertTrue(fa, fa.contains("name=screen_view") && fa.contains("screen_name=GameOverLayer"));
        assertTrue(fa, fa.contains("name=ad_show") && fa.contains("nf_value=Home_0.5") && fa.contains("nf_error=3"));
        assertTrue(fa, fa.contains("name=ad_fill") && fa.contains("nf_type=rv") && fa.contains("nf_platform=max"));
        assertTrue(fa, fa.contains("name=ad_impression") && fa.contains("value=0.02") && fa.contains("ad_source=Pangle")
                && fa.contains("ad_format=REWARDED") && fa.contains("ad_platform=AppLovin") && fa.contains("ad_unit_name=Home"));
    }

    @Test
    public void crashlyticsTakesLoggedAndCaughtExceptions() {
        // init is given an activity that was only built, not set up.
        FBCrashlytics.init(Robolectric.buildActivity(Activity.class).get(), false);
        // Both Firebase_Data_Log entries and the postCatchedException text are expected in the
        // Crashlytics log.
        NFNotification.PushData("Firebase_Data_Log", "LogNormal", "onResume2 mGLSurfaceView == null");
        NFNotification.PushData("Firebase_Data_Log", "LogException", new IllegalStateException("boom"));
        NFNotification.PushData("postCatchedException", "customize", "native crash");

        String reports = logs("FirebaseCrashlytics");
        assertTrue(reports, reports.contains("IllegalStateException: boom") && reports.contains("onResume2 mGLSurfaceView == null"));
        assertTrue(reports, reports.contains("native crash"));
    }

    @Test
    public void pushMessageSendsPushFrontToAnalytics() {
        start();
        // An intent with the messaging action and data extras, handled through create and then
        // startCommand.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234").putExtra("level", "5");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The message should produce a push_front event whose only parameter is
        // nf_name=push_front.
        assertTrue(logs("FA").contains("name=push_front, params=Bundle[{nf_name=push_front}]"));
    }

    @Test
    public void sdkManagerLoadsOptionalAdaptersAndGetsTheMessagingToken() {
        NFDebug.SetDebug(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the lambda can write to it; -1 stays if the callback never runs, and 0 is
        // the expected code.
        int[] code = {-1};
        SdkManager.getInstance().init(activity, 0, (c, msg) -> code[0] = c);
        // Init follows init so the optional adapters receive the activity; the adapter named
        // nf_google_play_core_lib is the com.nf.google.GooglePlayCoreManager class, loaded by
        // name.
        SdkManager.getInstance().Init(activity);
        // Runs due tasks so the token task has completed before getResult reads it.
        idle();

        assertEquals(0, code[0]);
        assertSame(activity, GameEntry.Adapter().getAdapter("nf_google_play_core_lib").GetActivity());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The token is expected in the nf_fcm_lib log.
        assertTrue(logs("nf_fcm_lib").contains("FCM token: " + token));
    }
}
