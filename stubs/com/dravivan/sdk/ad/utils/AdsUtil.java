// Stand-in for the video-ad SDK's event reports (plain, called members only): the SDK sends each
// report to its server; this one writes it to the SDK's log (DeveloperLog).
package com.dravivan.sdk.ad.utils;

import com.dravivan.sdk.utils.log.DeveloperLog;

public class AdsUtil {
    public static void callAdCloseReport(String placementId, int adType, String position) {
        report("ad_close", placementId, adType, "position=" + position);
    }

    public static void callAdClickReport(String placementId, int adType, String position) {
        report("ad_click", placementId, adType, "position=" + position);
    }

    public static void callAdClickTrumpetReport(String placementId, int adType, int isMute) {
        report("ad_trumpet", placementId, adType, "isMute=" + isMute);
    }

    public static void callAdVideoImplReport(String placementId, int adType, long seconds) {
        report("video_imp", placementId, adType, "duration=" + seconds);
    }

    public static void callAdVideoCompletedReport(String placementId, int adType) {
        report("video_completed", placementId, adType, "");
    }

    private static void report(String event, String placementId, int adType, String detail) {
        DeveloperLog.LogD("report " + event + " placement=" + placementId + " type=" + adType + " " + detail);
    }
}
