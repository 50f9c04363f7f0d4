package com.nf.applovin.core.ad;

import af.AdEventTracker;

import android.app.Activity;

import androidx.annotation.NonNull;

import bf.AdBase;

import cg.AppLog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.nf.model.NFParamAd;

import if_.UiDispatcher;

/**
 * Wraps one MaxAppOpenAd. A load failure, a display failure or a close each start the next load
 * through TryLoadAd(0L), so there is always a request pending for the next show.
 */
public class AdSplash extends AdBase {
    private MaxAppOpenAd appOpenAd;
    private boolean isLoaded = false;
    public AdSplash(Activity activity, NFParamAd nfParamAd, int type) {
        super(activity, nfParamAd, type);
        mIsLoading = false;
    }

    @Override
    public void initAd() {
        // The flag is set first so a second call does nothing. It is cleared again when there is
        // no activity, so a later call can retry.
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        AppLog.logInfo("nf_max_lib", AppLog.typeName(mType), " initAd");

        appOpenAd = new MaxAppOpenAd(GetAdUnitId(), mActivity);
        // The listener is attached before the first loadAd call below, so it receives the
        // callbacks for that first load too.
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                AppLog.logDetail("nf_max_lib", AppLog.typeName(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                AppLog.logWarning("nf_max_lib", AppLog.typeName(mType), " onAdDisplayFailed:");
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                TryLoadAd(0L);
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                AppLog.logDetail("nf_max_lib", AppLog.typeName(mType), " onAdDisplayed: ", ad.getAdUnitId());
                onAdSdkImpression(ad.getNetworkName(), 0.0);
                AdEventTracker.trackEvent(18, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                AppLog.logDetail("nf_max_lib", AppLog.typeName(mType), " onAdHidden: ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
                TryLoadAd(0L);
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError error) {
                AppLog.logError("nf_max_lib", AppLog.typeName(mType), " onAdLoadFailed: ", AppLog.codeText(error.getCode()));
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                AdEventTracker.getInstance().reportLoadError(error, mType);
                TryLoadAd(0L);
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                AppLog.logDetail("nf_max_lib", AppLog.typeName(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }
        });
        loadAd();
    }

    @Override
    public boolean isReady(int adType, String placeId) {
        // Returns false until initAd has created the ad and while the AppLovin SDK is not
        // initialized. adType and placeId are not used.
        if (appOpenAd != null && AppLovinSdk.getInstance(mActivity).isInitialized()) {
            return appOpenAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd() {
        if (appOpenAd != null) {
            AppLog.logInfo("nf_max_lib", AppLog.typeName(mType), " loadAd: ");
            onLoad();
            onLoadBefore();
            appOpenAd.loadAd();
        }
    }

    @Override
    public void showAd(String placeId) {
        if (mActivity == null) return;
        AppLog.logDetail("nf_max_lib", AppLog.typeName(mType), " showAd: ", placeId);
        // onAdShow is reported on every call that has an activity. onAdShowReady is reported only
        // when an ad is ready. When none is ready, nothing is shown and no load is started here.
        onAdShow();
        if (isReady(1, placeId)) {
            onAdShowReady();
            // The show runs later through UiDispatcher. showAdOnUiThread relies on appOpenAd being
            // non-null, which the isReady check guarantees.
            UiDispatcher.getInstance().post(() -> showAdOnUiThread(placeId));
        }
    }

    private void showAdOnUiThread(String placeId) {
        appOpenAd.showAd(placeId);
    }
}
