package com.nf.entry;

import com.nf.analytics.UniversalRBI;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests while it makes the Application anew for each:
 * TestMyApplication calls reset() first, so each test starts as a new process would.
 */
public class EntryReset extends GameEntry {
    /** Class and static field of the singletons, to drop. */
    private static final String[] SINGLETONS = {
            "com.nf.applovin.NFAppLovinMax.instance", "com.nf.splash.NFSplashAd.instance",
            "com.nf.firebase.FirebaseManager.instance", "com.nf.firebase.FBRemoteConfig.mCallBack",
            "com.nf.facebook.FacebookLogin.instance", "com.nf.facebook.FacebookShare.instance",
            "com.nf.pay.GooglePayService.instance", "com.nf.pay.GooglePayService.mListener",
            "com.nf.singular.SingularMgr.instance", "com.melvirex.highly.HighlyPushManager.instance",
            "com.alranix.service.JniService.instance", "com.alranix.service.StatisticService.instance",
            "com.alranix.service.JavaToJsService.instance", "sdk.SdkManager.instance",
            "com.applovin.sdk.AppLovinSdk.instance", "com.facebook.AccessToken.current",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig.instance", "com.nf.util.AppInfoUtil.mContext"};

    public static void reset() {
        stopTimer(mRBI);
        configService = null;
        mActivityService = null;
        mUserMgr = null;
        mRBI = null;
        adManager = null;
        mAdapter = null;
        mHPAnalytics = null;
        mFBBase = null;
        NFNotification.getInstance().onDestroy();
        NFDebug.SetDebug(false);
        try {
            for (String name : SINGLETONS) {
                int dot = name.lastIndexOf('.');
                Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The RBI's timer runs on after its test: paused, it no longer flushes its queue into the
     * next test's analytics.
     */
    private static void stopTimer(UniversalRBI rbi) {
        if (rbi == null) return;
        try {
            Field pause = UniversalRBI.class.getDeclaredField("isPause");
            pause.setAccessible(true);
            pause.setBoolean(rbi, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
