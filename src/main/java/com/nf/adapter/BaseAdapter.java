package com.nf.adapter;

import util.StringUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import param.ParaObject;

/**
 * Base for SDK adapters. Every lifecycle hook is a no-op, so a subclass overrides only the hooks
 * it needs.
 */
public class BaseAdapter extends LogBaseAdapter{
	protected ParaObject mParaObject;
	protected Activity mActivity;
	protected boolean isInit = false;
	protected boolean _isDebug;
	
	protected String mParameterChannel = "";
	private String mParameter = "";
	
	public void init(Activity activity) {
	}

	protected void Init() {
	}
	
	public void init(Application activity) {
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
	
	@Deprecated
	public void initApplication(Application app){
	}
	
	public void Init(Application app){
	}
	
	public Activity GetActivity(){
		return mActivity;
	}
	
	public ParaObject ParaObject(){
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
	 * Builds the suffix once and caches it. For example, channel "gp" gives "_gp". An empty
	 * channel gives "_", which is non-empty and so is also cached. Later changes to
	 * mParameterChannel are not picked up.
	 */
	protected String GetParameterChannel(){
		if (StringUtil.isNullOrEmpty(mParameter)) {
			mParameter = "_" + mParameterChannel;
		}
		return mParameter;
	}
}
