/*
 * Robolectric tests that call the static JniService, PushJniService and StatisticService entry
 * points on a launched screen and compare what reaches the game, the log and started activities.
 * Each test starts from launch plus the private initAndroidData, then clears NativeGame.received.
 * Game calls are read only through game(), which idles the looper first, so posted calls are
 * counted. answer feeds a result back to a screen started for result.
 */
package com.alranix.crushSaga;

import static com.alranix.crushSaga.GameScreenTest.idle;
import static com.alranix.crushSaga.GameScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alranix.service.JniService;
import com.alranix.service.PushJniService;
import com.alranix.service.StatisticService;
import com.facebook.AccessToken;
import com.nf.ad.AdBase;
import com.nf.ad.AdInfo;
import com.nf.ad.AdParam;
import com.nf.applovin.NFAppLovinMax;
import com.nf.entry.GameEntry;
import com.nf.notification.NFNotification;
import com.nf.util.DeviceUtil;
import com.nf.util.NFSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import game.NativeGame;

/**
 * JniService, PushJniService and StatisticService as the game calls them, on the launched screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JniBridgeTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // The instance field gives each test the screen it launched; JUnit builds a new instance
        // per test.
        activity = launch();
        Method initAndroidData = JniService.class.getDeclaredMethod("initAndroidData");
        initAndroidData.setAccessible(true);
        initAndroidData.invoke(null);
        // Cleared after the start-up calls so each test compares only the calls it causes.
        NativeGame.received.clear();
    }

    private String game() {
        // Runs the main-looper tasks already due, so calls posted by the bridge are in the list
        // before it is read.
        idle(Duration.ZERO);
        return NativeGame.received.toString();
    }

    private void answer(int resultCode, Intent data) {
        // Takes the next screen started for result; with none pending this is null, and the next
        // line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    /**
     * All log lines under the "FA" tag joined into one string, searched with contains.
     */
    private String fa() {
        return ShadowLog.getLogsForTag("FA").toString();
    }

    @Test
    public void facebookAnswersReachTheGame() {
        JniService.login(1);
        answer(Activity.RESULT_OK, new Intent().putExtra("graph", "{\"id\":\"42\",\"name\":\"Ann\","
                + "\"picture\":{\"data\":{\"url\":\"u\"}},\"friends\":[{\"id\":\"7\",\"name\":\"Bob\"}]}"));
        // Friends arrive as id,name followed by #, one group per friend; user data joins id, name
        // and picture url with |.
        assertEquals("[sendFacebookId(42), loginSuccess(1), sendFacebookUserData(42|Ann|u), sendFbFriendsData(7,Bob#)]", game());
        JniService.logout(1);
        assertNull(AccessToken.getCurrentAccessToken());
        JniService.login(1);
        answer(Activity.RESULT_CANCELED, null);

        JniService.share(1, "T", "C", "");
        JniService.share(2, "T", "C", "https://game/");
        answer(Activity.RESULT_OK, null);
        JniService.shareToFriends("T", "S", "C", "");
        answer(Activity.RESULT_CANCELED, null);
        JniService.pushSuccess();
        // After the logout clears the access token, five steps follow: a cancelled login, the two
        // shares, the friends share and pushSuccess. Each must leave one call, in this order.
        assertTrue(game().endsWith("loginFail(1), shareFail(), shareSuccess(), shareFail(), shareSuccess()]"));
    }

    @Test
    public void eventCountsRenameReservedKeysAndSendNothingForShortValues() {
        // Keys and values are comma lists paired by position. "level-up" must be logged as
        // level_up, "best score" as best_score, and first_open as K_first_open.
        JniService.onEventCount("level-up", "level,best score,first_open", "3,120,1");
        JniService.onEventCount("screen_view", "a", "1");
        // Two keys but one value must log no event at all.
        JniService.onEventCount("short", "a,b", "1");
        assertTrue(fa().contains("name=level_up"));
        assertTrue(fa().contains("best_score=120") && fa().contains("K_first_open=1") && fa().contains("level=3"));
        // screen_view as an event name must come out prefixed as Lscreen_view.
        assertTrue(fa().contains("name=Lscreen_view"));
        assertFalse(fa().contains("name=short"));
    }

    @Test
    public void adCallsPlaceShowAndCloseThroughTheAdLibrary() {
        NFAppLovinMax.InitActivity(activity);
        idle(Duration.ofSeconds(1));
        // After one second of looper time, type 3 passes checkAD while getADStatus(2) is true and
        // getADStatus(3) false.
        assertTrue(JniService.checkAD(3, "x") && JniService.getADStatus(2));
        assertFalse(JniService.getADStatus(3));

        List<String> ads = new ArrayList<>();
        GameEntry.Adapter().putAdapter("nf_ad_lib", new AdBase() {
            public boolean checkAD(int t, String p) { return true; }
            public void showAd(int t, String p) { ads.add(t + " " + p); }
            public void showAd(int t, String p, int x, int y) { ads.add(t + " " + p + " " + x + "," + y); }
            public void closeAd(int t) { ads.add("close " + t); }
            public void onLoadAD(int t, String p) { }
            public void ShowAdInspector() { }
            public void OnLoadConfigAd(AdParam a) { }
            public void ShowConfigAd(AdParam a) { ads.add("config " + a.mCpPlaceId); }
            public void CloseConfigAd(AdParam a) { }
            public boolean CheckConfigAd(AdParam a) { return true; }
        });
        int h = DeviceUtil.getScreenHeight(activity);
        int top[] = new int[2];
        activity.findViewById(R.id.nf_main_activity).getLocationOnScreen(top);
        JniService js = JniService.getInstance();
        js.showAD(5, "a");
        js.showAD(4, "b");
        js.showAD(5, "c", 1, 2);
        js.showAD(102, "d", 1, 2);
        js.showAD(103, "e", 1, 200);
        js.showAD(103, "f", 1, 500);
        js.showAD(301, "g", 1, 2);
        js.showAD(302, "h", 7, 8);
        js.showAD(3, "i", 7, 8);
        js.closeAD(2);
        // Type 103 always gets x 0 and this y, worked out from 200 even for the call that passed
        // 500. For example, h 1280, top 0 and 37 dp as 37 px give 1043.
        int py103 = h - 200 - top[1] - DeviceUtil.dip2px(activity, 37);
        // Worked case with h 1280: "a" goes to 10,920, "102 d" to 10,601, and "302 h" keeps its
        // own 7,8. showAD(3, ...) must add no entry.
        assertEquals(List.of("5 a 10," + (h - 360), "4 b", "5 c 10," + (h - DeviceUtil.dip2px(activity, 480)),
                "102 d 10," + (h / 2 - 39), "103 e 0," + py103, "103 f 0," + py103,
                "301 g 10," + (h / 2 - DeviceUtil.dip2px(activity, 90)), "302 h 7,8", "close 2"), ads);

        // With PRIVATE_SHOW on, both further shows must be dropped, so the count stays at 9.
        NFSetting.SetBool("PRIVATE_SHOW", true);
        js.showAD(4, "j");
        js.showAD(302, "k", 7, 8);
        assertEquals(9, ads.size());

        JniService.onPageStart("GameOverLayer");
        StatisticService.getInstance().PageEvent("GameOverLayer");
        // The page start adds one config ad for that page, and between them the two calls log
        // screen_name=GameOverLayer twice.
        assertEquals("config GameOverLayer", ads.get(9));
        assertEquals(10, ads.size());
        assertEquals(2, fa().split("screen_name=GameOverLayer").length - 1);
    }

    @Test
    public void infoAndLinkCallsAnswerTheGame() throws InterruptedException {
        // Polls up to 50 times 20 ms, about one second, until the install id is filled, before
        // reading the ids.
        for (int i = 0; i < 50 && DeviceUtil.m_uuid.isEmpty(); i++) Thread.sleep(20);
        NFSetting.SetInt("music_int", 7);
        assertEquals("en|1.0.0|1|GooglePlay|7|300", JniService.getLanguage() + "|" + JniService.getVersionName() + "|"
                + JniService.getVersionCode() + "|" + JniService.getChannelName() + "|" + JniService.getSettingValue("music_int")
                + "|" + JniService.getFirebaseRemoteConfig("InterstitialCd"));
        assertTrue(Long.parseLong(JniService.getFirstInstallTime()) >= 0 && Long.parseLong(JniService.getLastUpdateTime()) >= 0);
        assertEquals(DeviceUtil.m_uuid, JniService.getUUID());
        // Matches the fallback rule: the Android id when it is non-empty, otherwise the id built
        // from the build fields.
        assertEquals(JniService.getAndroidId().isEmpty() ? DeviceUtil.m_deviceId : JniService.getAndroidId(), JniService.getMyDeviceId());
        assertFalse(JniService.getMyDeviceId().isEmpty());

        JniService.openOtherUrl("https://other/");
        assertEquals("https://other/", shadowOf(activity).getNextStartedActivity().getDataString());
        // Opens the store's web page and also asks the game for its GiveAMarkUrl property.
        JniService.openUrl();
        assertEquals("https://play.google.com/store/apps/details?id=com.alranix.crushSaga", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("[getPropertyByKey(GiveAMarkUrl)]", game());
        JniService.launchMarket();
        assertEquals("market://details?id=com.alranix.crushSaga", shadowOf(activity).getNextStartedActivity().getDataString());
        // Clearing the flags first means the hide-navigation bit checked below can only come from
        // hideKeybord.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        JniService.hideKeybord();
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        JniService.exitGame(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushServiceAndStatisticsReachTheGameAndKeepTheirCounters() {
        // The permission result, sent last, must reach the game ahead of the three earlier calls.
        NFNotification.PushData("ActivityBase", "SimulateBackgroundAction", "1");
        AdInfo info = AdInfo.Create();
        info.mStatus = 1;
        info.mType = 4;
        info.mPlaceId = "shop";
        PushJniService.OnVideoAdRewardTest(activity, info);
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        assertEquals("[requestPermissionsResult(7), resumeSound(), "
                + "SimulateBackgroundAction(1), onVideoAdReward(1, 4, shop)]", game());

        SharedPreferences prefs = activity.getSharedPreferences("StaticBase", 0);
        // Stored before Init, then cleared. OnDestory must write the 5 read at Init back, proving
        // the counter was held in memory.
        prefs.edit().putInt("CodeVideo", 5).commit();
        StatisticService statistics = new StatisticService();
        statistics.Init(activity);
        prefs.edit().clear().commit();
        statistics.OnDestory();
        assertEquals(5, prefs.getInt("CodeVideo", 0));
    }
}
