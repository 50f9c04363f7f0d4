/*
 * Static service locator: each accessor returns a process-wide instance held in a static field,
 * creating it on the first call and reusing it afterwards. ApplicationBase.onCreate reaches
 * ConfigService, UserMgr and RBI through here, and HPAnalytics and FBBase get their instances from
 * the AdapterManager by library name.
 */
package com.nf.entry;

import com.nf.ad.AdManager;
import com.nf.adapter.AdapterManager;
import com.nf.analytics.AnalyticsBase;
import com.nf.analytics.FBBase;
import com.nf.analytics.UniversalRBI;
import com.nf.service.ActivityService;
import com.nf.service.ConfigService;
import com.nf.user.UserMgr;

@SuppressWarnings("unused")
public class GameEntry {

	/**
	 * Each field stays null until its accessor first runs, so code that reads a field directly
	 * before then sees null.
	 */
	protected static ConfigService configService;

	protected static ActivityService mActivityService;

	protected static UserMgr mUserMgr;

	protected static UniversalRBI mRBI;

	protected static AdManager adManager;

	protected static AdapterManager mAdapter ;

	protected static AnalyticsBase mHPAnalytics;

	protected static FBBase mFBBase;

	public static ActivityService Activity() {
		if(mActivityService==null){
			synchronized(ActivityService.class){
				mActivityService = new ActivityService();
			}
		}
		return mActivityService ;
	}

	public static AdapterManager Adapter(){
		if(mAdapter==null){
			synchronized(AdapterManager.class ){
				mAdapter = new AdapterManager();
			}
		}
		return mAdapter ;
	}

	public static AdManager AdManager() {
		if(adManager==null){
			synchronized(AdManager.class ){
				adManager = new AdManager();
			}
		}
		return adManager;
	}

	public static UniversalRBI RBI ()    {
		if(mRBI==null){
			synchronized(UniversalRBI.class ){  //只有第一次時, 才會常區域鎖定, 之後不需要再上鎖
				mRBI = new UniversalRBI();
			}
		}
		return mRBI ;
	}

	public static ConfigService ConfigService() {
		if(configService==null){
			synchronized(ConfigService.class ){
				configService = new ConfigService();
			}
		}
		return configService;
	}

	public static AnalyticsBase HPAnalytics(){
		if(mHPAnalytics==null){
			// If the adapter lookup returns null, the field stays null and the lookup runs again
			// on every call until one succeeds.
			mHPAnalytics = Adapter().getPluginAdapter("nf_hippo_analytics_lib");
		}
		return mHPAnalytics ;
	}

	public static FBBase FBBase(){
		if(mFBBase==null){
			mFBBase = Adapter().getFirebaseAdapter("nf_firebase_lib");
		}
		return mFBBase;
	}

	public static UserMgr UserMgr(){
		if(mUserMgr==null){
			// Unlike the accessors above, creation here takes no lock.
			mUserMgr = new UserMgr();
		}
		return mUserMgr ;
	}


}
