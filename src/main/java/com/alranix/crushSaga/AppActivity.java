/*
 * Hosts the Cocos2d-x game and connects platform SDKs to native code. onCreate stores the static
 * instance and starts crash reporting ahead of the base setup. It then sets up statistics, a
 * permission request, AppLovin and the generic SDK. initAndroidData posts message codes 8002 and
 * 6601, which handleMessage turns into initAds and initPay. Ad and payment callbacks reach native
 * code through PushJniService, and onDestroy ends the whole process.
 */
package com.alranix.crushSaga;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.main.GameActivity;

import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.applovin.NFAppLovinMax;
import com.nf.entry.GameEntry;
import com.nf.firebase.FBCrashlytics;
import com.nf.pay.GooglePayService;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;
import com.nf.singular.SingularMgr;
import com.nf.util.NFDebug;
import com.nf.util.NFSetting;
import com.nf.splash.NFSplashAd;
import com.alranix.service.PushJniService;
import com.alranix.service.StatisticService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import pay.PayListener;

import permission.PermissionHelper;

@SuppressLint("InlinedApi")
public class AppActivity extends GameActivity {
	/**
	 * Set in onCreate. initAds and initAndroidData pass it to SDKs, so both depend on onCreate
	 * having run first.
	 */
	private static AppActivity instance;

	private String[] permissions;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The base class sees every message first. Codes 8002 and 6601 are the ones posted by
		// initAndroidData, so ads start 2000 ms after that call and payments 2500 ms after it.
		switch (msg.what) {
		case 6601:
			initPay();
			break;

		case 8002:
			initAds();
			break;
		default:
			break;
		}

	}

	// init SDK
	private void initSdk() {
		sdk.SdkManager.getInstance().init(this, 0, new callback.SdkCallback() {
			@Override
			public void onCallBack(int code, String msg) {
			}
		});

	}

	/** 初始化广告sdk  */
	private void initAds() {
		NFSetting.SetInt("SplashDelayShow",0);
		NFSplashAd.getInstance().setMode(1);
		NFSplashAd.show(this, null);
		NFAppLovinMax.SetListener(new AdListener() {
			@Override
			public void AdStatusListen(AdInfo adInfo) {
				try {
					// Only status 15 is passed on, and it reaches native code as status 18.
					// Statuses 10 and 18 and every other value are dropped.
					switch (adInfo.mStatus) {

					case 10:
					case 18:
						break;
					case 15: {
						// Copied to locals so the Runnable keeps the values read now, instead of
						// reading adInfo later when it runs on the GL thread.
						int type = adInfo.mType;
						String placeId = adInfo.mPlaceId;

						Cocos2dxHelper.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								// This catch is needed because the outer try has already returned
								// by the time the Runnable runs on the GL thread.
								try {
									PushJniService.OnAdStatusListen(18,
											type, placeId);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						break;
					}

					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void OnVideoAdReward(AdInfo adInfo) {
				final int type = adInfo.mType;
				final String placeId = adInfo.mPlaceId;
				final int status = adInfo.mStatus;
				Cocos2dxHelper.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						try {
							PushJniService.onVideoAdReward(status, type, placeId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		});
		// onCreate already called the two-argument overload. This call comes after the listener is
		// set.
		NFAppLovinMax.InitActivity(instance);

	}
	
	/**  初始化内购支付sdk  */
	private void initPay() {
		GooglePayService.setListener(new PayListener() {
			@Override
			public void onPayResult(NFPayData payData) {
				// Status 1 is success, and any other value is reported as a failure. The failure
				// path and the product-list path call native code on the pay service's callback
				// thread, not the GL thread.
				if (payData.mStatus == 1) {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							String receipt = "";
							PushJniService.paySuccess(receipt);
						}
					});

				} else {
					PushJniService.payFail();
				}
			}

			@Override
			public void onProductList(NFPayList payList) {

				PushJniService.sendSkuDetails(payList
						.toString());
			}
		});
		GooglePayService.init(this);

	}

	@Override
	public void initAndroidData() {
		super.initAndroidData();
		SingularMgr.init(instance);

		GameEntry.Activity().sendMessageDelayed(8002, 2000);
		GameEntry.Activity().sendMessageDelayed(6601, 2500);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int nowOrientation = getResources().getConfiguration().orientation;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so they take effect before the base activity's setup.
		super.setEnableVirtualButton(false);
		instance = this;
		FBCrashlytics.init(AppActivity.this, false); // 初始化FireBase
		super.onCreate(savedInstanceState);
		// Failures here are printed and swallowed, so initSdk below still runs.
		try {
			StatisticService.getInstance().Init(instance);

			m_isOnPremission = true;
			permissions = new String[] {};
			PermissionHelper.requestPermissions(this, 99002,
					permissions);

			NFAppLovinMax.InitActivity(instance, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initSdk();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// must ,for 16-bit display
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		if (glSurfaceView != null)
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		StatisticService.getInstance().OnDestory();
		NFDebug.LogI("Activity onDestroy");
		// System.exit ends the process, so statics such as instance start fresh on the next
		// launch.
		finish();
		System.exit(0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		try {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			NFDebug.LogI("NFLocation onRequestPermissionsResult REQUEST_CODE_READ_EXTERNAL_STORAGE");
			// Sound resumes for every request code, whatever was granted.
			PushJniService.resumeSound();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			hideSystemUi();
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void hideSystemUi() {

		// Views must be changed on the UI thread, so posting here lets callers on any thread use
		// this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// IMMERSIVE_STICKY lets a swipe show the bars for a while, after which they hide
				// again without these flags being cleared.
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
								| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		});
	}

}
