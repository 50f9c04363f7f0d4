/*
 * Stand-in for Firebase Crashlytics (its server can't be had here): a recorded exception is a
 * non-fatal report written to the log under the tag "FirebaseCrashlytics", with the messages
 * logged since the last report. Nothing is kept while collection is off.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final FirebaseApp app;
    private final StringBuilder logs = new StringBuilder();
    private boolean enabled = true;

    private FirebaseCrashlytics(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void log(String message) {
        if (enabled) logs.append(message).append('\n');
    }

    public synchronized void recordException(Throwable throwable) {
        if (!enabled) return;
        Log.e("FirebaseCrashlytics", "Non-fatal report: " + Log.getStackTraceString(throwable) + "Logs:\n" + logs);
        logs.setLength(0);
    }
}
