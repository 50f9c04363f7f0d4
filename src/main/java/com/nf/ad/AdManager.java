package com.nf.ad;

import com.alibaba.fastjson.JSON;
import com.nf.analytics.FBBase;
import com.nf.entry.GameEntry;
import com.nf.util.NFDebug;
import com.nf.util.NFTimes;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's door to its ads: it routes show, close and check calls to the "nf_ad_lib" adapter,
 * through the placements that remote "_ad_json" values add, and rules the game-over interstitial.
 */
public class AdManager {
    private final Map<String, AdParam> mAdParams = new HashMap<>();
    private final Map<Integer, AdParam> mShownParams = new HashMap<>();
    private long mLastInterstitialTime;

    public AdBase GetAdBase() {
        return GameEntry.Adapter().getAdBase("nf_ad_lib");
    }

    /**
     * Adds the placement a remote "_ad_json" value describes, e.g.
     * {"mType":3,"mCpPlaceId":"GameOver","mPlaceIdx":1}.
     */
    public void AddAdObject(String json) {
        try {
            AdParam param = JSON.parseObject(json, AdParam.class);
            if (param == null || param.mCpPlaceId == null) return;
            mAdParams.put(param.mCpPlaceId, param);
            if (GetAdBase() != null) GetAdBase().OnLoadConfigAd(param);
        } catch (RuntimeException e) {
            NFDebug.LogE("nf_ad_lib", "AddAdObject " + json + " " + e.getMessage());
        }
    }

    public AdParam GetAdParam(String cpPlaceId) {
        return cpPlaceId == null ? null : mAdParams.get(cpPlaceId);
    }

    public void showAd(int type, String placeId) {
        showAd(type, placeId, -1, -1);
    }

    /**
     * x and y place the ads that take a position; -1 means none.
     */
    public void showAd(int type, String placeId, int x, int y) {
        AdBase adBase = GetAdBase();
        if (adBase == null) return;
        if (type == 3) mLastInterstitialTime = NFTimes.CurrentTimeMillis();
        AdParam param = GetAdParam(placeId);
        if (param != null) mShownParams.put(param.mType, param);
        else mShownParams.remove(type);
        if (param != null) adBase.ShowConfigAd(param);
        else if (x < 0 && y < 0) adBase.showAd(type, placeId);
        else adBase.showAd(type, placeId, x, y);
    }

    /**
     * Closes the placement of type that was shown last.
     */
    public void closeAd(int type) {
        AdBase adBase = GetAdBase();
        if (adBase == null) return;
        AdParam param = mShownParams.remove(type);
        if (param != null) adBase.CloseConfigAd(param);
        else adBase.closeAd(type);
    }

    public boolean checkAd(int type, String placeId) {
        AdBase adBase = GetAdBase();
        if (adBase == null) return false;
        AdParam param = GetAdParam(placeId);
        return param != null ? adBase.CheckConfigAd(param) : adBase.checkAD(type, placeId);
    }

    /**
     * After the game-over page: an interstitial when BackToMainAd is 1 and InterstitialCd seconds
     * have passed since the last one.
     */
    public void onGameOverLayerStart() {
        if (FBBase.GetLongValue("BackToMainAd") != 1) return;
        long cdMillis = FBBase.GetLongValue("InterstitialCd") * 1000L;
        if (mLastInterstitialTime > 0 && NFTimes.CurrentTimeMillis() - mLastInterstitialTime < cdMillis) return;
        if (checkAd(3, "GameOverLayer")) showAd(3, "GameOverLayer");
    }
}
