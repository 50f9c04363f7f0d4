/*
 * Shows a toast only while the activity is not finishing or destroyed, posting to the UI thread by
 * default. Any exception is swallowed.
 */
package com.nf.util;

import android.app.Activity;
import android.widget.Toast;

public enum CustomToast {
    INSTANCE;
    /**
     * A null or empty message shows nothing. Otherwise a short toast is posted to the UI thread.
     */
    public static void makeText_UiThread(final Activity activity, String msg) {
        if (!NFString.IsNullOrEmpty(msg) && activity != null) {
            makeText_UiThread(activity, msg, Toast.LENGTH_SHORT, true);
        }
    }

    public static void makeText_UiThread(final Activity activity, final String meg, final int duration,
                                         boolean isUiThread) {
        try {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (isUiThread) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, meg, duration).show();
                        }
                    });
                } else {
                    // With isUiThread false, the toast is shown on the calling thread, which must
                    // be able to show toasts; failures are swallowed silently.
                    Toast.makeText(activity, meg, duration).show();
                }
            }
        } catch (Exception ignore) {
        }
    }
}
