package com.nf.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.ad.AdInfo;
import com.nf.cinterface.CallBackFireBase;
import com.nf.entry.GameEntry;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

/**
 * The "nf_firebase_lib" adapter: remote config (FBRemoteConfig), Analytics events and ad revenue,
 * and the "FirebaseEvent" events other parts send to Analytics.
 */
public class FirebaseManager extends FBRemoteConfig {

    protected static FirebaseManager instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    /**
     * Registers the adapter, starts Analytics, then Remote Config with the defaults of resId; the
     * callback gets the config once it is fetched.
     */
    public static void initRemoteConfig(Activity activity, int resId, CallBackFireBase callBack) {
        mCallBack = callBack;
        getInstance().initFirebase(activity, resId);
    }

    private void initFirebase(Activity activity, int resId) {
        mActivity = activity;
        GameEntry.Adapter().putAdapter("nf_firebase_lib", this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mIsInitFinished = true;
        NFNotification.Subscribe("FirebaseEvent", this, "onFirebaseEvent");
        initFirebaseRemoteConfig(resId);
    }

    // The bundle's "nf_name" names the event, e.g. push_front from Cloud Messaging.
    private void onFirebaseEvent(NFEvent event) {
        NFBundle bundle = (NFBundle) event.getObject(0);
        OnEvent(bundle.getBundle().getString("nf_name"), bundle);
    }

    public long getRemoteConfigValue(String key) {
        return getLongValue(key);
    }

    public void logScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        OnEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void OnEvent(String eventName, Bundle bundle) {
        // Events sent before initRemoteConfig has started Analytics are dropped.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public void OnEvent(String eventName, NFBundle bundle) {
        OnEvent(eventName, bundle.getBundle());
    }

    @Override
    public void OnEvent(String eventName) {
        OnEvent(eventName, (Bundle) null);
    }

    @Override
    public void AnalyticsAdTaiChi(AdInfo adInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, adInfo.mAdPlatform);
        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adInfo.mNetWorkId);
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adInfo.mFormat);
        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adInfo.mPlaceId);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adInfo.mRevenue);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        OnEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }
}
