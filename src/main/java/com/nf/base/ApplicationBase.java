/*
 * Application startup: hands the context to the settings, app-info and language utilities,
 * separates WebView data per process, then starts GameEntry's config service, user manager and
 * analytics, in that order.
 */
package com.nf.base;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;

import com.nf.entry.GameEntry;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFLanguage;
import com.nf.util.NFSetting;

public class ApplicationBase extends Application {

	//--------------------------------------------------------------------------
	public void onCreate() {

		super.onCreate();

		NFSetting.SetContext(this);
		AppInfoUtil.SetContext(this);

		NFLanguage.SetContext(this);

		FixWebView();

		GameEntry.ConfigService().OnCreate(this);
		GameEntry.UserMgr().Init();

		GameEntry.RBI().initApp();

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//每個 process 使用各自的 WebView 資料目錄
	protected void FixWebView() {
		// The suffix API exists only from Android P, so older versions keep the shared default
		// directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			android.webkit.WebView.setDataDirectorySuffix(Application.getProcessName());
		}
	}
}
