/*
 * Wraps an AppLovin MAX app-open ad behind the AdInterface contract. initAd builds the ad once for
 * the current activity, attaches a listener that forwards each SDK event to the base-class hooks,
 * and starts the first load. A display failure, a hidden ad and a load failure each request
 * another load through TryLoadAd(0L), so an ad is usually being fetched again after each show.
 * showAd only displays when isReady confirms both the SDK and the ad, and hands the SDK show call
 * to UiDispatcher.
 */
package com.nf.applovin.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.nf.ad.AdInterface;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;

import ui.UiDispatcher;

public class AdSplash extends AdInterface {
    private MaxAppOpenAd appOpenAd;
    private boolean isLoaded = false;
    public AdSplash(Activity activity, NFParamAd nfParamAd, int type) {
        super(activity, nfParamAd, type);
        mIsLoading = false;
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and cleared again when there is no activity, so
        // a later initAd call can still build the ad.
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " initAd");

        // The ad is bound to the activity held at init time; a later activity change does not
        // rebuild it.
        appOpenAd = new MaxAppOpenAd(GetAdUnitId(), mActivity);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                NFDebug.LogW("nf_max_lib " + NFDebug.LogAdType(mType) + " onAdDisplayFailed:");
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                // A failed display leaves no shown ad, so a fresh load is requested to have one
                // ready for the next showAd.
                TryLoadAd(0L);
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                onAdSdkImpression(ad.getNetworkName(), 0.0);
                // The displayed MaxAd is passed on with event code 18 so NFAppLovinMax can attach
                // its own handling to this impression.
                NFAppLovinMax.AddListener(18, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
                TryLoadAd(0L);
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdLoadFailed: " + NFDebug.LogStr(error.getCode()));
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                // The failure goes both to the base-class hook and to NFAppLovinMax, which
                // receives the raw MaxError along with the ad type.
                NFAppLovinMax.getInstance().onLoadFailed(error, mType);
                TryLoadAd(0L);
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }
        });
        loadAd();
    }

    @Override
    public boolean isReady(int adType, String placeId) {
        // Returns false until initAd has created the ad and while the AppLovin SDK is not yet
        // initialized; adType and placeId are not consulted.
        if (appOpenAd != null && AppLovinSdk.getInstance(mActivity).isInitialized()) {
            return appOpenAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd() {
        if (appOpenAd != null) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " loadAd: ");
            // onLoad and onLoadBefore run in this order before the SDK load starts; nothing
            // happens when initAd has not created the ad.
            onLoad();
            onLoadBefore();
            appOpenAd.loadAd();
        }
    }

    @Override
    public void showAd(String placeId) {
        if (mActivity == null) return;
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " showAd: ", placeId);
        // onAdShow is reported for every show request, while onAdShowReady is only reported when
        // an ad can actually be shown.
        onAdShow();
        if (isReady(1, placeId)) {
            onAdShowReady();
            UiDispatcher.getInstance().post(() -> showAdOnUiThread(placeId));
        }
    }

    private void showAdOnUiThread(String placeId) {
        // placeId is passed to MaxAppOpenAd.showAd as its placement argument.
        appOpenAd.showAd(placeId);
    }
}
