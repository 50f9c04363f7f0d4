// Stand-in for the Facebook SDK's AppEventsLogger: activating app events records the app in the
// log (tag "AppEventsLogger"); nothing is sent anywhere.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
