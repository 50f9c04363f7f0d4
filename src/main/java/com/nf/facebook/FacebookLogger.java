package com.nf.facebook;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

/**
 * Starts Facebook app events for the application.
 */
public class FacebookLogger {
    public static void init(Activity activity) {
        AppEventsLogger.activateApp(activity.getApplication());
    }
}
