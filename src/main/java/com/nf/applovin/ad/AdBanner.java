/*
 * Shows a MAX banner at the top or bottom of the screen, optionally after an Amazon response that
 * is attached to the MAX view before it loads. initAd builds the view, wires its events into the
 * AdInterface hooks, places it in a container chosen by type and orientation, and starts a hidden,
 * non-refreshing load. mAdStatus links the calls: showAd(placeId) sets 1 so a later load shows the
 * banner, showAd() sets 2 while visible, and closeAd sets 3.
 */
package com.nf.applovin.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alranix.crushSaga.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.nf.ad.AdInterface;
import com.nf.applovin.NFAppLovinMax;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.nf.util.NFString;

import callback.AdCallback;

public class AdBanner extends AdInterface {
	
	ViewGroup containerView;
	MaxAdView adView;
	
	private AdCallback adCallback;
	
	public AdBanner(Activity activity,NFParamAd paramAd,int type) {
		super(activity,paramAd,type);
	}

	@Override
	public void initAd() {
		// Guards against building a second view; the flag is reset when there is no Activity so a
		// later call can retry.
		if(mIsInit) return;
		mIsInit = true;
		if(mActivity==null){
			mIsInit = false;
			return;
		}
		
		adView = new MaxAdView(GetAdUnitId(), mActivity);
		adView.setListener(new MaxAdViewAdListener() {

			@Override
			public void onAdLoaded(MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId(), " 加载成功");
				onAdSdkLoaded(ad.getNetworkName());
				// A show was requested before the load finished, so the banner appears now; if it
				// is neither requested nor showing, auto refresh is paused so the hidden banner
				// stays idle.
				if(mAdStatus == 1){
					showAd();
				}
				else if(mAdStatus != 2){
					if(adView != null){
						adView.setExtraParameter("allow_pause_auto_refresh_immediately","true");
						adView.stopAutoRefresh();
					}
				}
			}

			@Override
			public void onAdExpanded(MaxAd ad) {
			}

			@Override
			public void onAdCollapsed(MaxAd ad) {
			}

			@Override
			public void onAdDisplayed(MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId(), " 展示");
				onAdSdkImpression(ad.getNetworkName(), 0);
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdDisplayFailed: " + error.getMessage());
				onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
			}

			@Override
			public void onAdHidden(MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId(), " 关闭");
				onAdSdkClose(ad.getNetworkName());
			}

