/*
 * Turns a fired alarm into a high-importance notification plus a full-screen launch of
 * HighlyActivity. onReceive passes the alarm intent to notification, which copies its push extras
 * into two activity intents. One opens the app from a notification tap with tag 2; the other opens
 * the banner. Both notifications are posted under ID 1, and the second replaces the first as the
 * visible entry. Nothing is posted without the POST_NOTIFICATIONS permission.
 */
package com.melvirex.highly;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alranix.crushSaga.R;
import com.nf.util.NFDebug;

public class PushAlarmReceiver  extends BroadcastReceiver {
    /**
     * 高亮通知调度通道ID
     */
    protected final String PushChannelId = "push_highly";

    private void notification(Context context, Intent intent){
        int status = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);
        if (status != PackageManager.PERMISSION_GRANTED){
            return;
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Removes any earlier notification with ID 1, so the shade holds at most one highly push.
        boolean isOpened = manager.areNotificationsEnabled();
        if (isOpened)
        {
            // 当前APP通知是打开的：取消已存在的ID为1的通知
            manager.cancel(1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Recreating an existing channel leaves its importance as already set, so this runs on
            // every alarm without resetting user choices.
            NotificationChannel notificationChannel = new NotificationChannel(PushChannelId, "System", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        String title = intent.getStringExtra(context.getString(R.string.highly_push_notification_title));
        String content = intent.getStringExtra(context.getString(R.string.highly_push_notification_content));

        NFDebug.LogI("nf_common_push_highly_lib", "PushAlarmReceiver notification notificationTitle:" + title);
        // Stays -1 when the alarm carried no extras, and HighlyActivity then won't reschedule on
        // close.
        int intervalSec = intent.getIntExtra(context.getString(R.string.highly_push_interval_time_sec), -1);
        String packageName = context.getPackageName();
        // All push extras are forwarded so the launched app gets the same texts and interval.
        Intent componentIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        componentIntent.putExtra(context.getString(R.string.highly_push_interval_time_sec), intervalSec);
        componentIntent.putExtra(context.getString(R.string.highly_push_notification_title), title);
        componentIntent.putExtra(context.getString(R.string.highly_push_notification_content), content);
        componentIntent.putExtra(context.getString(R.string.highly_push_btn_des), intent.getStringExtra(context.getString(R.string.highly_push_btn_des)));
        componentIntent.putExtra(context.getString(R.string.highly_push_content), intent.getStringExtra(context.getString(R.string.highly_push_content)));
        componentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tag 2 marks a launch from tapping this notification.
        // HighlyPushManager.getStartIntentValue reads it, and Init then removes it.
        componentIntent.putExtra(context.getString(R.string.highly_push_tag), 2);

        int smallIcon = R.drawable.push_small_icon;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.push_icon);
        // The fixed request code 233 keeps a single tap PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT refreshes on each alarm.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 233, componentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Notification notification =  new NotificationCompat.Builder(context, PushChannelId)
                .setSmallIcon(smallIcon)
                .setColor(Color.parseColor("#0972EE"))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .build();

        // Targets the banner directly with the same extras, so closing it can re-arm the alarm
        // with the same interval and texts.
        Intent activityIntent = new Intent(context, HighlyActivity.class);

        activityIntent.putExtra(context.getString(R.string.highly_push_interval_time_sec), intervalSec);
        activityIntent.putExtra(context.getString(R.string.highly_push_notification_title), title);
        activityIntent.putExtra(context.getString(R.string.highly_push_notification_content), content);
        activityIntent.putExtra(context.getString(R.string.highly_push_btn_des), intent.getStringExtra(context.getString(R.string.highly_push_btn_des)));
        activityIntent.putExtra(context.getString(R.string.highly_push_content), intent.getStringExtra(context.getString(R.string.highly_push_content)));
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent activityPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // Separate fixed request code 99106 for the banner launch; FLAG_UPDATE_CURRENT
            // refreshes its extras on every alarm.
            activityPendingIntent = PendingIntent.getActivity(context, 99106, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            activityPendingIntent = PendingIntent.getActivity(context, 99106, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }

        // 先用带全屏Intent的通知弹出高亮界面，再用正式通知替换同一ID
        Notification fakeNotification =  new NotificationCompat.Builder(context, PushChannelId)
                .setSmallIcon(smallIcon)
                .setColor(Color.parseColor("#0972EE"))
                .setCategory(NotificationCompat.CATEGORY_SYSTEM)
                .setFullScreenIntent(activityPendingIntent, true)
                .setAutoCancel(false)
                .build();

        manager.notify(1, fakeNotification);
        // Same ID as the full-screen one, so only this auto-cancelling notification stays listed
        // and is removed once tapped.
        manager.notify(1, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NFDebug.LogI("nf_common_push_highly_lib", "PushAlarmReceiver onReceive.");
        notification(context, intent);
    }
}
