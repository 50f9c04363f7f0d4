/*
 * Robolectric tests of Facebook login, share and the app-events logger, all driven by pushing
 * "Facebook_Login" or "Facebook_Share" events through NFNotification. pushAndAnswer pushes an
 * event, takes the activity it started for a result and answers it through ActivityResult events
 * on both channels. Listener callbacks append to heard, so each assertion checks both which
 * callbacks ran and their order. tearDown destroys FacebookShare between tests.
 */
package com.nf.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.AccessToken;
import com.nf.notification.NFNotification;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * A new activity per test instance; every screen opened for a result is read from its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        FacebookShare.destroy();
    }

    /** Pushes the event, then answers the screen it started the way GameActivity forwards results. */
    private int pushAndAnswer(String type, String subType, int resultCode, Intent data, Object... args) {
        // The pushed event must start an activity for a result, or the lookup below returns null
        // and the method fails.
        NFNotification.PushData(type, subType, args);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The result is sent to both channels, as GameActivity forwards results, and idling then
        // runs any callbacks posted to the main looper.
        NFNotification.PushData("Facebook_Login", "ActivityResult", started.requestCode, resultCode, data);
        NFNotification.PushData("Facebook_Share", "ActivityResult", started.requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.requestCode;
    }

    private void initLogin() {
        FacebookLogin.init(activity, new LoginListener() {
            public void onLoginSuccess() { heard.add("success"); }
            public void onFacebookId(String sid) { heard.add("id " + sid); }
            public void onLoginFail() { heard.add("fail"); }
            // Records id, name, url and the object's key count; the graph below gives 3 keys.
            public void onFacebookData(JSONObject o) { heard.add("data " + o.optString("id") + "|" + o.optString("name") + "|" + o.optString("url") + " " + o.length()); }
            public void sendFriendIdsData(JSONArray array) { heard.add("friends " + array); }
        });
    }

    @Test
    public void loginAnswersIdUserAndFriendsThenLogoutSignsOut() {
        initLogin();
        // The graph extra carries the user's id, name, picture url and a friends array, which the
        // login listener reports in four callbacks.
        String graph = "{\"id\":\"42\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"https://pic/42\"}},"
                + "\"friends\":[{\"id\":\"7\",\"name\":\"Bob\"},{\"id\":\"9\",\"name\":\"Cy\"}]}";
        assertEquals(64206, pushAndAnswer("Facebook_Login", "Login", Activity.RESULT_OK, new Intent().putExtra("graph", graph)));
        assertEquals("[success, id 42, data 42|Ann|https://pic/42 3, friends [{\"id\":\"7\",\"name\":\"Bob\"},{\"id\":\"9\",\"name\":\"Cy\"}]]", heard.toString());

        // Logout leaves no current AccessToken.
        NFNotification.PushData("Facebook_Login", "Logout");
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelledOrFailedLoginGivesLoginFail() {
        initLogin();
        // A cancelled result and an OK result with no graph each produce one fail.
        pushAndAnswer("Facebook_Login", "Login", Activity.RESULT_CANCELED, null);
        pushAndAnswer("Facebook_Login", "Login", Activity.RESULT_OK, new Intent());
        assertEquals("[fail, fail]", heard.toString());
    }

    @Test
    public void sharesEndInSuccessOrFailAndDestroyUnsubscribes() throws Exception {
        FacebookShare.init(activity, new ShareListener() {
            public void onShareSuccess() { heard.add("success"); }
            public void onShareFail() { heard.add("fail"); }
        });
        // Without the scene picture, the image share fails at once.
        NFNotification.PushData("Facebook_Share", "ShareImage", "T", "C", "MyCurScene.png", false);
        assertEquals("[fail]", heard.toString()); // no scene picture yet
        // Writes a 4x4 PNG under the file name that the image share reads.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "MyCurScene.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(64207, pushAndAnswer("Facebook_Share", "ShareImage", Activity.RESULT_OK, null, "T", "C", "MyCurScene.png", false));
        assertEquals(64207, pushAndAnswer("Facebook_Share", "ShareText", Activity.RESULT_CANCELED, null, "T", "C", "https://game/"));
        // ShareToFriend answers with a different request code from the image and text shares.
        assertEquals(64208, pushAndAnswer("Facebook_Share", "ShareToFriend", Activity.RESULT_OK, null, "T", "S", "C"));
        assertEquals("[fail, success, fail, success]", heard.toString());

        // After destroy, a share push starts no activity.
        FacebookShare.destroy();
        NFNotification.PushData("Facebook_Share", "ShareText", "T", "C", "https://game/");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void loggerStartsAppEvents() {
        FacebookLogger.init(activity);
        // The logger must log activateApp with the app's package under the AppEventsLogger tag.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.contains("activateApp com.alranix.crushSaga"));
    }
}
