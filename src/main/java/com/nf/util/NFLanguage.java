/*
 * Reports the device's language code, taken from the first system locale, with the JVM default
 * locale as a fallback.
 */
package com.nf.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class NFLanguage {
    private static Context mContext;
    public static void SetContext(Context context) {
        mContext = context;
    }

    /**
     * Uses the system-wide Resources configuration, so app-level locale overrides are not seen.
     */
    private static Locale getLocale() {
        Locale locale;
        try {
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            NFDebug.LogE(">>NFLocation getlocal err " + e.getMessage());
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Returns only the language part, e.g. "en" for en_US, or an empty string if no locale was
     * found.
     */
    public static String getLanguage() {
        Locale currentLocal = getLocale();
        if (currentLocal != null) {
            return currentLocal.getLanguage();
        } else {
            return "";
        }
    }
}
