/*
 * Stand-in for Firebase Analytics (its server can't be had here): each event is written to the
 * log under the tag "FA", with its parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String AD_IMPRESSION = "ad_impression";
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any event name is logged as given; Firebase Analytics checks event and parameter names
        // and drops invalid ones.
        Log.i("FA", "Logging event: name=" + name + ", params=" + (params == null ? "Bundle[{}]" : new Bundle(params)));
    }
}
