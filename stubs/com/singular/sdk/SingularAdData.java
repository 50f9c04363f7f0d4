// Stand-in for Singular's SingularAdData: an ad revenue report, a JSONObject with with*(..) setters.
package com.singular.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularAdData extends JSONObject {
    public SingularAdData(String adPlatform, String currency, double revenue) {
        try {
            put("ad_platform", adPlatform);
            put("ad_currency", currency);
            put("ad_revenue", revenue);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private SingularAdData with(String key, String value) {
        try {
            put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public SingularAdData withPlacementId(String s) { return with("ad_placement_id", s); }

    public SingularAdData withAdType(String s) { return with("ad_type", s); }

    public SingularAdData withAdGroupName(String s) { return with("ad_group_name", s); }

    public SingularAdData withAdGroupPriority(String s) { return with("ad_group_priority", s); }

    public SingularAdData withAdGroupType(String s) { return with("ad_group_type", s); }

    public SingularAdData withAdGroupId(String s) { return with("ad_group_id", s); }

    public SingularAdData withAdPlacementName(String s) { return with("ad_placement_name", s); }

    public SingularAdData withAdUnitId(String s) { return with("ad_unit_id", s); }

    public SingularAdData withAdUnitName(String s) { return with("ad_unit_name", s); }

    public SingularAdData withImpressionId(String s) { return with("ad_impression_id", s); }

    public SingularAdData withNetworkName(String s) { return with("ad_network_name", s); }

    public SingularAdData withPrecision(String s) { return with("ad_precision", s); }
}
