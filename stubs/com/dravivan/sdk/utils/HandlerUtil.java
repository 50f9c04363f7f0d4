// Stand-in for the video-ad SDK's HandlerUtil (plain, called members only).
package com.dravivan.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
