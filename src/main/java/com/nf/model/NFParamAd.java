package com.nf.model;

/**
 * What one ad object is made from: its config key, unit id, place index and init mode
 * (1: when the SDK is ready, 2: on the first show).
 */
public class NFParamAd {
    public String mKey;
    public String mUnitId;
    public int mPlaceIdx = 1;
    public int mAutoInit = 1;
}
