/*
 * Abstract base for one ad unit, which keeps the load state that subclasses drive from their SDK
 * callbacks. Subclasses call onLoad before each request, then onAdSdkLoaded or onAdSdkLoadFailed
 * when the SDK answers, so isReady and the TryLoadAd guard read mIsLoaded and mIsLoading. Delayed
 * reloads go through a Handler on the main looper, so they run on the main thread whichever thread
 * asked for them. onDestroy drops any reload still waiting on that handler.
 */
package com.nf.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nf.entry.GameEntry;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;

/**
 * One ad object of the ad library, for one unit id. mAdStatus: 1 show requested, 2 shown,
 * 3 closed. The on* hooks keep the load state and feed the BI rules.
 */
public abstract class AdInterface {
    protected Activity mActivity;
    protected NFParamAd mParamAd;
    protected int mType;
    /**
     * Copied from the param's mKey, the same "type_placeIdx" key under which AdBase stores this
     * object in mAdMap.
     */
    protected String mMapKey;
    protected String mPlaceId;
    /**
     * AdBase.InitSubSdK calls initAd at SDK start only when this is 1; with any other value initAd
     * waits for a later call such as AdBase.SendMessageDelayed.
     */
    protected int AutoInit;
    protected int mAdStatus;
    protected boolean mIsInit;
    protected boolean mIsLoaded;
    protected boolean mIsLoading;
    /**
     * Bound to the main looper, so the reload runnable always runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdInterface(Activity activity, NFParamAd paramAd, int type) {
        mActivity = activity;
        mParamAd = paramAd;
        mType = type;
        mMapKey = paramAd.mKey;
        AutoInit = paramAd.mAutoInit;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract void showAd(String placeId);

    protected void showAd() {
    }

    public void closeAd() {
    }

    /**
     * The default answer is the loaded flag; the MAX wrappers override this to ask their SDK
     * object instead.
     */
    public boolean isReady(int mode, String placeId) {
        return mIsLoaded;
    }

    /**
     * Goes through the two-argument form, so a subclass override of that form also decides this
     * one.
     */
    public boolean isReady() {
        return isReady(1, mPlaceId);
    }

    public String GetAdUnitId() {
        return mParamAd.mUnitId;
    }

    /**
     * Loads again after delayMillis, unless a load is already under way.
     */
    public void TryLoadAd(long delayMillis) {
        // The guard drops a second call made while a reload is pending or a request is open, so
        // repeated failures cannot stack reloads.
        if (mIsLoading) return;
        mIsLoading = true;
        mHandler.postDelayed(() -> {
            // Cleared just before loadAd so that onLoad can set it again for the request it
            // starts, e.g. fail, TryLoadAd(0L), cleared, loadAd, onLoad sets true.
            mIsLoading = false;
            loadAd();
        }, delayMillis);
    }

    public void onDestroy() {
        // A null token removes every pending post of this handler, including a TryLoadAd reload
        // not yet run.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void onLoad() {
        // A new request makes the old ad count as not ready until onAdSdkLoaded answers.
        mIsLoaded = false;
        mIsLoading = true;
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " load ", GetAdUnitId());
    }

    protected void onLoadBefore() {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " request sent ", mMapKey);
    }

    protected void onAdShow() {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " show ", mPlaceId);
    }

    protected void onAdShowReady() {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " show ready ", mPlaceId);
    }

    protected void onAdClose() {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " close ", mPlaceId);
    }

    protected void onAdSdkLoaded(String network) {
        // Both flags change together, so after a load isReady is true and TryLoadAd is free to run
        // again.
        mIsLoaded = true;
        mIsLoading = false;
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " loaded from ", network);
    }

    protected void onAdSdkLoadFailed(String code, String message) {
        // mIsLoading is cleared here so that a TryLoadAd call after a failure is not dropped by
        // its guard.
        mIsLoaded = false;
        mIsLoading = false;
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " load failed ", code, " ", message);
    }

    /**
     * A shown interstitial or rewarded video counts for the BI rules (IntShow, RvShow).
     */
    protected void onAdSdkImpression(String network, double ecpm) {
        if (mType == 3) GameEntry.RBI().IntShow(ecpm);
        else if (mType == 4) GameEntry.RBI().RvShow(ecpm);
    }

    protected void onSdkImpressionFailed(String network, String code, String message) {
        // A failed show leaves nothing to show, so the ad counts as not loaded; mIsLoading is left
        // as it is.
        mIsLoaded = false;
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " show failed ", code, " ", message);
    }

    /**
     * A closed interstitial ends its AdsTime span.
     */
    protected void onAdSdkClose(String network) {
        if (mType == 3) GameEntry.RBI().adClose();
    }

    protected void onAdSdkClick(String network) {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " click ", network);
    }

    protected void onAdSdkRevenue(String network, double revenue) {
        NFDebug.LogD("nf_ad_lib", NFDebug.LogAdType(mType), " revenue ", String.valueOf(revenue));
    }
}
