/*
 * Shows and hides a floating AdSdk ad view, and acts only when Common.isCheckChannel("9app") is
 * true. initApplication initializes the SDK for that channel, and initActivity stores the activity
 * that showAdView later uses, whatever the channel.
 */
package com.ui.library;

import android.app.Activity;
import android.app.Application;

import com.inter.firesdklib.AdSdk;
import com.inter.firesdklib.floatlib.floatball.FloatBallCfg;
import com.inter.firesdklib.widget.ADView;
import com.alranix.common.Common;

public class UCAppWallManager {
    private static UCAppWallManager instance = null;

    public static UCAppWallManager getInstance() {
        if(instance == null) {
            instance = new UCAppWallManager();
        }
        return instance;
    }

    private Activity m_activity;
    public ADView adView;

    public void initApplication(Application app) {
        String channel = "9app";
        if(Common.isCheckChannel(channel)) {
            AdSdk.init(app);
        }
    }

    public void initActivity(Activity activity) {
        m_activity = activity;
        String channel = "9app";
        if (!Common.isCheckChannel(channel)) {
            return;
        }
    }

    public void showAdView() {
        String channel = "9app";
        if(Common.isCheckChannel(channel)) {
            // The first show builds the view at the right-center edge. Later shows restart the
            // same object, even after hideAdView or onDestroy have called destory, since neither
            // clears the field.
            if (adView == null) {
                adView = AdSdk.initAd(m_activity).start(
                        m_activity, FloatBallCfg.Gravity.RIGHT_CENTER, true);

            } else if (adView != null) {
                adView.start(m_activity, FloatBallCfg.Gravity.RIGHT_CENTER, true);
            }
        }
    }

    public void hideAdView() {
        String channel = "9app";
        if(Common.isCheckChannel(channel)) {
            if (adView != null) {
                adView.destory();
            }
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destory();
        }
    }

}
