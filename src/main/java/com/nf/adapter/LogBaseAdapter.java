package com.nf.adapter;

import com.nf.util.NFDebug;
import com.nf.util.NFFactory;

public class LogBaseAdapter {

	/**
	 * Logs only when NFDebug reports debug mode.
	 */
	public void LogVersionName(String tag, String path){
		if (NFDebug.IsDebug()) {
			NFFactory.LogVersionName(tag, path);
		}
	}
}
