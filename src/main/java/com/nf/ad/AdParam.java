package com.nf.ad;

/**
 * A placement from a remote "_ad_json" value: the game's place id, the ad type it shows and the
 * place index of the ad object that serves it.
 */
public class AdParam {
    public int mType;
    public String mCpPlaceId;
    public int mPlaceIdx = 1;
}
