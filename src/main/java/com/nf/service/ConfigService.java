package com.nf.service;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.util.FilesUtil;
import com.nf.util.NFDebug;

/**
 * The app's config, read once from assets/nf_config.json: "Max" holds the ad unit ids and
 * "RemoteConfigs" the BI rules.
 */
public class ConfigService {
    private JSONObject mConfig;

    public void OnCreate(Application app) {
        String text = FilesUtil.readStringFromAsset(app, "nf_config.json");
        if (text == null) {
            NFDebug.LogE("nf_common_lib", "nf_config.json is missing");
            return;
        }
        mConfig = JSON.parseObject(text);
    }

    /**
     * Null until OnCreate has read the file.
     */
    public JSONObject GetConfig() {
        return mConfig;
    }
}
