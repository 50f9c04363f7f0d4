// Stand-in for the AppLovin MAX SDK: loads native ads into a template view. A load fills at
// once.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.FilledAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Fills at once; the revenue listener is never called.
     */
    public void loadAd() {
        MaxAd ad = new FilledAd(adUnitId, MaxAdFormat.NATIVE);
        if (listener != null) listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
    }

    /**
     * Empty here; the real call releases the ad.
     */
    public void destroy(MaxAd ad) {
    }
}
