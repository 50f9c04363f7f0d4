/*
 * Starts the Adjust attribution SDK and forwards attribution and installer-channel data to
 * UMGameAgent analytics. initWithApplication builds a production AdjustConfig, registers lifecycle
 * callbacks that pass every activity's resume and pause to Adjust, attaches an attribution
 * listener and then starts the SDK. initWithActivity later stores the Cocos2dx activity in the
 * shared static field, which both the listener and installerChannel read, and then runs the
 * one-time channel report.
 */
package com.alranix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.umeng.analytics.game.UMGameAgent;
import com.alranix.common.Common;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdjustManager {
    private static AdjustManager instance = null;

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static AdjustManager getInstance() {
        if(instance == null) {
            instance = new AdjustManager();
        }
        return instance;
    }

    /**
     * Static, so the attribution listener and the channel report share it; it stays null until
     * initWithActivity runs.
     */
    private static Cocos2dxActivity m_activity;

    public void initWithApplication(Application application, String token) {
        String whichENV = "production";
        AdjustConfig config = new AdjustConfig(application, token, whichENV);
        // Registered before Adjust starts, so resume and pause reach Adjust from every activity
        // without per-activity calls.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Attribution that arrives before initWithActivity has stored an activity is
                // dropped here, not kept for later.
                if (m_activity != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Attribution", attribution.campaign);
                    UMGameAgent.onEvent(m_activity, "1100", map);
                }
            }
        });
        // Called last, so the listener is attached before the SDK starts.
        Adjust.onCreate(config);
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}
    }

    public void initWithActivity(Cocos2dxActivity activity, String tstToken) {
        m_activity = activity;
        // Must follow the assignment above, because installerChannel reads m_activity.
        installerChannel(tstToken);
    }

    public void onResume() {
        Adjust.onResume();
    }
    public void onPause() {
        Adjust.onPause();
    }

    public void setChannelEvent(String channelName, String tstToken) {
        // Both arguments must be non-null. Only installs from the Play Store installer package
        // trigger the event: channel com.android.vending with token abc tracks event abc, while an
        // empty token or another installer tracks nothing.
        if (channelName.endsWith("com.android.vending") && !tstToken.isEmpty()) {
            AdjustEvent adjustEvent = new AdjustEvent(tstToken);
            Adjust.trackEvent(adjustEvent);
        }
    }

    // Reports the installer channel once, on a fresh install only.
    private void installerChannel(final String tstToken) {
        long firstInstallTime = Common.getFirstInstallTime(m_activity);
        long lastUpdateTime = Common.getLastUpdateTime(m_activity);
        // Equal times mean the app has not been updated since install, so an updated app returns
        // here; the next check treats a zero time as unknown and stops too.
        if (firstInstallTime != lastUpdateTime) return;
        if (firstInstallTime == 0) return;
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String saveChannelStatus = Common.getSettingNote(m_activity, "ChannelStatus");
                String channel = Common.getInstallerChannel(m_activity, Common.m_packageName);
                // The saved note must be non-null; a value ending in 1 means the channel was
                // already reported, and a null or empty channel reports nothing.
                if (channel != null && !channel.isEmpty() && !saveChannelStatus.endsWith("1")) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Channel", channel);
                    UMGameAgent.onEvent(m_activity, "1200", map);
                    setChannelEvent(channel, tstToken);
                    saveChannelStatus = "1";
                    // Persisting 1 makes every later launch skip the report.
                    Common.saveSettingNote(m_activity, "ChannelStatus", saveChannelStatus);
                }
            }
        });
    }

}
