/*
 * Pooled holder for a SingularAdData revenue record. Create takes an instance from ObjectPool, the
 * with* methods and SetSingularAdData fill the wrapped record, GetSingularAdData hands it to the
 * caller, and Recycle empties it and returns the holder to the pool. Callers must finish using the
 * returned record before calling Recycle, since the same object is cleared and reused.
 */
package com.nf.singular;

import com.nf.util.NFDebug;

import com.singular.sdk.SingularAdData;

import java.util.Iterator;

import org.json.JSONException;

import pool.ObjectPool;
import pool.PoolObject;

public class SingularData extends PoolObject {
    public static SingularData Create() {
        return ObjectPool.obtain(SingularData.class);
    }

    /**
     * Created once per pooled holder and kept across pool cycles; Recycle empties it instead of
     * replacing it.
     */
    private final SingularAdData singularAdData = new SingularAdData("", "", 0.0);

    public void withPlacementId(String placementId) {
        singularAdData.withPlacementId(placementId);
    }

    public void withAdType(String adType) {
        singularAdData.withAdType(adType);
    }

    public void withAdGroupName(String adGroupName) {
        singularAdData.withAdGroupName(adGroupName);
    }

    public void withAdGroupPriority(String adGroupPriority) {
        singularAdData.withAdGroupPriority(adGroupPriority);
    }

    public void withAdGroupType(String adGroupType) {
        singularAdData.withAdGroupType(adGroupType);
    }

    public void withAdGroupId(String adGroupId) {
        singularAdData.withAdGroupId(adGroupId);
    }

    public void withAdPlacementName(String adPlacementName) {
        singularAdData.withAdPlacementName(adPlacementName);
    }

    public void withAdUnitId(String adUnitId) {
        singularAdData.withAdUnitId(adUnitId);
    }

    public void withAdUnitName(String adUnitName) {
        singularAdData.withAdUnitName(adUnitName);
    }

    public void withImpressionId(String impressionId) {
        singularAdData.withImpressionId(impressionId);
    }

    public void withNetworkName(String networkName) {
        singularAdData.withNetworkName(networkName);
    }

    public void withPrecision(String precision) {
        singularAdData.withPrecision(precision);
    }

    /**
     * Revenue and currency are each written under two keys and the platform under two keys, plus
     * two flags marking it as ad revenue.
     */
    public void SetSingularAdData(String adPlatform, String adCurrency, double adRevenue) {

        try {
            singularAdData.put("ad_platform", adPlatform);
            singularAdData.put("ad_currency", adCurrency);
            // JSONObject rejects NaN or infinite doubles here, e.g. a NaN revenue throws at this
            // line, leaving ad_platform and ad_currency set but no later keys.
            singularAdData.put("ad_revenue", adRevenue);
            singularAdData.put("r", adRevenue);
            singularAdData.put("pcc", adCurrency);
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", adPlatform);

        } catch (JSONException e) {
            NFDebug.LogE("nf_singular_lib", "Error in constructing ad data" + e);
        }

    }

    /**
     * Returns the wrapped record itself, so later with* calls and Recycle change what the caller
     * holds.
     */
    public SingularAdData GetSingularAdData() {
        return singularAdData;
    }

    public void Recycle() {
        try {
            // Removes every key currently stored, so the next user of the pooled holder starts
            // from an empty record.
            Iterator<String> iterator = singularAdData.keys();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        } catch (Exception e) {
            NFDebug.LogE("nf_singular_lib", "" + e);
        }
        // The holder goes back to the pool even when clearing threw, possibly with keys still set.
        ObjectPool.recycle(this);
    }

}
