/*
 * Drives one interstitial unit. initAd runs once: it builds the SDK ad through createAd and then
 * requests the first load. showAd records the placement and posts the show to the UI dispatcher.
 * The inner Listener turns SDK events into the AdInterface hooks and into listener reports: 18 on
 * display, 9 on click, 17 on revenue. The close report goes through onHidden. AdReward reuses this
 * whole flow and swaps in only the SDK object, the readiness check and the close report.
 */
package com.nf.applovin.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.nf.ad.AdInterface;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;

import ui.UiDispatcher;

/**
 * Wraps one MaxInterstitialAd. It shows only when an ad is ready; a close reports 15 to the
 * listener. A load failure, a display failure or a close each start the next load through
 * TryLoadAd(0L).
 */
public class AdInterstitial extends AdInterface {
    private MaxInterstitialAd interstitialAd;

    public AdInterstitial(Activity activity, NFParamAd nfParamAd, int type) {
        super(activity, nfParamAd, type);
    }

    @Override
    public void initAd() {
        // mIsInit is set before any work, so a second initAd call returns at once.
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null) {
            // Without an activity the flag is reset, so a later initAd can try again.
            mIsInit = false;
            return;
        }

        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " initAd");

        // createAd must come first: loadAd does nothing while the SDK ad is still null.
        createAd();
        loadAd();
    }

    /**
     * Makes the MAX ad of the unit id, heard by a Listener.
     */
    protected void createAd() {
        // One object serves as both the ad listener and the revenue listener.
        Listener listener = new Listener();
        interstitialAd = new MaxInterstitialAd(GetAdUnitId(), mActivity);
        interstitialAd.setListener(listener);
        interstitialAd.setRevenueListener(listener);
    }

    @Override
    public boolean isReady(int adType, String placeId) {
        // Readiness comes from the MAX ad itself and not from mIsLoaded; it is false until
        // createAd has run.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            // onLoad clears mIsLoaded and marks a load as under way before the request goes out.
            onLoad();
            onLoadBefore();
            interstitialAd.loadAd();
        }
    }

    @Override
    public void showAd(String placeId) {
        if (mActivity == null) return;
        // Stored before the show so that every later listener report carries this placement.
        mPlaceId = placeId;
        onAdShow();
        // When no ad is ready, nothing is shown and no status is reported; only the onAdShow log
        // runs.
        if (isReady(1, placeId)) {
            onAdShowReady();
            // The show runs on the UI dispatcher, and placeId goes to MAX as the placement name.
            UiDispatcher.getInstance().post(() -> showReadyAd(placeId));
        }
    }

    protected void showReadyAd(String placeId) {
        // The show call that AdReward overrides to run on its rewarded ad instead.
        interstitialAd.showAd(placeId);
    }

    /**
     * A close reports 15 to the listener.
     */
    protected void onHidden(MaxAd ad) {
        NFAppLovinMax.AddListener(15, mType, mPlaceId, "", false, ad);
    }

    /**
     * Hears the MAX ad: state hooks, status reports, and the next load after a close or failure.
     */
    protected class Listener implements MaxAdListener, MaxAdRevenueListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
            onAdSdkLoaded(ad.getNetworkName());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
            // An ecpm of 0.0 is what the BI IntShow and RvShow counters receive from this wrapper.
            onAdSdkImpression(ad.getNetworkName(), 0.0);
            NFAppLovinMax.AddListener(18, mType, mPlaceId, "", false, ad);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId());
            // The order is: end the AdsTime span, report the close, then start the next load,
            // since the shown ad cannot be shown again.
            onAdSdkClose(ad.getNetworkName());
            onHidden(ad);
            TryLoadAd(0L);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
            onAdSdkClick(ad.getNetworkName());
            NFAppLovinMax.AddListener(9, mType, mPlaceId, "", false, ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdLoadFailed: " + error.getMessage());
            onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
            // The failure also goes to NFAppLovinMax together with this ad's type.
            NFAppLovinMax.getInstance().onLoadFailed(error, mType);
            // This retries at once; onAdSdkLoadFailed has just cleared mIsLoading, so the
            // TryLoadAd guard lets the call through.
            TryLoadAd(0L);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdDisplayFailed: " + error.getMessage());
            // onSdkImpressionFailed marks the ad as not loaded, so isReady stays false until the
            // new load below succeeds.
            onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
            TryLoadAd(0L);
        }

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
            NFAppLovinMax.AddListener(17, mType, mPlaceId, "", false, ad);
        }
    }
}
