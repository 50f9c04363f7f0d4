package com.nf.adapter;

import com.nf.util.NFDebug;
import com.nf.util.NFFactory;

public class LogBaseAdapter {

	/**
	 * Logs only when LogUtil reports debug mode.
	 */
	public void LogVersionName(String obj, String version){
		if (NFDebug.IsDebug()) {
			NFFactory.LogVersionName(obj, version);
		}
	}
}
