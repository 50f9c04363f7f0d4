package com.nf.ad;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;

import callback.AdCallback;

/**
 * A bidding partner of the ad library: it is started with its app key and asked for a bid before
 * each load.
 */
public abstract class AdAdapter extends BaseAdapter {
    public abstract void Init(Activity activity, String key);

    public abstract void LoadBanner(String unitId, AdCallback callback);

    public abstract void LoadInterstitial(String unitId, AdCallback callback);

    public abstract void LoadRewardVideo(String unitId, AdCallback callback);
}
