// Stand-in for the AppLovin MAX SDK: the ad a stand-in load fills with. No auction runs here, so
// it comes from the SDK's own network and has earned nothing.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public class FilledAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public FilledAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return 0;
    }
}
