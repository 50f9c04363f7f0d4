package com.nf.ad;

import com.alibaba.fastjson.JSON;

import pool.ObjectPool;
import pool.PoolObject;

/**
 * One ad event: its type, status and placement, and for revenue the network, amount and format.
 */
public class AdInfo extends PoolObject {
    public int mType;
    public int mStatus;
    public String mPlaceId;
    public String mAdPlatform;
    public String mNetWorkId;
    public double mRevenue;
    public String mFormat;
    public String ecpm;

    public static AdInfo Create() {
        AdInfo info = ObjectPool.obtain(AdInfo.class);
        info.mType = 0;
        info.mStatus = 0;
        info.mPlaceId = null;
        info.mAdPlatform = null;
        info.mNetWorkId = null;
        info.mRevenue = 0;
        info.mFormat = null;
        info.ecpm = null;
        return info;
    }

    public static void Recycle(AdInfo info) {
        ObjectPool.recycle(info);
    }

    /**
     * Drops the idle AdInfo objects.
     */
    public static void Clear() {
        ObjectPool.clear(AdInfo.class);
    }

    /**
     * The JSON text for the script layer; JavaToJsService escapes it into its quoted string.
     */
    public String toJSString() {
        return JSON.toJSONString(this);
    }
}
