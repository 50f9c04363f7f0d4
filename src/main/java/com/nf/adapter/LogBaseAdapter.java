package com.nf.adapter;

import util.LogUtil;
import util.ReflectUtil;

public class LogBaseAdapter {

	/**
	 * Logs only when LogUtil reports debug mode.
	 */
	public void LogVersionName(String obj, String version){
		if (LogUtil.isDebug()) {
			ReflectUtil.logVersion(obj, version);
		}
	}
}
