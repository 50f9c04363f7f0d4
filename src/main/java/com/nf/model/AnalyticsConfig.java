package com.nf.model;

import java.util.List;

/**
 * One BI rule of the config's "RemoteConfigs" (or of a remote "_event_json" value): the event it
 * counts, the key its count is stored under and the targets that fire it, for Firebase and for
 * Singular.
 */
public class AnalyticsConfig {
    public String EventName;
    public String EventKey;
    public String EventKeyIdx;
    public String EventSingularKey;
    public String EventSingularKeyIdx;
    public int Status;
    public int TimeType;
    public int TimeValue;
    public int ConditionType;
    public String Evaluator;
    public List<Integer> Firebase;
    public List<Integer> Singular;

    public List<Integer> GetFirebaseList() {
        return Firebase;
    }

    public List<Integer> GetSingularList() {
        return Singular;
    }

    /**
     * Derives the stored keys from EventKey: "x_" counts under "x_", its index under "x_idx", and
     * Singular's under "x_singular" and "x_singular_idx".
     */
    public void SetKeyValue() {
        EventKeyIdx = EventKey + "idx";
        EventSingularKey = EventKey + "singular";
        EventSingularKeyIdx = EventSingularKey + "_idx";
    }
}
