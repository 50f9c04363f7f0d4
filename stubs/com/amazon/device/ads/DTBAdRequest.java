// Stand-in for Amazon Publisher Services: a bid request. A request for sizes is answered at once
// with a bid; one with no size set fails, as there is nothing to bid on.
package com.amazon.device.ads;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        if (sizes.length == 0) callback.onFailure(new AdError(1, "no ad size set"));
        else callback.onSuccess(new DTBAdResponse(sizes));
    }
}
