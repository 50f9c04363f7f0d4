/*
 * Loads the CrushSaga native library on class load and only warns if it is missing. onCreate logs
 * and swallows base-class exceptions, then stores the instance.
 */
package com.alranix.crushSaga;

import app.main.GameApplication;

import com.nf.util.NFDebug;

public class MyApplication extends GameApplication {
	private static MyApplication instance;

	static {
		try {
			java.lang.System.loadLibrary("CrushSaga");
		} catch (UnsatisfiedLinkError ule) {
			ule.printStackTrace();
			NFDebug.LogW("JNI WARNING: Could not load CrushSaga.so");
		}
	}

	@Override
	public void onCreate() {
		try {
			super.onCreate();
		} catch (Exception e) {
			NFDebug.LogW(e.getMessage());
		}
		instance = this;
	}

}
