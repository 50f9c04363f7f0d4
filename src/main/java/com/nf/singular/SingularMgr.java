/*
 * Sends analytics to the Singular SDK. Init registers the adapter and starts the SDK with the key
 * and secret read from string resources. Plain events go straight to Singular.event. AdRevenue
 * objects are copied field by field into an AdRevenueData and then into a SingularData, which
 * Singular.adRevenue reports.
 */
package com.nf.singular;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.nf.ad.data.AdRevenueData;
import com.nf.analytics.AnalyticsBase;
import com.nf.common.lib.R;
import com.nf.entry.GameEntry;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

/**
 * Singular analytics, registered as "nf_singular_lib": events by name, and ad revenue from the
 * {"OnEvent": "AdRevenue", ...} objects the ad library sends.
 */
public class SingularMgr extends AnalyticsBase {
    private static SingularMgr instance;

    public static SingularMgr getInstance() {
        if (instance == null) {
            instance = new SingularMgr();
        }
        return instance;
    }

    public static void init(Activity activity) {
        getInstance().Init(activity);
    }

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
        GameEntry.Adapter().putAdapter("nf_singular_lib", this);
        SingularConfig config = new SingularConfig(activity.getString(R.string.lib_singular_key), activity.getString(R.string.lib_singular_secret));
        // mIsInitFinished takes Singular.init's result, so a failed start leaves the adapter
        // marked unfinished.
        mIsInitFinished = Singular.init(activity.getApplicationContext(), config);
    }

    @Override
    public void OnEvent(String eventName) {
        Singular.event(eventName);
    }

    @Override
    public void OnEvent(JSONObject obj) {
        // Objects with any other "OnEvent" value, or with none, are ignored.
        if (!"AdRevenue".equals(obj.getString("OnEvent"))) return;
        AdRevenueData data = AdRevenueData.Create();
        data.adPlatform = obj.getString("adPlatform");
        data.currency = obj.getString("currency");
        // getDoubleValue gives 0 when revenue is missing, while missing string fields stay null.
        data.revenue = obj.getDoubleValue("revenue");
        data.adType = obj.getString("adType");
        data.adUnitId = obj.getString("adUnitId");
        data.networkName = obj.getString("networkName");
        OnAdRevenue(data);
        // Recycle runs right after OnAdRevenue returns, so OnAdRevenue must not keep the object.
        data.Recycle();
    }

    private void OnAdRevenue(AdRevenueData data) {
        SingularData singularData = SingularData.Create();
        // Platform, currency and revenue are set first; the ad type, unit id and network name are
        // added after them.
        singularData.SetSingularAdData(data.adPlatform, data.currency, data.revenue);
        singularData.withAdType(data.adType);
        singularData.withAdUnitId(data.adUnitId);
        singularData.withNetworkName(data.networkName);
        Singular.adRevenue(singularData.GetSingularAdData());
        singularData.Recycle();
    }
}
