package com.nf.analytics;

import com.nf.entry.GameEntry;
import com.nf.util.NFBundle;
import com.nf.util.NFString;

/**
 * Builds ad event bundles and sends them to the FBBase adapter. When no adapter is present nothing
 * is sent, but the bundle is still recycled.
 */
public class NFAnalytics {
    /**
     * 开屏广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     */
    public static void Analytics_s(String mEventName, String countryOfAds, String placeName, String platform, String adsNo) {
        // An empty recommendationId means no "value" key is added.
        Analytics(mEventName, "splash", countryOfAds, placeName, platform, adsNo, "");
    }

    /**
     * 横幅广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     */
    public static void Analytics_b(String mEventName, String countryOfAds, String placeName, String platform, String adsNo) {
        Analytics(mEventName, "banner", countryOfAds, placeName, platform, adsNo, "");
    }

    /**
     * 原生横幅广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     */
    public static void Analytics_nb(String mEventName, String countryOfAds, String placeName, String platform, String adsNo) {
        Analytics(mEventName, "nativeBanner", countryOfAds, placeName, platform, adsNo, "");
    }

    /**
     * 插屏广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     */
    public static void Analytics_int(String mEventName, String countryOfAds, String placeName, String platform, String adsNo) {
        Analytics_int(mEventName, countryOfAds, placeName, platform, adsNo, "");
    }

    public static void Analytics_int(String mEventName, String countryOfAds, String placeName, String platform, String adsNo, String recommendationId) {
        Analytics(mEventName, "int", countryOfAds, placeName, platform, adsNo, recommendationId);
    }

    /**
     * 激励式广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     */
    public static void Analytics_rv(String mEventName, String countryOfAds, String placeName, String platform, String adsNo) {
        Analytics_rv(mEventName, countryOfAds, placeName, platform, adsNo, "");
    }

    /**
     * 激励式广告展示信息
     *
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     * @param recommendationId        广告编号
     */
    public static void Analytics_rv(String mEventName, String countryOfAds, String placeName, String platform, String adsNo,String recommendationId) {
        Analytics(mEventName, "reward", countryOfAds, placeName, platform, adsNo, recommendationId);
    }



    /**
     * @param mEventName 事件名称
     * @param placeName  广告位居
     * @param adsValue   广告估值
     * @param error      错误代码，为-1时不记录
     */
    public static void Analytics(String mEventName, String placeName, String adsValue, int error) {
        NFBundle hBundle = NFBundle.createWithString("nf_name", placeName);
        hBundle.tag = mEventName;
        if (!NFString.IsNullOrEmpty(adsValue)) {
            hBundle.putValue("nf_value", placeName + "_" + adsValue);
        }

        if (error != -1) {
            hBundle.putValue("nf_error", Integer.toString(error));
        }

        if (GameEntry.FBBase() != null) {
            // This overload passes the NFBundle itself, while the one below passes
            // hBundle.getBundle(), so they reach different OnEvent overloads.
            GameEntry.FBBase().OnEvent(mEventName, hBundle);
        }

        // Recycled only after OnEvent has returned.
        hBundle.recycle();
    }

    /**
     * @param mEventName   事件名称
     * @param countryOfAds 广告国家
     * @param placeName    广告位名称
     * @param platform     广告平台
     * @param adsNo        广告编号
     * @param recommendationId        广告编号
     */
    public static void Analytics(String mEventName, String typeName, String countryOfAds, String placeName, String platform, String adsNo,String recommendationId) {
        NFBundle hBundle = NFBundle.createWithString("nf_name", countryOfAds);
        hBundle.tag = mEventName;

        hBundle.putValue("nf_type", typeName);

        if (!NFString.IsNullOrEmpty(placeName)) {
            hBundle.putValue("nf_value", placeName);
        }

        if (!NFString.IsNullOrEmpty(platform)) {
            hBundle.putValue("nf_platform", platform);
        }

        if (!NFString.IsNullOrEmpty(adsNo)) {
            hBundle.putValue("nf_error", adsNo);
        }

        if (!NFString.IsNullOrEmpty(recommendationId)) {
            hBundle.putValue("value", recommendationId);
        }

        if (GameEntry.FBBase() != null) {
            GameEntry.FBBase().OnEvent(mEventName, hBundle.getBundle());
        }

        hBundle.recycle();
    }
}
