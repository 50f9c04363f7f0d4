/*
 * Keeps a registry of plugin adapters keyed by library name and hands them out cast to the type a
 * caller asks for. Adapters enter through putAdapter or through the load methods, which call
 * NFFactory.GetInstanceMethod to run a static getInstance on a named class and register the result
 * under a fixed key only when it is non-null. The Firebase and Google Play lookups cache their
 * first non-null result in fields, and setActivity supplies the Activity passed to each reflective
 * load.
 */
package com.nf.adapter;

import android.app.Activity;

import com.nf.ad.AdBase;
import com.nf.analytics.AnalyticsBase;
import com.nf.analytics.FBBase;
import com.nf.pay.GooglePayService;
import com.nf.util.NFFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterManager {
	
    private Activity mActivity;
    
	/**
	 * A later registration under the same key replaces the earlier adapter.
	 */
	private final Map<String, BaseAdapter> mAdapters = new HashMap<>();
	
	public void putAdapter(String libKey, BaseAdapter adapter) {
		mAdapters.put(libKey, adapter);
	}
	
	public FBBase getFirebaseLib() {
		if (mFirebaseLib == null)
			mFirebaseLib = getFirebaseAdapter("nf_firebase_lib");
		return mFirebaseLib;
	}

	public GooglePayService getGooglePlayLib() {
		// Prefers the adapter under nf_google_pay_lib (payType 2) over nf_google_play_lib (payType
		// 1); once one is found it is cached and payType is not set again, while a miss returns
		// null and is retried on the next call.
		if (mGooglePlayLib == null) {
			if(mAdapters.containsKey("nf_google_pay_lib")) {
				mGooglePlayLib = (GooglePayService) mAdapters.get("nf_google_pay_lib");
				mGooglePlayLib.payType = 2;
			}else if(mAdapters.containsKey("nf_google_play_lib")) {
				mGooglePlayLib = (GooglePayService) mAdapters.get("nf_google_play_lib");
				mGooglePlayLib.payType = 1;
			}
		}
		return mGooglePlayLib;
	}

	public void loadLocalNotification(){
		BaseAdapter adapter = NFFactory.GetInstanceMethod(mLocalNotificationClassName, mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("LocalNotification",adapter);
	}
	
	public void loadHippoAnalytics(){
		BaseAdapter adapter = NFFactory.GetInstanceMethod("com.nf.hippo.analytics.HPAnalytics", mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("HippoAnalytics",adapter);
	}
	
	public boolean hasHippoMutualPush(){
		// Only checks that the class can be instantiated; the instance is discarded, not
		// registered.
		Object adapter =  NFFactory.GetInstanceMethod("com.nf.hippo.mutual.HPMutualPush", mGetInstanceMethodName, mActivity);
    	
    	return adapter != null;
	}
	
	public void loadBytePlus(){
		BaseAdapter adapter =  NFFactory.GetInstanceMethod("com.nf.byteplus.BytePlusManager", mGetInstanceMethodName, mActivity);
    	if(adapter != null) mAdapters.put("nf_byteplus_lib",adapter);
	}
	
	public boolean hasNFLocation(){
		Object adapter =  NFFactory.GetInstanceMethod("com.nf.location.NFLocation", mGetInstanceMethodName, mActivity);
    	
    	return adapter != null;
	}
	
	public void loadGooglePlayCore(){
		BaseAdapter adapter = NFFactory.GetInstanceMethod("com.nf.google.GooglePlayCoreManager", mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("nf_google_play_core_lib",adapter);
	}

	public void loadGooglePlayGames(){
		BaseAdapter adapter = NFFactory.GetInstanceMethod("com.nf.google.NFGPGames", mGetInstanceMethodName, mActivity);
		if (adapter != null) mAdapters.put("nf_google_play_games_lib", adapter);
	}

	FBBase mFirebaseLib;
	GooglePayService mGooglePlayLib;
	/**
	 * Class name used by loadLocalNotification, which registers the result under
	 * LocalNotification.
	 */
	String mLocalNotificationClassName = "com.melvirex.highly.HighlyPushManager";
	String mGetInstanceMethodName = "getInstance";
	Class[] mParamTypes = new Class[] { int.class, String.class };
	
	public BaseAdapter getAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return mAdapters.get(adapterName);
		}
		return null;
	}
	
	public AdBase getAdBase(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			// The cast throws ClassCastException if the adapter under this name is not an AdBase;
			// an absent name yields null.
			return (AdBase) mAdapters.get(adapterName);
		}
		return null;
	}
	
	public AnalyticsBase getPluginAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (AnalyticsBase) mAdapters.get(adapterName);
		}
		return null;
	}
	
	public BaseAdapter getLibAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return mAdapters.get(adapterName);
		}
		return null;
	}
	
	public FBBase getFirebaseAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (FBBase) mAdapters.get(adapterName);
		}
		return null;
	}

	/**
	 * A copy, so an adapter may register another while the caller walks the list.
	 */
	public List<BaseAdapter> getAdapters() {
		return new ArrayList<>(mAdapters.values());
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}
}
