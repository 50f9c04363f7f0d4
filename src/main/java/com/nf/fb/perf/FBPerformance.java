/*
 * Firebase Performance adapter: a lazily created singleton whose private methods start a trace and
 * keep it in a static map under a caller's key, then stop and drop it by that same key.
 * Construction logs the library version, and Init does nothing.
 */
package com.nf.fb.perf;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nf.adapter.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class FBPerformance extends BaseAdapter {

    private static FBPerformance instance;

    public static FBPerformance getInstance() {
        if (instance == null) {
            instance = new FBPerformance();
        }

        return instance;
    }

    public FBPerformance() {
        LogVersionName("nf_firebase_performance_lib", "com.nf.fbperf.BuildConfig");

    }

    private String STARTUP_TRACE_NAME = "startup_trace";

    /**
     * Static, so traces started through any instance share one map.
     */
    public static Map<String, Trace> mTraceMap = new HashMap<>();

    private void startPerformance(String traceKey) {
        // Every trace gets the same Firebase name; traceKey only picks the map slot, and a
        // second start under one key overwrites that slot.
        Trace myTrace = FirebasePerformance.getInstance().newTrace(STARTUP_TRACE_NAME);
        Log.d("FBCrashlytics", "Starting trace");
        myTrace.start();
        mTraceMap.put(traceKey, myTrace);
    }

    private void stopPerformance(String traceKey) {
        // A key with no running trace is ignored, so a repeated or unmatched stop does nothing.
        if (mTraceMap.containsKey(traceKey)) {
            mTraceMap.get(traceKey).stop();
            mTraceMap.remove(traceKey);
        }
    }

    @Override
    public void Init(Activity activity) {

    }
}
