/*
 * Runs SingularMgr.init and then sends one named event and one AdRevenue JSON event through the
 * nf_singular_lib adapter, checking the last two Singular log lines and that the pooled data and
 * revenue objects went back to their pools.
 */
package com.nf.singular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.nf.ad.data.AdRevenueData;
import com.nf.analytics.AnalyticsBase;
import com.nf.entry.GameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingularMgrTest {
    @Test
    public void initRegistersThenEventsAndAdRevenueReachSingular() throws Exception {
        SingularMgr.init(Robolectric.buildActivity(Activity.class).setup().get());
        // A named event should log as "event IntShow".
        GameEntry.Adapter().getPluginAdapter("nf_singular_lib").OnEvent("IntShow");

        // Each object is created and recycled, so the pool holds it and the next Create should
        // hand back the same instance.
        SingularData pooledData = SingularData.Create();
        pooledData.Recycle();
        AdRevenueData pooledRevenue = AdRevenueData.Create();
        pooledRevenue.Recycle();
        // OnEvent reads the OnEvent field to choose the AdRevenue path; the remaining fields
        // become the revenue record.
        JSONObject eventObject = new JSONObject(); // as NFAppLovinMax.AddListener builds it
        eventObject.put("OnEvent", "AdRevenue");
        eventObject.put("adPlatform", "AppLovin");
        eventObject.put("currency", "USD");
        eventObject.put("revenue", 0.02);
        eventObject.put("adType", "REWARDED");
        eventObject.put("adUnitId", "max_reward_unit");
        eventObject.put("networkName", "AppLovin Bidding");
        ((AnalyticsBase) GameEntry.Adapter().getAdapter("nf_singular_lib")).OnEvent(eventObject);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Singular");
        // The IntShow line is second to last and the revenue line is last.
        assertEquals("event IntShow", logs.get(logs.size() - 2).msg);
        String sent = logs.get(logs.size() - 1).msg;
        assertTrue(sent.startsWith("adRevenue "));
        // Everything after the "adRevenue " prefix is a JSON object whose ad_ keys carry the
        // values put in above.
        org.json.JSONObject revenue = new org.json.JSONObject(sent.substring("adRevenue ".length()));
        assertEquals("AppLovin", revenue.getString("ad_platform"));
        assertEquals("USD", revenue.getString("ad_currency"));
        assertEquals(0.02, revenue.getDouble("ad_revenue"), 0);
        assertEquals("max_reward_unit", revenue.getString("ad_unit_id"));
        assertEquals("AppLovin Bidding", revenue.getString("ad_network_name"));
        assertEquals("REWARDED", revenue.getString("ad_type"));
        // both pooled objects went back to their pools, the Singular data emptied
        assertSame(pooledData, SingularData.Create());
        assertEquals(0, pooledData.GetSingularAdData().length());
        assertSame(pooledRevenue, AdRevenueData.Create());
    }
}
