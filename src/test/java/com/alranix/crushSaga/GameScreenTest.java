/*
 * Robolectric tests that start the screen the way the manifest's launcher intent does, then check
 * the window, the views and the calls recorded in the static NativeGame.received list. Time on the
 * paused main looper only moves through idle, so posted and delayed start-up work runs exactly
 * when a test advances it. JniBridgeTest reuses launch and idle. A Resources shadow switches the
 * Cocos flag off to check the JavaScript bridge path.
 */
package com.alranix.crushSaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alranix.service.JavaToJsService;
import com.alranix.service.JniService;
import com.alranix.service.PushJniService;
import com.nf.ad.AdInfo;
import com.nf.adapter.BaseAdapter;
import com.nf.applovin.NFAppLovinMax;
import com.nf.entry.GameEntry;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.main.GameActivity;
import game.NativeGame;

/**
 * The launcher activity as the manifest starts it, and the game's own start-up calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Probe adapter callbacks append their names here in arrival order; JUnit builds a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<String> lifecycle = new ArrayList<>();

    @Before
    public void setUp() {
        // received is static and outlives a test, so without this the index-0 and last-element
        // checks would see earlier tests' calls.
        NativeGame.received.clear();
    }

    /**
     * setup runs create through resume and visible, and windowFocusChanged adds focus. The final
     * zero idle runs only the main-looper tasks already due, leaving delayed start-up work
     * pending.
     */
    static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().windowFocusChanged(true).get();
        idle(Duration.ZERO);
        return activity;
    }

    /**
     * Advances the main looper's clock by duration and runs every task due by then. Calls add up,
     * so 999 ms and then 1 ms reaches the 1000 ms mark.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Returns the last child of the content frame, the view drawn on top, or null when the frame
     * has no children.
     */
    private static View top(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startShowsGameViewUnderSplashUntilTheGameHasLaunched() {
        // An ImageView on top over an attached GL view is the splash state. The first game call
        // must be appActivityOnCreate and the last a remote-config push starting with a JSON
        // array.
        AppActivity activity = launch();
        assertNotNull(activity.getGLSurfaceView().getParent());
        assertTrue(top(activity) instanceof ImageView);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertEquals("appActivityOnCreate()", NativeGame.received.get(0));
        assertTrue(NativeGame.received.contains("requestPermissionsResult(99002)"));
        assertTrue(NativeGame.received.get(NativeGame.received.size() - 1).startsWith("pushFirebaseRemoteConfig([{"));

        // Only after the game reports it has finished launching, and the looper runs, does the
        // ImageView stop being the top view.
        JniService.applicationDidFinishLaunching();
        idle(Duration.ZERO);
        assertFalse(top(activity) instanceof ImageView);
    }

    @Test
    public void initAndroidDataStartsFacebookThenSdkAdsAndBillingOnTime() throws Exception {
        NFDebug.SetDebug(true);
        AppActivity activity = launch();
        // initAndroidData is private, so it is reached through reflection with access forced on.
        Method initAndroidData = JniService.class.getDeclaredMethod("initAndroidData");
        initAndroidData.setAccessible(true);
        initAndroidData.invoke(null);

        JniService.login(1);
        assertEquals(64206, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Timeline on the looper clock: nothing under nf_fcm_lib at 999 ms, a line at 1000 ms. The
        // ad listener appears between 1000 and 2000 ms, and product details reach the game between
        // 2000 and 2500 ms.
        idle(Duration.ofMillis(999));
        assertTrue(ShadowLog.getLogsForTag("nf_fcm_lib").isEmpty());
        idle(Duration.ofMillis(1));
        assertFalse(ShadowLog.getLogsForTag("nf_fcm_lib").isEmpty());
        assertEquals(null, NFAppLovinMax.getInstance().getListener());
        idle(Duration.ofMillis(1000));
        assertNotNull(NFAppLovinMax.getInstance().getListener());
        assertFalse(NativeGame.received.toString().contains("sendSkuDetails"));
        idle(Duration.ofMillis(500));
        assertTrue(NativeGame.received.toString().contains("sendSkuDetails([{"));
        assertTrue(ShadowLog.getLogsForTag("nf_max_lib").toString().contains("Splash onAdDisplayed"));

        NativeGame.received.clear();
        // The second call passes status 15, yet the game is expected to receive 18 for it, next to
        // the passed type 3 and place.
        NFAppLovinMax.AddListener(1, 4, "shop", "", true, null);
        NFAppLovinMax.AddListener(15, 3, "GameOverLayer", "", false, null);
        idle(Duration.ZERO);
        assertTrue(NativeGame.received.contains("onVideoAdReward(1, 4, shop)"));
        assertTrue(NativeGame.received.contains("OnAdStatusListen(18, 3, GameOverLayer)"));
    }

    @Test
    public void lifecycleReachesTheAdaptersAndForegroundReachesTheGame() {
        // The probe adapter is added after setup, so its first recorded callback is the pause
        // below, not the start-up resume.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameEntry.Adapter().putAdapter("probe", new BaseAdapter() {
            public void onResume() { lifecycle.add("resume"); }
            public void onPause() { lifecycle.add("pause"); }
            public void onStop() { lifecycle.add("stop"); }
            public void onDestroy() { lifecycle.add("destroy"); }
        });
        // Cleared after setup, so that the pause, stop, restart and resume cycle leaves exactly
        // one enterForeground() call.
        NativeGame.received.clear();
        controller.pause().stop().restart().resume();
        idle(Duration.ZERO);
        assertEquals("[enterForeground()]", NativeGame.received.toString());

        GameActivity activity = controller.get();
        // Back must be consumed, returning true, and leave focus on the GL view rather than close
        // the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.getGLSurfaceView().isFocused());
        controller.pause().stop().destroy();
        // The probe records only resume, pause, stop and destroy, so restart leaves no entry in
        // the expected list.
        assertEquals("[pause, stop, resume, pause, stop, destroy]", lifecycle.toString());
    }

    /** A build without Cocos: R.bool.lib_cocos reads false. */
    @Implements(Resources.class)
    public static class NonCocosResources extends ShadowResources {
        /**
         * The Resources instance this shadow stands over; the reflector uses it to reach the real
         * method.
         */
        @RealObject Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // lib_cocos reads false. Every other id goes through the reflector's direct call,
            // which skips this shadow and so cannot recurse back into it.
            return id != R.bool.lib_cocos && reflector(ResourcesReflector.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

    @Test
    @Config(shadows = NonCocosResources.class)
    public void withoutCocosTheGameEventsReachTheJsBridge() {
        // The JavaScript calls are checked from System.out, so stdout is captured. The finally
        // block restores it even when a step throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
            controller.pause().stop().restart().resume();
            NFNotification.PushData("ActivityBase", "SimulateBackgroundAction", "1");
            AdInfo info = AdInfo.Create();
            info.mPlaceId = "shop";
            PushJniService.OnVideoAdRewardTest(controller.get(), info);
            JavaToJsService.getInstance().OnPaySubInfo("[\"sub\\1\"]");
            idle(Duration.ZERO);
        } finally {
            System.setOut(out);
        }
        String js = printed.toString();
        // Echoes the captured text so it still shows in the test output.
        System.out.print(js);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("appActivity is null"));
        }
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the matches:
        // "a js <- \nb js <- \n" gives 3 pieces and 2 matches. Exactly two printed JS lines must
        // be empty.
        assertEquals(2, js.split("js <- \n", -1).length - 1);
        assertTrue(js.contains("js <- PlatformMgr.OnVideoAdReward(\"{\\\"mPlaceId\\\":\\\"shop\\\","));
        // The pay text ["sub\1"] is wrapped in a JS string literal, so each quote becomes \" and
        // the backslash becomes \\.
        assertTrue(js.contains("js <- PlatformMgr.OnPaySubInfo(\"[\\\"sub\\\\1\\\"]\");"));
    }
}
