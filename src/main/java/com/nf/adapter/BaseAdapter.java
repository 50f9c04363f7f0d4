/*
 * Base for plugin adapters: its lifecycle and initialization hooks do nothing by default, so
 * subclasses override only those they need, and it holds the Activity, parameter object and
 * channel that subclasses share.
 */
package com.nf.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.nf.util.NFString;

public class BaseAdapter extends LogBaseAdapter{
	protected JSONObject mParaObject;
	protected Activity mActivity;
	protected boolean isInit = false;
	protected boolean _isDebug;
	
	protected String mParameterChannel = "";
	private String mParameter = "";
	
	protected void Init() {
	}
	
	public void init(Application app) {
	}

	public void onResume(Bundle inBundle) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}


	public void onResume() {
	}
	
	public void onPause() {
	}
	
	
	public void onStop() {
	}

	public void onDestroy() {
	}
	
	@Deprecated
	public void initApplication(Application app){
	}
	
	public void Init(Application app){
	}
	
	public Activity GetActivity(){
		return mActivity;
	}
	
	public JSONObject ParaObject(){
		return mParaObject;
	}
	
	public void myHandleMessage(Message msg) {
	}
	
	public void initSdk(){
	}
	
	public void Init(Activity activity) {
	}
	
	public void handlePushData(boolean isAtActivity){
	}
	
	/**
	 * Built once and cached: with mParameterChannel "cn" the first call stores "_cn", and later
	 * changes to mParameterChannel are not seen because the cached value is no longer empty.
	 */
	protected String GetParameterChannel(){
		if (NFString.IsNullOrEmpty(mParameter)) {
			mParameter = "_" + mParameterChannel;
		}
		return mParameter;
	}
}
