/*
 * Schedules, cancels and handles local "highly" pushes, which reach PushAlarmReceiver through an
 * exact AlarmManager alarm. A LocalNotification event of type ShareText carries JSON that
 * onLocalNotification parses and passes to openHighlyPush, which sets the alarm for now plus the
 * given seconds. Every alarm uses the same PendingIntent identity, so a new schedule replaces the
 * pending one, and cancelHighlyPush can clear it with an empty intent. onResume does that each
 * time the host activity returns. Init must run first, since it stores the activity that
 * showHighlyPush and onResume read.
 */
package com.melvirex.highly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alranix.crushSaga.R;
import com.nf.util.NFDebug;

import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HighlyPushManager extends BaseAdapter {

    /**
     * Shared instance, created on the first getInstance call.
     */
    @SuppressLint("StaticFieldLeak")
    private static HighlyPushManager instance = null;

    public HighlyPushManager(){
        LogVersionName("nf_common_push_highly_lib", "com.melvirex.highly.BuildConfig");
    }

    /**
     * Builds the broadcast for PushAlarmReceiver. Android ignores extras when matching
     * PendingIntents, so with a fixed action, category, component and request code 0, every call
     * maps to one PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest extras. Extras are
     * attached only for a non-empty title, so cancelHighlyPush can pass nulls and still match.
     */
    private static PendingIntent createPendingIntent(Context context, int timeS, String title, String content, String btnDes, String pushContent){
        Intent intent = new Intent(context, PushAlarmReceiver.class);

        intent.setAction("android.intent.action.push.alarm");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!TextUtils.isEmpty(title)){
            intent.putExtra(context.getString(R.string.highly_push_interval_time_sec), timeS);
            intent.putExtra(context.getString(R.string.highly_push_notification_title), title);
            intent.putExtra(context.getString(R.string.highly_push_notification_content), content);
            intent.putExtra(context.getString(R.string.highly_push_btn_des), btnDes);
            intent.putExtra(context.getString(R.string.highly_push_content), pushContent);
        }

        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag, so the alarm broadcast is
        // marked immutable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return pendingIntent;
    }

    public static void openHighlyPush(Context context, int second, String title, String content, String btnDes, String pushContent) {
        NFDebug.LogD("nf_common_push_highly_lib", "highlyPushManager openHighlyPush second:", NFDebug.LogStr(second));
        if(context == null)
            return;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(am == null)
            return;

        // The 1000L keeps the multiply in long; as an int, second = 3000000 would pass
        // Integer.MAX_VALUE. For second = 600 the alarm lands ten minutes from now. Zero or a
        // negative value puts it in the past, and AlarmManager fires such alarms right away.
        long showTime = System.currentTimeMillis() + 1000L * second;
        // RTC_WAKEUP with allow-while-idle delivers at the wall-clock time even if the device is
        // asleep or dozing.
        AlarmManagerCompat.setExactAndAllowWhileIdle(am, AlarmManager.RTC_WAKEUP, showTime, createPendingIntent(context, second, title, content, btnDes, pushContent));
    }

    public static HighlyPushManager getInstance(){
        if(instance == null) {
            instance = new HighlyPushManager();
        }
        return instance;
    }
    /**
     * Opens this app's notification settings. It passes the package and uid under the platform
     * extra names and under "app_package" and "app_uid". If starting that screen throws, it falls
     * back to the app details screen.
     */
    public void openNotificationSettings(Context context){
        NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager SetSystemNotification.");
        try{
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            settingsIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            settingsIntent.putExtra("app_package", context.getPackageName());
            settingsIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(settingsIntent);
        }catch (Exception e){
            e.printStackTrace();
            //出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
    @Override
    public void Init(Activity activity) {
        // Stored first, because showHighlyPush, onResume and onLocalNotification all read
        // mActivity.
        mActivity = activity;
        NFDebug.LogI("nf_common_push_highly_lib", "init push_tag1:" + getStartIntentValue(activity));
        // The tag is logged, then removed, so later reads of this launch intent report -1 instead
        // of 1 or 2.
        removeStartIntentValue(mActivity);
        NFDebug.LogI("nf_common_push_highly_lib", "init push_tag2:" + getStartIntentValue(mActivity));
        NotificationManagerCompat manager = NotificationManagerCompat.from(mActivity);
        boolean isOpened = manager.areNotificationsEnabled();
        // Clears every notification the app has posted, including a highly push still in the
        // shade.
        if (isOpened)
        {
            // 当前APP通知是打开的：取消所有已经存在的通知
            manager.cancelAll();
        }
        // The handler is named by string, so renaming onLocalNotification means changing this call
        // as well.
        NFNotification.Subscribe("LocalNotification", this, "onLocalNotification");
    }

    /**
     * Returns 1 for a launch from HighlyActivity.restartApp, 2 for a tap on the push notification,
     * and -1 when there is no intent or no tag.
     */
    public int getStartIntentValue(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return -1;
        }
        int pushTag = intent.getIntExtra(activity.getString(R.string.highly_push_tag), -1);
        NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager getStartIntentValue push_tag:" + pushTag);
        return pushTag;
    }

    public void removeStartIntentValue(Activity activity) {
        Intent intent = activity.getIntent();
        if(intent == null)
            return;

        String pushTag = activity.getString(R.string.highly_push_tag);
        NFDebug.LogD("nf_common_push_highly_lib", "HighlyPushManager removeStartIntentValue ", pushTag);
        intent.removeExtra(pushTag);
    }

    private void onLocalNotification(NFEvent event){
        if (event == null) {
            return;
        }
        // Only ShareText schedules a push; LogEvent and any other type do nothing.
        if (Objects.equals(event.mType, "ShareText")) {
            try {
                // Settings open before parsing, so the user is sent there even when the JSON then
                // fails.
                if (mActivity != null && !isNotificationEnabled(mActivity)) {   // 判断系统通知是否打开
                    openNotificationSettings(mActivity);  // 打开系统设置里的通知设置
                }
                String data = event.getString();
                NFDebug.LogD("nf_common_push_highly_lib", "onLocalNotification=", data);
                // Expects the keys title, content, time_long and btnTitle. A missing key or a
                // non-integer time_long throws JSONException, which is logged, and nothing is
                // scheduled. The banner body reuses content.
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                int second = jsonObject.getInt("time_long");
                String btnDes = jsonObject.getString("btnTitle");
                String pushContent = content;
                HighlyPushManager.getInstance().showHighlyPush(second, title, content, btnDes, pushContent);
            } catch (JSONException e) {
                NFDebug.LogE("nf_common_push_highly_lib", "" + e);
            }
        } else if (Objects.equals(event.mType, "LogEvent")) {
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();

        NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager onResume.");
        // Cancels the pending alarm each time the app returns to the foreground, so the push fires
        // only while the user is away.
        if (mActivity != null) {
            NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager onResume2.");
            HighlyPushManager.getInstance().cancelHighlyPush(mActivity.getApplicationContext());
        }
    }

    public void cancelHighlyPush(Context context){
        if(context == null)
            return;

        NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager cancelHighlyPush.");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(am == null)
            return;

        NFDebug.LogI("nf_common_push_highly_lib", "HighlyPushManager cancelHighlyPush2.");
        // A matching intent with no extras is enough to find and cancel the PendingIntent set by
        // openHighlyPush.
        am.cancel(createPendingIntent(context, -1, null, null, null, null));
    }

    /**
     * Needs Init to have stored mActivity on this shared instance first; uses the application
     * context for the alarm.
     */
    public void showHighlyPush(int second, String title, String content, String btnDes, String pushContent) {
        HighlyPushManager.openHighlyPush(mActivity.getApplicationContext(), second, title, content, btnDes, pushContent);
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
