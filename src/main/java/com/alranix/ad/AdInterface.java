/*
 * Contract each ad network implements: setup with an activity and app id, banner, interstitial and
 * video placements, and lifecycle forwarding.
 */
package com.alranix.ad;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface AdInterface {
    void initAd(Cocos2dxActivity activity, String app_id);
    void playBanner(String placeId, int bannerType);
    void playInterstitialAd(String placeId);
    void playVideo(String placeId);
    void onResume();
    void onPause();
    void onDestroy();
}
