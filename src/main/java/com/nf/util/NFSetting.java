/*
 * Wraps the "nf_setting" SharedPreferences file in static typed getters and setters. Each getter
 * returns the given default when the key is absent, or 0 or false in the shorter forms.
 */
package com.nf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file. SetContext must run first,
 * as ApplicationBase does in onCreate.
 */
public class NFSetting {
    /**
     * Null until SetContext runs, so any getter or setter called earlier throws
     * NullPointerException.
     */
    private static SharedPreferences mPrefs;

    public static void SetContext(Context context) {
        // Using the application context keeps the preferences from holding on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences("nf_setting", Context.MODE_PRIVATE);
    }

    public static long GetLong(String key) {
        return GetLong(key, 0L);
    }

    public static long GetLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public static void SetLong(String key, long value) {
        // apply writes to disk in the background, but the new value can be read at once.
        mPrefs.edit().putLong(key, value).apply();
    }

    public static String GetString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public static void SetString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public static boolean GetBool(String key) {
        return GetBool(key, false);
    }

    public static boolean GetBool(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public static void SetBool(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public static int GetInt(String key) {
        return GetInt(key, 0);
    }

    public static int GetInt(String key, int def) {
        // Reading a key stored as another type throws ClassCastException; for example, GetInt on a
        // key written by SetLong.
        return mPrefs.getInt(key, def);
    }

    public static void SetInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }
}
