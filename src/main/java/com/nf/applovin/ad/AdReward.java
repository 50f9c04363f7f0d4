package com.nf.applovin.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.nf.ad.AdInterface;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;

import ui.UiDispatcher;

/**
 * Wraps the MaxRewardedAd of one unit id. It shows only when an ad is ready. On close the
 * listener gets OnVideoAdReward with 1 if the user was rewarded during this show, 4 if not.
 */
public class AdReward extends AdInterface {
    private MaxRewardedAd rewardedAd;
    private boolean mIsRewarded = false;

    public AdReward(Activity activity, NFParamAd nfParamAd, int type) {
        super(activity, nfParamAd, type);
    }

    @Override
    public void initAd() {
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " initAd");

        rewardedAd = MaxRewardedAd.getInstance(GetAdUnitId(), mActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                mIsRewarded = false;
                onAdSdkImpression(ad.getNetworkName(), 0.0);
                NFAppLovinMax.AddListener(18, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onUserRewarded: ", ad.getAdUnitId());
                mIsRewarded = true;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
                NFAppLovinMax.AddListener(mIsRewarded ? 1 : 4, mType, mPlaceId, "", true, ad);
                mIsRewarded = false;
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
                NFAppLovinMax.getInstance().onLoadFailed(error, mType);
                TryLoadAd(0L);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdDisplayFailed: " + error.getMessage());
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                TryLoadAd(0L);
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                NFAppLovinMax.AddListener(17, mType, mPlaceId, "", false, ad);
            }
        });
        loadAd();
    }

    @Override
    public boolean isReady(int adType, String placeId) {
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void loadAd() {
        if (rewardedAd != null) {
            onLoad();
            onLoadBefore();
            rewardedAd.loadAd();
        }
    }

    @Override
    public void showAd(String placeId) {
        if (mActivity == null) return;
        mPlaceId = placeId;
        onAdShow();
        if (isReady(1, placeId)) {
            onAdShowReady();
            UiDispatcher.getInstance().post(() -> rewardedAd.showAd(placeId));
        }
    }
}
