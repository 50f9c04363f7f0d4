/*
 * Drives GameEntry.Activity()'s ActivityService through a Robolectric activity in the order the
 * game uses: create, content view, onCreate with a message listener and a foreground listener,
 * start, then the activity's start and resume. Tests then check delayed messages on the main
 * looper, foreground callbacks and the splash overlay.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nf.common.lib.R;
import com.nf.entry.GameEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * ActivityService as the game activity drives it: onCreate, then start(), within onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityServiceTest {
    /**
     * Collects msg.what for each message the service delivers.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Counted by the foreground listener.
     */
    private int foregrounds;
    private ActivityController<Activity> controller;
    private ActivityService service;

    @Before
    public void setUp() {
        // Only created here; start and resume come after the service is hooked in.
        controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // Set before the service runs, so views the service adds sit above the game view.
        activity.setContentView(new View(activity)); // the game view
        service = GameEntry.Activity();
        service.onCreate(activity, msg -> messages.add(msg.what), o -> foregrounds++);
        service.start();
        controller.start().resume();
    }

    private ViewGroup content() {
        return controller.get().findViewById(android.R.id.content);
    }

    @Test
    public void delayedMessagesReachTheListenerAfterTheirDelay() {
        service.sendMessageDelayed(6400, 1000L);
        // 999 ms is not enough; the next 1 ms reaches the 1000 ms delay and delivers 6400 exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(6400), messages);
    }

    @Test
    public void comingBackFromTheBackgroundCallsTheForegroundListenerOnce() {
        // Pausing and stopping counts as going to the background, and no foreground call happens
        // yet.
        controller.pause().stop();
        assertEquals(0, foregrounds);
        controller.start().resume();
        assertEquals(1, foregrounds);
        // A pause with no stop is not a return from the background, so the count stays at 1.
        controller.pause().resume();
        assertEquals(1, foregrounds);
    }

    @Test
    public void splashLiesOverTheGameViewUntilResumeSession() {
        service.setSplashImage(R.drawable.ic_splash_page);
        // The last child of the content view is drawn on top, so it must be the splash ImageView.
        View top = content().getChildAt(content().getChildCount() - 1);
        assertTrue(top instanceof ImageView);
        assertNotNull(((ImageView) top).getDrawable());
        assertNotNull(controller.get().findViewById(R.id.banner_ad_container));
        // The banner container exists, and the ad inspector button is hidden.
        assertEquals(View.GONE, controller.get().findViewById(R.id.ad_inspector_btn).getVisibility());

        service.resumeSession();
        // resumeSession removes the splash, leaving no ImageView in the content view.
        for (int i = 0; i < content().getChildCount(); i++) {
            assertTrue(!(content().getChildAt(i) instanceof ImageView));
        }
    }
}
