package com.alranix.crushSaga;

import util.LogUtil;

import app.main.GameApplication;

public class MyApplication extends GameApplication {
	private static MyApplication instance;

	static {
		try {
			java.lang.System.loadLibrary("CrushSaga");
		} catch (UnsatisfiedLinkError ule) {
			ule.printStackTrace();
			LogUtil.warn("JNI WARNING: Could not load CrushSaga.so");
		}
	}

	@Override
	public void onCreate() {
		try {
			super.onCreate();
		} catch (Exception e) {
			LogUtil.warn(e.getMessage());
		}
		instance = this;
	}

}
