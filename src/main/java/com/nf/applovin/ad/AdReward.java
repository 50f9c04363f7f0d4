/*
 * Runs the AdInterstitial flow on a rewarded unit. It overrides createAd, isReady and loadAd, so
 * initAd and showAd from the parent operate on the MaxRewardedAd. RewardListener inherits every
 * load, display, click, revenue and close handler and adds only the reward event, which sets the
 * flag that onHidden reads at close.
 */
package com.nf.applovin.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;

/**
 * Wraps the MaxRewardedAd of one unit id, as AdInterstitial its interstitial. On close the
 * listener gets OnVideoAdReward with 1 if the user was rewarded during this show, 4 if not.
 */
public class AdReward extends AdInterstitial {
    private MaxRewardedAd rewardedAd;
    /**
     * Set by onUserRewarded and cleared before each show and after each close, so it only covers
     * the current show.
     */
    private boolean mIsRewarded = false;

    public AdReward(Activity activity, NFParamAd nfParamAd, int type) {
        super(activity, nfParamAd, type);
    }

    @Override
    protected void createAd() {
        RewardListener listener = new RewardListener();
        rewardedAd = MaxRewardedAd.getInstance(GetAdUnitId(), mActivity);
        rewardedAd.setListener(listener);
        rewardedAd.setRevenueListener(listener);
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
    protected void showReadyAd(String placeId) {
        // Cleared before showing, so a reward from an earlier show cannot count toward this one.
        mIsRewarded = false;
        rewardedAd.showAd(placeId);
    }

    @Override
    protected void onHidden(MaxAd ad) {
        // The inherited onAdHidden calls this before its reload, so the answer is reported while
        // the flag still holds this show's result.
        NFAppLovinMax.AddListener(mIsRewarded ? 1 : 4, mType, mPlaceId, "", true, ad);
        mIsRewarded = false;
    }

    /**
     * Extends Listener, so the inherited onAdHidden calls the onHidden override above.
     */
    private class RewardListener extends Listener implements MaxRewardedAdListener {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onUserRewarded: ", ad.getAdUnitId());
            mIsRewarded = true;
        }
    }
}
