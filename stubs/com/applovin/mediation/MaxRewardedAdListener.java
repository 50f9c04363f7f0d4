// Stand-in for the AppLovin MAX SDK: what a rewarded ad tells its owner.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
