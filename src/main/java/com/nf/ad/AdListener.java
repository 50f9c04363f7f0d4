package com.nf.ad;

/**
 * What the app hears of its ads. The AdInfo is pooled: read it, don't keep it.
 */
public interface AdListener {
    void AdStatusListen(AdInfo adInfo);

    void OnVideoAdReward(AdInfo adInfo);
}
