/*
 * Turns Java-side payment, ad and lifecycle events into JavaScript calls evaluated by the
 * Cocos2d-x JS engine. Init must store the activity first. While it is null, the guarded paths
 * report an exception through NFNotification instead of sending anything. The two-argument
 * JniJavaToJs builds a call on the global PlatformMgr object, and both JniJavaToJs forms queue the
 * evaluation on the GL thread.
 */
package com.alranix.service;

import com.nf.ad.AdInfo;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaToJsService {
	/**
	 * Null until Init is called.
	 */
	private Cocos2dxActivity appActivity = null;
	private static JavaToJsService instance;

	/**
	 * Created lazily on first call. All callers share this one instance and its activity.
	 */
	public static JavaToJsService getInstance() {
		if (instance == null) {
			instance = new JavaToJsService();
		}
		return instance;
	}

	public void Init(Cocos2dxActivity activity) {
		appActivity = activity;
	}

	public void OnPaySubInfo(final String tempStr) {
		JniJavaToJs("OnPaySubInfo", tempStr);
	}

	public void OnPayFail() {
		JniJavaToJs("OnPayCallBack", "");
	}

	public void OnPayResult(final String productId,
			final String orderId, final int status,
			final String receipt) {
		final String formateStr = String
				.format("", productId,
						orderId, status, receipt);
		JniJavaToJs("OnPayCallBack", formateStr);

	}

	/**
	 * Posts to the GL thread, and JniJavaToJs then posts again, so the script runs one queued turn
	 * later than a direct JniJavaToJs call.
	 */
	public void OnVideoAdReward(final AdInfo adInfo) {
		final String jsonStr = adInfo.toJSString();
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniJavaToJs("OnVideoAdReward", jsonStr);
				}
			});
		} else {
			// Without an activity the event is dropped and only logged as an exception.
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("OnVideoAdReward this.appActivity is null"));
		}
	}

	@Deprecated
	public void OnVideoAdReward(final int status, int type, String placeId,
			String nReporteCount, String mTitle, String mBodyContent) {
		final String formateStr = String.format("", status, type,
				placeId, nReporteCount, mTitle, mBodyContent);
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniJavaToJs("OnVideoAdReward", formateStr);
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("OnVideoAdReward old this.appActivity is null"));
		}
	}

	public void AdStatusListen(AdInfo adInfo) {
		final String jsonStr = adInfo.toJSString();
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniJavaToJs("AdStatusListen", jsonStr);
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("OnVideoAdReward old this.appActivity is null"));
		}
	}

	public void AdStatusListen(final int status, final int type,
			final String placeId, final String errCode, String mTitle,
			String mBodyContent) {
		final String formateStr = String.format("", status, type,
				placeId, errCode, mTitle, mBodyContent);
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniJavaToJs("AdStatusListen", formateStr);
			}
		});
	}

	/**
	 * These do not post themselves. JniJavaToJs does the null check and the GL-thread hop.
	 */
	public void onResume() {
		JniJavaToJs("onResume", "");
	}

	public void onPause() {
		JniJavaToJs("onPause", "");
	}

	public void enterForeground() {
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniJavaToJs("NFPlatformMgr", "EnterForeground", "");
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("enterForeground this.appActivity is null"));
		}
	}

	public void simulateBackgroundAction(String pauseStatus) {
		final String finalStatusStr = pauseStatus;
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniJavaToJs("NFPlatformMgr",
							"SimulateBackgroundAction", finalStatusStr);
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("SimulateBackgroundAction this.appActivity is null"));
		}
	}

	public void SendSkuSubsDetails(String tempStr) {
		JniJavaToJs("OnSkuSubsDetails", tempStr);
	}

	public void SendSkuDetails(String tempStr) {
		JniJavaToJs("", tempStr);
	}

	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
	 * doubled again. For example, funcName OnPaySubInfo with tempStr say "hi" evaluates
	 * PlatformMgr.OnPaySubInfo("say \"hi\""); tempStr must be non-null, or replace throws on the
	 * GL thread.
	 */
	public void JniJavaToJs(final String funcName, final String tempStr) {
		NFDebug.LogD("JavaToJsService", "JniJavaToJs");
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String finalStr = String.format(
							"PlatformMgr.%s(\"%s\");", funcName, tempStr.replace("\\", "\\\\")
									.replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"));
					NFDebug.LogD("JavaToJsService", finalStr);
					// Runs inside the GL-thread Runnable, the thread the JS engine is driven from.
					Cocos2dxJavascriptJavaBridge.evalString(finalStr);
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("JniJavaToJs this.appActivity is null"));
		}
	}

	public void JniJavaToJs(final String className, final String funcName,
			final String tempStr) {
		NFDebug.LogD("JavaToJsService", "JniJavaToJs");
		if (appActivity != null) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String finalStr = String.format("",
							className, funcName, tempStr);
					NFDebug.LogD("JavaToJsService", finalStr);
					Cocos2dxJavascriptJavaBridge.evalString(finalStr);
				}
			});
		} else {
			NFNotification.PushData(
					"Firebase_Data_Log", "LogException",
					new Exception("JniJavaToJs 2 this.appActivity is null"));
		}
	}

}
