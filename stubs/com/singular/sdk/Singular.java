// Stand-in for Singular's SDK entry: with no Singular server here it records what it is sent in
// the log (tag "Singular"). Before a successful init (a key and secret given) nothing is taken.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public class Singular {
    private static SingularConfig config;

    public static boolean init(Context context, SingularConfig singularConfig) {
        if (singularConfig.apiKey.isEmpty() || singularConfig.secret.isEmpty()) return false;
        config = singularConfig;
        Log.i("Singular", "init " + context.getPackageName() + " key " + config.apiKey);
        return true;
    }

    public static boolean event(String eventName) {
        if (config == null) return false;
        Log.i("Singular", "event " + eventName);
        return true;
    }

    public static void adRevenue(SingularAdData data) {
        if (config != null) Log.i("Singular", "adRevenue " + data);
    }
}
