// Stand-in for the video-ad SDK's log (plain, called members only): Android's log, tag "AdSdk".
package com.dravivan.sdk.utils.log;

import android.util.Log;

public class DeveloperLog {
    public static final String TAG = "AdSdk";

    public static void LogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