			@Override
			public void onAdClicked(MaxAd ad) {
				NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId(), " 点击");
	    		onAdSdkClick(ad.getNetworkName());
				// Also forwarded to NFAppLovinMax.AddListener with the banner type, place id and
				// ad; the revenue listener below does the same.
				NFAppLovinMax.AddListener(9, mType, mPlaceId, "", false,ad);
			}


			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(mType) + " onAdLoadFailed: " + error.getMessage());
				onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
				NFAppLovinMax.getInstance().onLoadFailed(error,mType);
			}
			
		});
		
		adView.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(final MaxAd ad) {
				onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
				NFAppLovinMax.AddListener(17, mType, mPlaceId, "", false,ad);
			}
		});
		
		// Type 2 is the bottom banner, whose container depends on orientation; type 1 uses the top
		// container.
		int orientation = mActivity.getResources().getConfiguration().orientation;

		// Get views for banner position
		if (mType == 2)
		{
			// Bottom banner: choose the container by screen orientation
			if ( orientation == Configuration.ORIENTATION_LANDSCAPE )
			{
				containerView = mActivity.findViewById( R.id.ad_banner_landscape );
			}
			else if ( orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				containerView = mActivity.findViewById(R.id.banner_ad_container);
			}
		}
		else if ( mType == 1)
		{
			containerView = mActivity.findViewById(R.id.banner_ad_container_top);
		}

		// Height comes from the MAX adaptive banner size in dp, converted to pixels, e.g. 50 dp on
		// a density 2 screen gives 100 px; the width fills the container.
		AppLovinSdkUtils.Size adFormatSize = MaxAdFormat.BANNER.getAdaptiveSize( mActivity );
		int heightDp = adFormatSize.getHeight();
		int heightPx =  AppLovinSdkUtils.dpToPx( mActivity.getApplicationContext(), heightDp );
		adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx) );

		// Enable adaptive banner sizing
		adView.setExtraParameter("adaptive_banner", "true");

		if ( AppInfoUtil.IsPad(mActivity) )
		{
			containerView.getLayoutParams().height = heightPx;
		}

		containerView.addView(adView);
		
		// Hide the ad view initially
		containerView.setVisibility( View.GONE );
		adView.setVisibility(View.GONE);
		
		// Let auto refresh pause immediately
		adView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
		// Stop auto refresh immediately
		adView.stopAutoRefresh();

		// The first load runs with nothing visible; onAdLoaded decides from mAdStatus whether to
		// show it.
		loadAd();
	}

	@Override
	public void loadAd() {
		if (adView == null)
			return;
		
		onLoad();
		// When an Amazon adapter is configured, the MAX load waits for the Amazon request, whose
		// unit id is read per position from the plugin parameters.
		if (NFAppLovinMax.getInstance().GetAdAdapter() != null) {
			String unitId;
			if (mType == 1) {
				unitId = NFAppLovinMax.getInstance().ParaObject().getString("lib_amazon_b_top_unit_Id");
			} else {
				unitId = NFAppLovinMax.getInstance().ParaObject().getString("lib_amazon_b_unit_Id");
			}
			// Created once and reused; on both success and failure it stores the Amazon result as
			// a local extra parameter under the key it receives, then loads the MAX view, so an
			// Amazon error still leads to a MAX load.
			if (adCallback == null) {
				adCallback = new AdCallback() {
					@Override
					public void onSuccess(String key, Object object) {
						adView.setLocalExtraParameter(key, object);
						adView.loadAd();
						NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(mType), " Amazon onSuccess");
					}

					@Override
					public void onFailure(String key, Object object) {
						adView.setLocalExtraParameter(key, object);
						adView.loadAd();
						NFDebug.LogI("nf_max_lib", NFDebug.LogAdType(mType) + " Amazon onFailure");
					}
				};
			}
			
			NFAppLovinMax.getInstance().GetAdAdapter().LoadBanner(unitId,adCallback);
		}
		else{
			adView.loadAd();
		}
	}


	@Override
	public void showAd(String placeId) {
		// With deferred init (AutoInit 2) and no view yet, init is queued through the
		// NFAppLovinMax message handler before the show request is recorded.
		if(AutoInit == 2 && !mIsInit){
			NFAppLovinMax.getInstance().SendMessageDelayed(mMapKey,"Init", mType, 0);
		}
		
		// An empty placeId keeps the previous one; if none was ever set, the literal "null" is
		// used.
		if(!placeId.isEmpty()) {
			mPlaceId = placeId;
		}
		if(NFString.IsNullOrEmpty(mPlaceId)) {
			mPlaceId = "null";
		}
		mAdStatus = 1;
    	onAdShow();
    	// If not ready yet, mAdStatus 1 makes onAdLoaded show the banner once the load completes.
    	boolean ready = isReady();
    	
    	NFAppLovinMax.AddListener(8, mType, mPlaceId, "", false,null);
    	
		if(ready){
			onAdShowReady();
			showAd();
		}
	}
	
	@Override
	protected void showAd() {
		// Record the shown state even when the views are missing
		mAdStatus = 2;
		
		if (mActivity == null || containerView == null || adView == null) return;
		// View changes are posted to the UI thread; exceptions there are reported through
		// NFNotification rather than thrown.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					if (adView != null) {
						adView.startAutoRefresh();
						adView.setVisibility(View.VISIBLE);
					}

					if (containerView != null) {
						containerView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					NFNotification.PushData("Firebase_Data_Log", "LogException", e);
					NFNotification.PushData("postCatchedException", "customize", e.getMessage());
				}
			}
		});
	}
	
	@Override
	public void closeAd() {
		// Only a showing banner is hidden, and auto refresh is stopped only if an ad has loaded;
		// mAdStatus becomes 3 in every case.
		if (mAdStatus == 2) {

			onAdClose();
			
			if (mActivity != null && containerView != null && adView != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {

							if (adView != null) {
								if (mIsLoaded) {
									adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
									adView.stopAutoRefresh();
								}

								adView.setVisibility(View.GONE);
							}

							if (containerView != null) {
								containerView.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							NFNotification.PushData("Firebase_Data_Log", "LogException", e);
						}
					}
				});
			}
		}

		mAdStatus = 3;
	}

	@Override
	public boolean isReady(int mode, String placeId) {
		// Readiness depends only on the load flag. mode and placeId are ignored.
		return mIsLoaded;
	}
}
