/*
 * Wraps android.util.Log behind a global debug switch. Info and error logs always print, while
 * debug and warning logs print only after SetDebug(true). LogStr, LogAdType and LogSource turn
 * values into readable text; LogStr and LogAdType return "" when debug is off. Messages without a
 * tag go under "nf_common_lib".
 */
package com.nf.util;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;

public class NFDebug {
    /**
     * Starts false, so LogD and LogW stay silent until SetDebug(true) is called.
     */
    private static boolean mIsDebug = false;

    public static void SetDebug(boolean value) {
        mIsDebug = value;
    }

    public static boolean IsDebug() {
        return mIsDebug;
    }

    public static void LogI(String msg) {
        Log.i("nf_common_lib", msg);
    }

    public static void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogE(String msg) {
        Log.e("nf_common_lib", msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LogD(String msg) {
        if (IsDebug()) {
            Log.d("nf_common_lib", msg);
        }
    }

    public static void LogD(String tag, String msg) {
        if (IsDebug()) {
            Log.d(tag, msg);
        }
    }

    /**
     * The shorter overloads pad with "" and forward to the ten-message version, so all of them
     * share its debug check.
     */
    public static void LogD(String tag, String msg1, String msg2) {
        LogD(tag, msg1, msg2, "", "", "", "", "", "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3) {
        LogD(tag, msg1, msg2, msg3, "", "", "", "", "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4) {
        LogD(tag, msg1, msg2, msg3, msg4, "", "", "", "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4, String msg5) {
        LogD(tag, msg1, msg2, msg3, msg4, msg5, "", "", "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4, String msg5, String msg6) {
        LogD(tag, msg1, msg2, msg3, msg4, msg5, msg6, "", "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4, String msg5, String msg6, String msg7) {
        LogD(tag, msg1, msg2, msg3, msg4, msg5, msg6, msg7, "", "", "");
    }

    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4, String msg5, String msg6, String msg7, String msg8) {
        LogD(tag, msg1, msg2, msg3, msg4, msg5, msg6, msg7, msg8, "", "");
    }

    /**
     * Builds the message in the shared NFString builder, resetting it first so earlier text is
     * dropped. A null part is appended as "null".
     */
    public static void LogD(String tag, String msg1, String msg2, String msg3, String msg4, String msg5, String msg6, String msg7, String msg8, String msg9, String msg10) {
        if (IsDebug()) {
            NFString.StringBuilder().setLength(0);
            NFString.StringBuilder().append(msg1);
            NFString.StringBuilder().append(msg2);
            NFString.StringBuilder().append(msg3);
            NFString.StringBuilder().append(msg4);
            NFString.StringBuilder().append(msg5);
            NFString.StringBuilder().append(msg6);
            NFString.StringBuilder().append(msg7);
            NFString.StringBuilder().append(msg8);
            NFString.StringBuilder().append(msg9);
            NFString.StringBuilder().append(msg10);
            Log.d(tag, NFString.StringBuilder().toString());
        }
    }

    public static void LogW(String msg) {
        if (IsDebug()) {
            Log.w("nf_common_lib", msg);
        }
    }

    public static String LogStr(int num) {
        if (IsDebug()) {
            return num + "";
        }
        return "";
    }

    public static String LogStr(boolean value) {
        if (IsDebug()) {
            return Boolean.toString(value);
        }
        return "";
    }

    /**
     * In debug mode, a null Long makes Long.toString throw when the value is unboxed.
     */
    public static String LogStr(Long num) {
        if (IsDebug()) {
            return Long.toString(num);
        }
        return "";
    }

    public static String LogStr(long num) {
        if (IsDebug()) {
            return String.valueOf(num);
        }
        return "";
    }

    /**
     * Serializes the object to JSON with fastjson, and only in debug mode.
     */
    public static String LogStr(Object obj) {
        if (IsDebug()) {
            return JSON.toJSONString(obj);
        }
        return "";
    }

    public static String LogStr(Bundle bundle) {
        if (IsDebug()) {
            return bundle + "";
        }
        return "";

    }

    /**
     * Unknown codes come back as their number, for example 14 gives "14". Every code gives "" when
     * debug is off.
     */
    public static String LogAdType(int adType) {
        if (!IsDebug()) return "";
        switch (adType) {
            case 1:
                return "BannerTop";
            case 2:
                return "BannerBottom";
            case 3:
                return "Interstitial";
            case 4:
                return "RewardVideo";
            case 5:
                return "Native";
            case 6:
                return "FullScreenVideo";
            case 7:
                return "Splash";
            case 8:
                return "BannerNative";
            case 9:
                return "BannerNativeTop";
            case 10:
                return "InterstitialGraphic";
            case 11:
                return "Interactive";
            case 12:
                return "IntRewardVideo";
            case 13:
                return "NativeInt";
            case 100:
                return "CrossCard";
            case 101:
                return "CrossFolder";
            case 102:
                return "CrossIcon";
            case 103:
                return "CrossIcons";
            case 104:
                return "CrossFloat";
            case 201:
                return "IAIcon";
            case 202:
                return "IAInteractive";
            case 203:
                return "IAWall";
            default:
                return "" + adType;
        }
    }

    /**
     * Labels 1 as local data and 2 as server data. Any other value, including 0, gets the
     * default-value label, whether or not debug is on.
     */
    public static String LogSource(int source) {
        if (source == 1) {
            return "本地数据";
        }
        if (source == 2) {
            return "服务器数据";
        }
        return "默认值";
    }
}
