/*
 * Requests Amazon ad responses for banner, interstitial and rewarded video slots, with MAX
 * registered as the mediation network. Each Load method builds a DTBAdRequest sized for its format
 * and passes the response or error back to the AdCallback under the key amazon_ad_response or
 * amazon_ad_error, which the caller attaches to its MAX ad before loading it. Init(Activity, key)
 * sets up the Amazon SDK that these requests go through.
 */
package com.nf.applovin;

import android.app.Activity;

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
import com.nf.util.NFDebug;

import callback.AdCallback;

public class ApplovinAmazon extends AdAdapter{
	
	/**
	 * Builds a new instance on each call rather than returning a shared one, then runs the
	 * inherited no-argument Init.
	 */
	public static ApplovinAmazon getInstance() {
		ApplovinAmazon mInstance = new ApplovinAmazon();
		mInstance.Init();
		
		return mInstance;
	}
	
	@Override
	public void Init(Activity activity,String key) {
		mActivity = activity;
		
		AdRegistration.getInstance(key,mActivity);
		
		// Tells Amazon that its responses are mediated by MAX.
		AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
		
		AdRegistration.setMRAIDSupportedVersions(new String[] {"1.0", "2.0", "3.0"});
		AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

		NFDebug.LogD("nf_max_amazon_lib", "Amazon Init ",key);
		
		// Test ads and SDK logging are turned on only when NFDebug reports debug mode.
		if(NFDebug.IsDebug()){
			AdRegistration.enableTesting(true);
			AdRegistration.enableLogging(true);
		}
	}

	@Override
	public void onResume() {
		
		
	}
	
	@Override
	public void onPause() {
		
	}

	@Override
	public void LoadBanner(String UnitId, AdCallback callback) {
		NFDebug.LogD("nf_max_amazon_lib", "Amazon LoadBanner ",UnitId);
		
		// The banner size comes from the MAX banner format, so the Amazon slot matches the MAX
		// view it is attached to.
		AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
		DTBAdSize dtbAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), UnitId);
		DTBAdRequest loader = new DTBAdRequest();
		loader.setSizes(dtbAdSize);
        loader.loadAd(new DTBAdCallback() {
            // Runs asynchronously once the request returns; the response object is handed to the
            // caller to pass on to MAX.
            public void onSuccess(DTBAdResponse dtbAdResponse) {
            	callback.onSuccess("amazon_ad_response", dtbAdResponse);
            	
            	NFDebug.LogD("nf_max_amazon_lib", "LoadBanner Amazon onSuccess");
            } 

            public void onFailure(AdError adError) {
            	callback.onSuccess("amazon_ad_error", adError);
            	NFDebug.LogW("nf_max_amazon_lib " + "LoadBanner Amazon onFailure:" + NFDebug.LogStr(adError.getCode()) + ",Code:" + adError.getMessage());
            }
        });
		
	}

	@Override
	public void LoadInterstitial(String UnitId, AdCallback callback) {
		NFDebug.LogD("nf_max_amazon_lib", "Amazon LoadInterstitial ",UnitId);
		DTBAdRequest loader = new DTBAdRequest();
		loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(UnitId));
		loader.loadAd(new DTBAdCallback() {
			public void onSuccess(DTBAdResponse dtbAdResponse) {
				callback.onSuccess("amazon_ad_response", dtbAdResponse);
				NFDebug.LogD("nf_max_amazon_lib", "LoadInterstitial Amazon onSuccess");
			}

			public void onFailure(AdError adError) {
				callback.onFailure("amazon_ad_error", adError);
				NFDebug.LogW("nf_max_amazon_lib " + "LoadInterstitial Amazon onFailure:" + NFDebug.LogStr(adError.getCode()) + ",Code:" + adError.getMessage());

			}
		});
	}

	@Override
	public void LoadRewardVideo(String UnitId, AdCallback callback) {
		NFDebug.LogD("nf_max_amazon_lib", "Amazon LoadRewardVideo ",UnitId);
		
		DTBAdRequest loader = new DTBAdRequest();
		// Rewarded slots are requested as a 320 by 480 video size.
		loader.setSizes(new DTBAdSize.DTBVideo(320, 480, UnitId));
		loader.loadAd(new DTBAdCallback() {
            public void onSuccess(DTBAdResponse dtbAdResponse) {
            	callback.onSuccess("amazon_ad_response", dtbAdResponse);
            	NFDebug.LogD("nf_max_amazon_lib", "LoadRewardVideo Amazon onSuccess");
            }

            public void onFailure(AdError adError) {
            	callback.onSuccess("amazon_ad_error", adError);
            	
            	NFDebug.LogW("nf_max_amazon_lib " + "LoadRewardVideo Amazon onFailure:" + NFDebug.LogStr(adError.getCode()) + ",Code:" + adError.getMessage());
            }
        });
		
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ApplovinAmazon() {

	}

}
