/*
 * Keeps one native ad view in the container picked by type. initAd builds the loader and starts
 * the first load. Each loaded ad replaces the old view and is visible only if a show is current. A
 * show asked for before the ad has loaded is kept as status 1 and completed by the load callback.
 * closeAd hides the view only when it is shown, but always sets status 3, so a load that arrives
 * later stays hidden.
 */
package com.nf.applovin.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.crushSaga.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.nf.ad.AdInterface;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;
import com.nf.util.NFString;

/**
 * MAX native ad shown as a banner: type 8 in the bottom container, type 9 in the top one.
 * mAdStatus as in AdBanner: 1 means a show was requested, 2 means shown, 3 means closed.
 */
public class AdNativeBanner extends AdInterface {

	ViewGroup containerView;
	MaxNativeAdLoader nativeAdLoader;
	MaxNativeAdView nativeAdView;
	MaxAd nativeAd;

	public AdNativeBanner(Activity activity, NFParamAd paramAd, int type) {
		super(activity, paramAd, type);
	}

	@Override
	public void initAd() {
		if (mIsInit) return;
		mIsInit = true;
		if (mActivity == null) {
			mIsInit = false;
			return;
		}

		// Type 9 takes the top container, and every other type takes the bottom one.
		containerView = mActivity.findViewById(mType == 9 ? R.id.banner_ad_container_top : R.id.banner_ad_container);
		nativeAdLoader = new MaxNativeAdLoader(GetAdUnitId(), mActivity);
		nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
			@Override
			public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onNativeAdLoaded: ", ad.getAdUnitId());
				// The new ad takes the place of the last one in the container.
				if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
				// The old view is removed before the new one is added, so the container holds at
				// most one ad view.
				if (nativeAdView != null) containerView.removeView(nativeAdView);
				nativeAd = ad;
				nativeAdView = view;
				// For example, a show requested before the load leaves status 1: the view is added
				// as GONE, then the showAd() below sets status 2 and makes it visible.
				nativeAdView.setVisibility(mAdStatus == 2 ? View.VISIBLE : View.GONE);
				containerView.addView(nativeAdView);
				// This sets mIsLoaded, which is what isReady() reads for this class.
				onAdSdkLoaded(ad.getNetworkName());
				if (mAdStatus == 1) {
					showAd();
				}
			}

			@Override
			public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
				NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onNativeAdLoadFailed: " + error.getMessage());
				onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
				NFAppLovinMax.getInstance().onLoadFailed(error, mType);
			}

			@Override
			public void onNativeAdClicked(MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onNativeAdClicked: ", ad.getAdUnitId());
				onAdSdkClick(ad.getNetworkName());
				NFAppLovinMax.AddListener(9, mType, mPlaceId, "", false, ad);
			}
		});
		nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(MaxAd ad) {
				onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
				NFAppLovinMax.AddListener(17, mType, mPlaceId, "", false, ad);
			}
		});
		loadAd();
	}

	@Override
	public void loadAd() {
		// loadAd does nothing until initAd has built the loader.
		if (nativeAdLoader == null)
			return;
		onLoad();
		nativeAdLoader.loadAd();
	}

	@Override
	public void showAd(String placeId) {
		// placeId must not be null; an empty value keeps the last placement.
		if (!placeId.isEmpty()) {
			mPlaceId = placeId;
		}
		if (NFString.IsNullOrEmpty(mPlaceId)) {
			// The placement falls back to the text "null", so reports always carry some value.
			mPlaceId = "null";
		}
		mAdStatus = 1;
		onAdShow();
		boolean ready = isReady();

		// Code 8 is reported on every show request, whether or not an ad is loaded.
		NFAppLovinMax.AddListener(8, mType, mPlaceId, "", false, null);

		if (ready) {
			onAdShowReady();
			showAd();
		}
	}

	@Override
	protected void showAd() {
		// Status 2 is set even when no view exists yet, so a later load adds its view as visible
		// at once.
		mAdStatus = 2;

		if (mActivity == null || containerView == null || nativeAdView == null) return;
		// Visibility changes run on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nativeAdView.setVisibility(View.VISIBLE);
				containerView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void closeAd() {
		// Only a shown banner is hidden. A close while status is 1 just moves it to 3, which
		// cancels the pending show, since the load callback then adds the view as GONE.
		if (mAdStatus == 2) {
			onAdClose();
			if (mActivity != null && containerView != null && nativeAdView != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						nativeAdView.setVisibility(View.GONE);
						containerView.setVisibility(View.GONE);
					}
				});
			}
		}
		mAdStatus = 3;
	}
}
