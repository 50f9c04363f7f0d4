// Stand-in for the AppLovin MAX SDK: the reward a rewarded ad gives.
package com.applovin.mediation;

public interface MaxReward {
}
