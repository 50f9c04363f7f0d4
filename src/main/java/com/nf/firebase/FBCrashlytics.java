/*
 * Forwards the program's logging events to Crashlytics. init turns report collection off for debug
 * builds, then subscribes one new instance to two event types on the NFNotification bus, whose
 * private handlers record exceptions or log messages.
 */
package com.nf.firebase;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;

/**
 * Takes the "Firebase_Data_Log" events (LogException: a Throwable, LogNormal: a message) and the
 * "postCatchedException" messages to Crashlytics. Debug builds send no reports.
 */
public class FBCrashlytics {

    public static void init(Activity activity, boolean debug) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!debug);
        FBCrashlytics crashlytics = new FBCrashlytics();
        // The handlers are found by name through reflection, so renaming onDataLog or
        // onCatchedException breaks the subscription, and the bus only logs an error about it.
        NFNotification.Subscribe("Firebase_Data_Log", crashlytics, "onDataLog");
        NFNotification.Subscribe("postCatchedException", crashlytics, "onCatchedException");
    }

    private void onDataLog(NFEvent event) {
        if ("LogException".equals(event.mType)) {
            Object error = event.getObject(0);
            FirebaseCrashlytics.getInstance().recordException(
                    error instanceof Throwable ? (Throwable) error : new Exception(event.getString()));
        } else if ("LogNormal".equals(event.mType)) {
            FirebaseCrashlytics.getInstance().log(event.getString());
        }
    }

    private void onCatchedException(NFEvent event) {
        FirebaseCrashlytics.getInstance().recordException(new Exception(event.getString()));
    }
}
