// Stand-in for Amazon Publisher Services: a bid, for the sizes that were asked.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }
}
