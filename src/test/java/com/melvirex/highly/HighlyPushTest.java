/*
 * Robolectric tests of the local-push flow. Loading an activity into GameEntry's adapter reads and
 * strips the push tag from its launch intent, clears posted notifications and registers
 * HighlyPushManager under "LocalNotification". A "ShareText" message pushed through
 * NFNotification, with JSON holding title, content, time_long and btnTitle, then schedules one
 * alarm; sending that alarm posts a notification only while POST_NOTIFICATIONS is granted.
 * HighlyActivity shows the panel its extras describe and keeps show and close counters in
 * NFSetting, and resuming the game activity cancels the pending alarm.
 */
package com.melvirex.highly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.alranix.crushSaga.R;
import com.nf.entry.GameEntry;
import com.nf.notification.NFNotification;
import com.nf.util.NFSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HighlyPushTest {
    /**
     * time_long is a delay in seconds: 30 here makes the alarm fire 30000 ms after the push and
     * sets the interval extra to 30.
     */
    private static final String JSON = "{\"title\":\"T\",\"content\":\"C\",\"time_long\":30,\"btnTitle\":\"Go\"}";
    /**
     * Every system-service shadow below comes from this per-test application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Intent extra keys are string resources, so the tests resolve them the same way the code
     * under test does rather than hard-coding them.
     */
    private String key(int id) {
        return app.getString(id);
    }

    /**
     * The activity must be handed to the adapter before loadLocalNotification runs, because
     * loading reads and edits that activity's launch intent.
     */
    private Activity load(Intent launch) {
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        GameEntry.Adapter().setActivity(activity);
        GameEntry.Adapter().loadLocalNotification();
        return activity;
    }

    @Test
    public void loadLocalNotificationReadsTagClearsNoticesAndSubscribes() {
        // A notification posted before loading lets the test see that loading clears it.
        app.getSystemService(NotificationManager.class).notify(5, new Notification());
        Activity activity = load(new Intent().putExtra(key(R.string.highly_push_tag), 2));
        // The same singleton must sit under the "LocalNotification" key, which is how the
        // ShareText push below reaches it.
        assertSame(HighlyPushManager.getInstance(), GameEntry.Adapter().getAdapter("LocalNotification"));
        assertFalse(activity.getIntent().hasExtra(key(R.string.highly_push_tag)));
        assertEquals(0, notices().size());
        NFNotification.PushData("LocalNotification", "ShareText", JSON);
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void shareTextSetsOneAlarmWithExtrasOnlyForCompleteJson() {
        load(new Intent());
        // A LogEvent subtype and JSON without time_long must both be ignored, so no alarm exists
        // yet.
        NFNotification.PushData("LocalNotification", "LogEvent", JSON);
        NFNotification.PushData("LocalNotification", "ShareText", "{\"title\":\"T\",\"content\":\"C\",\"btnTitle\":\"Go\"}");
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // The trigger time is bounded on both sides: with before = 1000, t must fall in [31000,
        // now + 30000].
        long before = System.currentTimeMillis();
        NFNotification.PushData("LocalNotification", "ShareText", JSON);
        // A second identical push still leaves exactly one alarm, so it replaces the first rather
        // than adding another.
        NFNotification.PushData("LocalNotification", "ShareText", JSON);
        List<ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        long t = list.get(0).getTriggerAtMs();
        assertTrue(t >= before + 30000 && t <= System.currentTimeMillis() + 30000);
        Intent alarmIntent = shadowOf(list.get(0).operation).getSavedIntent();
        assertEquals("android.intent.action.push.alarm", alarmIntent.getAction());
        assertEquals(30, alarmIntent.getIntExtra(key(R.string.highly_push_interval_time_sec), -1));
        assertEquals("T", alarmIntent.getStringExtra(key(R.string.highly_push_notification_title)));
        assertEquals("Go", alarmIntent.getStringExtra(key(R.string.highly_push_btn_des)));
        assertEquals("C", alarmIntent.getStringExtra(key(R.string.highly_push_content)));
        // With notifications enabled, no settings screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationsOffOpensSettingsAndStillSetsAlarm() {
        // With notifications disabled, the push must both open the app's notification settings and
        // schedule the alarm.
        notices().setNotificationsEnabled(false);
        Activity activity = load(new Intent());
        NFNotification.PushData("LocalNotification", "ShareText", JSON);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmPostsNotificationOnlyWithPermission() throws Exception {
        // Schedules through the static entry point without loading an activity; the arguments are
        // interval 30, title, content, button text and content again.
        HighlyPushManager.openHighlyPush(app, 30, "T", "C", "Go", "C");
        android.app.PendingIntent alarm = alarms().getNextScheduledAlarm().operation;
        // The same PendingIntent is sent twice; idling the main looper after each send delivers
        // the broadcast before the count is checked.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        alarm.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, notices().size());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        alarm.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, notices().size());
        // The receiver posts under id 1, and its tap intent carries push tag 2, the extra that
        // load() later reads and strips.
        Notification n = notices().getNotification(1);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(2, tap.getIntExtra(key(R.string.highly_push_tag), -1));
    }

    @Test
    public void panelShowsCountsAndClosesOrRestarts() {
        // Extras shaped like the alarm intent's, with an interval of 60 seconds.
        Intent intent = new Intent(app, HighlyActivity.class)
                .putExtra(key(R.string.highly_push_interval_time_sec), 60)
                .putExtra(key(R.string.highly_push_notification_title), "T")
                .putExtra(key(R.string.highly_push_btn_des), "Go")
                .putExtra(key(R.string.highly_push_content), "Body");
        HighlyActivity activity = Robolectric.buildActivity(HighlyActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Body", ((TextView) activity.findViewById(R.id.tv_body_content)).getText().toString());
        assertEquals("Go", ((TextView) activity.findViewById(R.id.tv_btn_content)).getText().toString());
        // The panel window is sized from the dp_400 dimension and pinned to the top.
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.dp_400), activity.getWindow().getAttributes().height);
        assertEquals(Gravity.TOP, activity.getWindow().getAttributes().gravity);
        // Each panel creation adds one to "highly_push_show": 1 here, and 2 once the second panel
        // is built below.
        assertEquals(1, NFSetting.GetInt("highly_push_show", 0));

        // Closing a panel that has an interval extra counts the close, finishes the activity and
        // re-arms an alarm that carries the same title.
        activity.findViewById(R.id.frame_close).performClick();
        assertEquals(1, NFSetting.GetInt("highly_push_close", 0));
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("T", again.getStringExtra(key(R.string.highly_push_notification_title)));

        // No interval extra: closing re-arms nothing; a tap on the panel restarts the launcher.
        ActivityController<HighlyActivity> plain = Robolectric.buildActivity(HighlyActivity.class, new Intent(app, HighlyActivity.class)).setup();
        // TaskStackBuilder starts through Instrumentation.execStartActivitiesAsUser, which only monitors see here.
        Intent[] restart = new Intent[1];
        // The monitor records the intent and returns a result, so no real activity is launched.
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent started) {
                restart[0] = started;
                return new Instrumentation.ActivityResult(0, null);
            }
        };
        ((Instrumentation) ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation")).addMonitor(monitor);
        // A tap on the panel's root layout restarts ".AppActivity" with push tag 1.
        plain.get().findViewById(R.id.cl_parent).performClick();
        assertEquals(".AppActivity", restart[0].getComponent().getShortClassName());
        assertEquals(1, restart[0].getIntExtra(key(R.string.highly_push_tag), -1));
        plain.get().findViewById(R.id.frame_close).performClick();
        // With no interval extra, closing leaves no alarm scheduled.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(2, NFSetting.GetInt("highly_push_show", 0));
    }

    @Test
    public void resumeCancelsPendingAlarm() {
        load(new Intent());
        NFNotification.PushData("LocalNotification", "ShareText", JSON);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Resuming through GameEntry's activity service cancels the pending alarm.
        GameEntry.Activity().onResume();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
