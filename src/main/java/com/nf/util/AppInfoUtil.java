/*
 * Caches app details in static fields: manifest meta-data, resources, version, install times and
 * the advertising ID. SetContext keeps the first context it is given, and every other lookup
 * depends on that context. setMyApplicationInfo loads ApplicationInfo once and fills the channel
 * ID and package name from it. PackageInfo and the version are also loaded lazily and reused. The
 * advertising ID is looked up on a background thread through reflection and persisted in
 * NFSetting.
 */
package com.nf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nf.notification.NFNotification;

import java.lang.reflect.Method;

public class AppInfoUtil {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;
    private static PackageInfo mPackageInfo = null;
    private static ApplicationInfo mAppInfo = null;
    /**
     * The values 0 and "1" mean "not loaded", and the getters reload while a field holds them. For
     * example, an app whose real version name is "1" queries the package manager on every
     * getVersionName call.
     */
    private static int versionCode = 0;
    private static String versionName = "1";

    public static String mPackageName;

    private static int mFlags = 0;

    /**
     * Can become null, because GetMetaStr returns the Bundle value directly and a missing key
     * yields null.
     */
    public static String mChannelId = "";

    public static void SetContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * With no context, a report is pushed and then getPackageManager throws inside the try.
     * mAppInfo stays null, so the next call tries again.
     */
    private static void setMyApplicationInfo() {
        if (mContext == null) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", new Exception("AppInfoUtil mContext is null"));
        }
        if (mAppInfo == null) {
            try {
                mAppInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                NFNotification.PushData("postCatchedException", "customize", "setMyApplicationInfo=" + e.getMessage());
            }

            if (mAppInfo != null) {
                mFlags = mAppInfo.flags;
                // GetMetaStr calls back into this method, but mAppInfo is already set at that
                // point, so the inner call returns at once.
                mChannelId = GetMetaStr("UMENG_CHANNEL");
                mPackageName = mAppInfo.packageName;
            }
        }
    }

    /**
     * Returns "" when app info can't be loaded or has no meta-data bundle. It returns null when
     * only the key is missing.
     */
    public static String GetMetaStr(String Key) {
        try {
            setMyApplicationInfo();
            if (mAppInfo != null) {
                return mAppInfo.metaData.getString(Key);
            } else {
                NFDebug.LogE("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Bundle.getBoolean gives false for a missing key, so a missing key and an explicit false look
     * the same.
     */
    public static Boolean GetMetaBool(String Key) {
        try {
            setMyApplicationInfo();
            if (mAppInfo != null) {
                return mAppInfo.metaData.getBoolean(Key);
            } else {
                NFDebug.LogE("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries the package manager through the given activity on every call, without using the
     * cache.
     */
    public static Boolean getMetaData(Activity mActivity, String Key) {
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With no context or an unknown id, the exception is caught and 0 is returned. The Bool and
     * Str variants fall back to false and "" in the same way.
     */
    public static int GetResInt(int id) {
        try {
            return mContext.getApplicationContext().getResources().getInteger(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean GetResBool(int id) {
        try {
            return mContext.getApplicationContext().getResources().getBoolean(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String GetResStr(int id) {
        try {
            return mContext.getApplicationContext().getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Without a context, this skips loading and returns the initial "". getPackageName has no such
     * check and returns null on failure.
     */
    public static String getChannelId() {
        if (mAppInfo == null) {
            if (mContext != null)
                setMyApplicationInfo();
        }
        return mChannelId;
    }

    public static String getPackageName() {
        if (mAppInfo == null) {
            setMyApplicationInfo();
        }
        return mPackageName;
    }

    /**
     * Caches the first successful result. A failure returns null and is retried on the next call.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (mPackageInfo != null) {
            return mPackageInfo;
        } else {
            try {
                mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return mPackageInfo;
            } catch (Exception e) {
                e.printStackTrace();
                NFDebug.LogE("getPackageInfo=" + e.getMessage());
            }
        }
        return null;
    }

    public static void setVersionCode() {
        try {
            PackageInfo packInfo = AppInfoUtil.getPackageInfo(mContext);
            if (packInfo != null) {
                versionCode = packInfo.versionCode;
                versionName = packInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getVersionCode() {
        if (versionCode == 0) {
            setVersionCode();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (versionName != null && versionName.equals("1")) {
            setVersionCode();
        }
        return versionName;
    }

    /**
     * Returns 0 when package info is unavailable; getLastUpdateTime does the same.
     */
    public static long getFirstInstallTime() {
        PackageInfo packInfo = getPackageInfo(mContext);
        if (packInfo != null) {
            return packInfo.firstInstallTime;
        }
        return 0;
    }

    public static long getLastUpdateTime() {
        PackageInfo packInfo = getPackageInfo(mContext);
        if (packInfo != null) {
            return packInfo.lastUpdateTime;
        }
        return 0;
    }

    private static int mAdvertisingIdState = 0;
    private static String advertisingId = null;

    /**
     * Returns the stored ID if there is one. Otherwise it starts one background lookup and returns
     * at once, so the first call gets null. mAdvertisingIdState is 0 before the lookup, 1 while
     * running, 2 when done and 3 after a failure. A failure is never retried in this process.
     */
    public static String GetAdvertisingId() {
        // The persisted value is checked on every call, so once a lookup has stored an ID, no
        // further thread is started.
        advertisingId = NFSetting.GetString("AdvertisingId", "");
        if (!NFString.IsNullOrEmpty(advertisingId)) {
            NFDebug.LogD("nf_common_lib", "AdvertisingId1=", advertisingId);
            return advertisingId;
        }
        // Only state 0 starts a lookup, so the check-and-set runs once per process.
        if (mAdvertisingIdState == 0) {
            mAdvertisingIdState = 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取AdInfo。
                    try {
                        // Both methods are called through reflection. Getting the ID info blocks,
                        // which is why this runs off the calling thread.
                        Method getAdvertisingIdInfo = AdvertisingIdClient.class.getMethod("getAdvertisingIdInfo", Context.class);
                        Object adInfo = getAdvertisingIdInfo.invoke(null, mContext);
                        Method getId = AdvertisingIdClient.Info.class.getMethod("getId");
                        advertisingId = (String) getId.invoke(adInfo);
                        mAdvertisingIdState = 2;
                        NFSetting.SetString("AdvertisingId", advertisingId);
                        NFDebug.LogD("nf_common_lib", "AdvertisingId=", advertisingId);
                    } catch (Exception e) {
                        if (e.getMessage() != null) {
                            NFDebug.LogE(e.getMessage());
                        }
                        mAdvertisingIdState = 3;
                        advertisingId = null;
                    }
                }
            }).start();
        }
        return advertisingId;
    }

    /**
     * Counts as a pad if the screen layout size is large or above, or the diagonal is at least 7
     * inches. For example, 1080x1920 px at 400 dpi gives 2.7 and 4.8 in, a diagonal of about 5.5
     * in, so it is not a pad unless the layout is large.
     */
    public static boolean IsPad(Context context) {
        if (context == null) {
            return false;
        }
        boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // screen diagonal in inches
        double screenInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
                + Math.pow(metrics.heightPixels / metrics.ydpi, 2.0));
        return isLargeScreen || screenInches >= 7.0;
    }

}
