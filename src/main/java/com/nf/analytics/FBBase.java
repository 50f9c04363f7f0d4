package com.nf.analytics;

import com.nf.ad.AdInfo;
import com.nf.entry.GameEntry;

/**
 * The static getters read through the adapter registered as "nf_firebase_lib". With none
 * registered they return 0, initValue or an empty string.
 */
public class FBBase extends AnalyticsBase {
    public void SetUserProperty(String type, String prop) {

    }

    public void AnalyticsAdTaiChi(AdInfo adInfo) {

    }

    public static double GetDouble(String eventName) {
        FBBase b = GameEntry.Adapter().getFirebaseLib();
        double value = 0;
        if (b != null) {
            value = b.getDouble(eventName);
        }
        return value;
    }

    /**
     * The base class always returns 0. Subclasses supply the real value.
     */
    public double getDouble(String eventName) {
        return 0;
    }


    public static long GetLongValue(String eventName) {
        return GetLongValue(eventName, 0);
    }

    public static long GetLongValue(String eventName, long initValue) {
        long value = initValue;

        FBBase b = GameEntry.Adapter().getFirebaseLib();
        if (b != null) {
            value = b.getLongValue(eventName, initValue);
        }
        return value;
    }

    public long getLongValue(String eventName, long initValue) {
        return initValue;
    }

    public static String GetStrValue(String eventName) {
        String value = "";

        FBBase b = GameEntry.Adapter().getFirebaseLib();
        if (b != null) {
            value = b.getStrValue(eventName);
        }
        return value;
    }

    public String getStrValue(String eventName) {
        return "";
    }
}
