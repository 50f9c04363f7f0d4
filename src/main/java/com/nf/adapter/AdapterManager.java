package com.nf.adapter;

import util.ReflectUtil;

import android.app.Activity;

import libs.LibAdapter;
import libs.PluginAdapter;
import libs.FirebaseLib;

import com.nf.ad.AdBase;

import java.util.HashMap;
import java.util.Map;

import pay.GooglePayLib;

/**
 * Registry of adapters keyed by library name. Optional libraries are created by reflection and
 * registered only when creation returns non-null.
 */
public class AdapterManager {
	
    private Activity mActivity;
    
	private final Map<String, BaseAdapter> mAdapters = new HashMap<String, BaseAdapter>() {
	};
	
	public void putAdapter(String libKey, BaseAdapter adapter) {
		mAdapters.put(libKey, adapter);
	}
	
	/**
	 * Caches only a non-null result, so a later call retries once the adapter has been registered.
	 */
	public FirebaseLib getFirebaseLib() {
		if (mFirebaseLib == null)
			mFirebaseLib = getFirebaseAdapter("nf_firebase_lib");
		return mFirebaseLib;
	}

	/**
	 * The "nf_google_pay_lib" key wins over "nf_google_play_lib". payType records which key
	 * matched: 2 for pay, 1 for play. Returns null when neither key is registered, and the lookup
	 * is retried on the next call.
	 */
	public GooglePayLib getGooglePlayLib() {
		if (mGooglePlayLib == null) {
			if(mAdapters.containsKey("nf_google_pay_lib")) {
				mGooglePlayLib = (GooglePayLib) mAdapters.get("nf_google_pay_lib");
				mGooglePlayLib.payType = 2;
			}else if(mAdapters.containsKey("nf_google_play_lib")) {
				mGooglePlayLib = (GooglePayLib) mAdapters.get("nf_google_play_lib");
				mGooglePlayLib.payType = 1;
			}
		}
		return mGooglePlayLib;
	}

	public void loadLocalNotification(){
		BaseAdapter adapter = ReflectUtil.createInstance(mLocalNotificationClassName, mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("LocalNotification",adapter);
	}
	
	public void loadHippoAnalytics(){
		BaseAdapter adapter = ReflectUtil.createInstance("com.nf.hippo.analytics.HPAnalytics", mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("HippoAnalytics",adapter);
	}
	
	/**
	 * Only probes for the class. The created instance is discarded and not registered.
	 */
	public boolean hasHippoMutualPush(){
		Object adapter =  ReflectUtil.createInstance("com.nf.hippo.mutual.HPMutualPush", mGetInstanceMethodName, mActivity);
    	
    	return adapter != null;
	}
	
	public void loadBytePlus(){
		BaseAdapter adapter =  ReflectUtil.createInstance("com.nf.byteplus.BytePlusManager", mGetInstanceMethodName, mActivity);
    	if(adapter != null) mAdapters.put("nf_byteplus_lib",adapter);
	}
	
	/**
	 * Probe only, like hasHippoMutualPush. Nothing is registered.
	 */
	public boolean hasNFLocation(){
		Object adapter =  ReflectUtil.createInstance("com.nf.location.NFLocation", mGetInstanceMethodName, mActivity);
    	
    	return adapter != null;
	}
	
	public void loadGooglePlayCore(){
		BaseAdapter adapter = ReflectUtil.createInstance("com.nf.google.GooglePlayCoreManager", mGetInstanceMethodName,mActivity);
    	if (adapter != null)    mAdapters.put("nf_google_play_core_lib",adapter);
	}

	public void loadGooglePlayGames(){
		BaseAdapter adapter = ReflectUtil.createInstance("com.nf.google.NFGPGames", mGetInstanceMethodName, mActivity);
		if (adapter != null) mAdapters.put("nf_google_play_games_lib", adapter);
	}

	FirebaseLib mFirebaseLib;
	GooglePayLib mGooglePlayLib;
	String mLocalNotificationClassName = "com.melvirex.service.LocalNotification";
	String mGetInstanceMethodName = "getInstance";
	Class[] mParamTypes = new Class[] { int.class, String.class };
	
	/**
	 * Returns null for a name that has not been registered.
	 */
	public BaseAdapter getAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return mAdapters.get(adapterName);
		}
		return null;
	}
	
	/**
	 * The cast throws ClassCastException if the registered adapter is not an AdBase. The same
	 * holds for the other typed getters.
	 */
	public AdBase getAdBase(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (AdBase) mAdapters.get(adapterName);
		}
		return null;
	}
	
	public PluginAdapter getPluginAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (PluginAdapter) mAdapters.get(adapterName);
		}
		return null;
	}
	
	public LibAdapter getLibAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (LibAdapter) mAdapters.get(adapterName);
		}
		return null;
	}
	
	public FirebaseLib getFirebaseAdapter(String adapterName) {
		if (mAdapters.containsKey(adapterName)) {
			return (FirebaseLib) mAdapters.get(adapterName);
		}
		return null;
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}
}
