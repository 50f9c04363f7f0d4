/*
 * Requests Amazon ads for MAX mediation and hands each result to an AmazonAdListener. Init
 * registers the Amazon app id, marks requests as coming through MAX, and sets MRAID support,
 * switching on test mode and logging in debug builds. Each Load method checks the slot id, builds
 * a DTBAdRequest with a size that fits its format, and relays the outcome to the listener tagged
 * "amazon_ad_response" or "amazon_ad_error". An empty id is reported to the listener at once as a
 * REQUEST_ERROR instead of starting a request, so the caller always gets one callback. The
 * lifecycle hooks leave the Amazon SDK untouched.
 */
package com.nf.applovin.core.amazon;

import android.app.Activity;

import androidx.annotation.NonNull;

import cg.AppLog;
import cg.StringUtil;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;
import com.nf.ad.AdAdapter;

import df.AmazonAdListener;

public class ApplovinAmazon extends AdAdapter {

    /**
     * Private so that instances only come from getInstance.
     */
    private ApplovinAmazon() {
    }

    public static ApplovinAmazon getInstance() {
        // A new object is built on every call, so each caller gets its own instance.
        ApplovinAmazon instance = new ApplovinAmazon();
        // Calls the base class's no-argument Init, not the two-argument overload below.
        instance.Init();
        return instance;
    }

    @Override
    public void Init(Activity activity, String amazonId) {
        // The activity is stored even when the id check then fails.
        mActivity = activity;
        if (StringUtil.isEmpty(amazonId)) {
            AppLog.logException("nf_max_amazon_lib", new Exception("init appId is null,place check amazonId"));
            return;
        }
        // Registers the Amazon app id with the activity as context; the later AdRegistration calls
        // configure that registration.
        AdRegistration.getInstance(amazonId, mActivity);
        // Marks ad requests as going through MAX mediation.
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        // MRAID 1.0 to 3.0 are declared supported, which the CUSTOM policy on the next line relies
        // on.
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        AppLog.logInfo("nf_max_amazon_lib", "Amazon Init ", amazonId);
        // Test ads and SDK logging are only switched on for debug builds.
        if (AppLog.isDebug()) {
            AdRegistration.enableTesting(true);
            AdRegistration.enableLogging(true);
        }
    }

    @Override
    public void LoadBanner(String amazonId, @NonNull AmazonAdListener listener) {
        if (StringUtil.isEmpty(amazonId)) {
            AppLog.logException("nf_max_amazon_lib", new Exception("LoadBanner amazonId is null,place check amazonId"));
            // The error goes to the listener synchronously, so a waiting caller learns of the bad
            // id without a network request.
            listener.onError("amazon_ad_error", new AdError(AdError.ErrorCode.REQUEST_ERROR, "amazonId is null"));
            return;
        }

        // Use the banner MaxAdFormat to define the size of the ad
        MaxAdFormat adFormat = MaxAdFormat.BANNER;
        AppLog.logInfo("nf_max_amazon_lib", "Amazon LoadBanner ", amazonId);

        // Create a DTB AdSize Object using the MaxAdFormat size attributes
        AppLovinSdkUtils.Size size = adFormat.getSize();
        // The Amazon banner slot uses the same width and height as a MAX banner, so the Amazon bid
        // fits the MAX banner view.
        int width = size.getWidth();
        int height = size.getHeight();
        DTBAdSize bannerSize = new DTBAdSize(width, height, amazonId);

        // Create a DTBAdRequest Object and set the DTB AdSize
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(bannerSize);

        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull final AdError adError) {
                // The listener is told before the failure is logged.
                listener.onError("amazon_ad_error", adError);
                AppLog.logFailure("nf_max_amazon_lib", "LoadBanner Amazon onFailure:", AppLog.errorCodeText(adError.getCode()), ",Code:", adError.getMessage());
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                listener.onResponse("amazon_ad_response", dtbAdResponse);
                AppLog.log("nf_max_amazon_lib", "LoadBanner Amazon onSuccess");
            }
        });
    }

    @Override
    public void LoadInterstitial(String amazonId, @NonNull AmazonAdListener listener) {
        // Unlike LoadBanner, the request is logged before the id check, so empty ids also show in
        // the log.
        AppLog.logInfo("nf_max_amazon_lib", "Amazon LoadInterstitial ", amazonId);
        if (StringUtil.isEmpty(amazonId)) {
            AppLog.logException("nf_max_amazon_lib", new Exception("LoadInterstitial amazonId is null,place check amazonId"));
            listener.onError("amazon_ad_error", new AdError(AdError.ErrorCode.REQUEST_ERROR, "amazonId is null"));
            return;
        }

        // Create a DTB Interstitial Ad Request Object
        DTBAdRequest loader = new DTBAdRequest();
        // An interstitial size carries only the slot id; its dimensions come from the Amazon SDK.
        DTBAdSize.DTBInterstitialAdSize interstitialSize = new DTBAdSize.DTBInterstitialAdSize(amazonId);
        loader.setSizes(interstitialSize);

        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull final AdError adError) {
                listener.onError("amazon_ad_error", adError);
                AppLog.logFailure("nf_max_amazon_lib", "LoadInterstitial Amazon onFailure:", AppLog.errorCodeText(adError.getCode()), ",Code:", adError.getMessage());
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                listener.onResponse("amazon_ad_response", dtbAdResponse);
                AppLog.log("nf_max_amazon_lib", "LoadInterstitial Amazon onSuccess");
            }
        });
    }

    @Override
    public void LoadRewardVideo(String amazonId, @NonNull AmazonAdListener listener) {
        AppLog.logInfo("nf_max_amazon_lib", "Amazon LoadRewardVideo ", amazonId);
        if (StringUtil.isEmpty(amazonId)) {
            AppLog.logException("nf_max_amazon_lib", new Exception("LoadRewardVideo amazonId is null,place check amazonId"));
            listener.onError("amazon_ad_error", new AdError(AdError.ErrorCode.REQUEST_ERROR, "amazonId is null"));
            return;
        }

        DTBAdRequest loader = new DTBAdRequest();
        // Video requests always use a fixed 320 by 480 size regardless of screen.
        DTBAdSize.DTBVideo videoSize = new DTBAdSize.DTBVideo(320, 480, amazonId);
        loader.setSizes(videoSize);

        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull final AdError adError) {
                // Failures reach the listener with the same tag as the banner and interstitial
                // paths, so one listener can serve all three.
                listener.onError("amazon_ad_error", adError);
                AppLog.logFailure("nf_max_amazon_lib", "LoadRewardVideo Amazon onFailure:", AppLog.errorCodeText(adError.getCode()), ",Code:", adError.getMessage());
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                listener.onResponse("amazon_ad_response", dtbAdResponse);
                AppLog.log("nf_max_amazon_lib", "LoadRewardVideo Amazon onSuccess");
            }
        });
    }

    /**
     * Pause, resume and destroy leave the Amazon SDK untouched.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
