// Stand-in for the video-ad SDK's manager of one placement (plain, called members only): the app
// makes one per placement id, the ad screen finds it by that id and tells it what the ad did;
// here each event is written to the SDK's log (DeveloperLog).
package com.dravivan.sdk.core.imp.video;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.utils.log.DeveloperLog;

import java.util.HashMap;
import java.util.Map;

public class VideoAdImp {
    private static final Map<String, VideoAdImp> sManagers = new HashMap<>();
    private final String mPlacementId;

    public VideoAdImp(String placementId) {
        mPlacementId = placementId;
        sManagers.put(placementId, this);
    }

    public static VideoAdImp get(String placementId) {
        return sManagers.get(placementId);
    }

    public void onAdShowed() { event("onAdShowed"); }

    public void onAdShowFailed(Error error) { event("onAdShowFailed " + error); }

    public void onAdClosed() { event("onAdClosed"); }

    public void onAdClicked() { event("onAdClicked"); }

    public void onAdVideoStarted() { event("onAdVideoStarted"); }

    public void onAdVideoEnded() { event("onAdVideoEnded"); }

    public void onAdRewarded() { event("onAdRewarded"); }

    private void event(String name) {
        DeveloperLog.LogD("VideoAdImp(" + mPlacementId + ") <- " + name);
    }
}
