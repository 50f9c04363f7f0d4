/*
 * Adds remote value lookups to the analytics base. The static GetDouble, GetLongValue and
 * GetStrValue get the instance from GameEntry.Adapter().getFirebaseLib() and call its overridable
 * getters, whose defaults here return 0, the given initial value or an empty string. When no
 * instance is registered, the static methods return those same defaults themselves.
 */
package com.nf.analytics;

import com.nf.ad.AdInfo;
import com.nf.entry.GameEntry;

public class FBBase extends AnalyticsBase {
    public void SetUserProperty(String type, String prop) {

    }

    public void AnalyticsAdTaiChi(AdInfo adInfo) {

    }

    public static double GetDouble(String key) {
        FBBase b = GameEntry.Adapter().getFirebaseLib();
        double value = 0;
        if (b != null) {
            value = b.getDouble(key);
        }
        return value;
    }

    public double getDouble(String key) {
        return 0;
    }


    /**
     * Falls back to 0 when neither a registered instance nor an override supplies a value.
     */
    public static long GetLongValue(String key) {
        return GetLongValue(key, 0);
    }

    public static long GetLongValue(String key, long initValue) {
        long value = initValue;

        FBBase b = GameEntry.Adapter().getFirebaseLib();
        if (b != null) {
            value = b.getLongValue(key, initValue);
        }
        return value;
    }

    public long getLongValue(String key, long initValue) {
        return initValue;
    }

    public static String GetStrValue(String key) {
        String value = "";

        FBBase b = GameEntry.Adapter().getFirebaseLib();
        if (b != null) {
            value = b.getStrValue(key);
        }
        return value;
    }

    public String getStrValue(String key) {
        return "";
    }
}
