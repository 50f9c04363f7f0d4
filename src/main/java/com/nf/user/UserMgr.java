/*
 * Loads analytics event configs from the "RemoteConfigs" object of the config service and groups
 * them by event name. It also keeps a cache of long counters that reads from NFSetting and writes
 * through to it. Init has to run before the groups or mDayList hold anything, because
 * CheckRemoteConfig only edits groups that already exist. Configs with TimeType 101 are also put
 * in mDayList, so CleanDayData can zero their four counter keys. Counter reads fill NoteCount from
 * NFSetting on first access, and every write updates both the cache and NFSetting.
 */
package com.nf.user;

import com.alibaba.fastjson.JSONObject;
import com.nf.entry.GameEntry;
import com.nf.model.AnalyticsConfig;
import com.nf.util.NFDebug;
import com.nf.util.NFFactory;
import com.nf.util.NFSetting;
import com.nf.util.NFTimes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserMgr {
    /**
     * One cache serves both the Count and Idx accessors, so a count key and an idx key with the
     * same string are the same entry.
     */
    public Map<String, Long> NoteCount = new HashMap<>();

    /**
     * A single event name can map to several configs, kept in insertion order.
     */
    protected Map<String, List<AnalyticsConfig>> mAnalyticsConfigMapList = new HashMap<>();
    protected List<AnalyticsConfig> mDayList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so a caller that edits it changes the stored
     * group.
     */
    public List<AnalyticsConfig> GetAnalyticsConfigMapList(String key) {
        if (mAnalyticsConfigMapList.containsKey(key)) {
            return mAnalyticsConfigMapList.get(key);
        }
        return null;
    }

    public void Init() {
        InitRemoteConfigs();
    }

    private void InitRemoteConfigs() {
        if (GameEntry.ConfigService().GetConfig() != null) {
            JSONObject remoteConfigs = GameEntry.ConfigService().GetConfig().getJSONObject("RemoteConfigs");
            if (remoteConfigs != null) {
                for (String key : remoteConfigs.keySet()) {
                    // Each entry value is parsed from its string form. Grouping uses the parsed
                    // EventName, not the JSON key.
                    AnalyticsConfig analyticsConfig = NFFactory.CreatorModel(remoteConfigs.getString(key), AnalyticsConfig.class);
                    analyticsConfig.SetKeyValue();
                    if (mAnalyticsConfigMapList.containsKey(analyticsConfig.EventName)) {
                        mAnalyticsConfigMapList.get(analyticsConfig.EventName).add(analyticsConfig);
                    } else {
                        List<AnalyticsConfig> analyticsConfigs = new ArrayList<>();
                        analyticsConfigs.add(analyticsConfig);
                        mAnalyticsConfigMapList.put(analyticsConfig.EventName, analyticsConfigs);
                    }
                    // 101: counters that are reset daily
                    if (analyticsConfig.TimeType == 101) {
                        mDayList.add(analyticsConfig);
                    }
                }
            }
        } else {
            // Without a config object nothing is loaded, and the map and mDayList keep their
            // current contents.
            NFDebug.LogE("nf_common_lib", "mAdSceneObject is null");
        }
    }

    /**
     * Only the first read of a key goes to NFSetting, defaulting to 0. Later reads use the cache,
     * so a value changed directly in NFSetting is not seen here.
     */
    public Long GetNoteCount(String key) {
        if (NoteCount.containsKey(key)) {
            return NoteCount.get(key);
        } else {
            Long value = NFSetting.GetLong(key, 0L);
            NoteCount.put(key, value);
            return value;
        }
    }

    /**
     * With isAdd, value is added to the current count, e.g. 3 plus 2 stores 5. If the key is not
     * cached yet, the count is read from NFSetting first.
     */
    public void SetNoteCount(String key, Long value, boolean isAdd) {
        if (isAdd) {
            value = GetNoteCount(key) + value;
        }
        NoteCount.put(key, value);
        NFSetting.SetLong(key, value);
    }

    /**
     * Uses the same lookup and cache as GetNoteCount.
     */
    public Long GetNoteIdx(String key) {
        Long endIdx;
        if (NoteCount.containsKey(key)) {
            endIdx = NoteCount.get(key);
        } else {
            endIdx = NFSetting.GetLong(key, 0L);
            NoteCount.put(key, endIdx);
        }
        return endIdx;
    }

    /**
     * Works like SetNoteCount: with isAdd, 4 plus 1 stores 5 in both the cache and NFSetting.
     */
    public void SetNoteIdx(String key, Long value, boolean isAdd) {
        if (isAdd) {
            value = GetNoteIdx(key) + value;
        }
        NoteCount.put(key, value);
        NFSetting.SetLong(key, value);
    }

    /**
     * Zeros the four keys of each daily config, stored and cached, then empties mDayList, so a
     * second call does nothing until Init runs again.
     */
    public void CleanDayData() {
        if (mDayList != null) {
            for (int i = 0; i < mDayList.size(); i++) {
                AnalyticsConfig analyticsConfig = mDayList.get(i);
                // Each reset also persists 0 through NFSetting.
                SetNoteCount(analyticsConfig.EventKey, 0L, false);
                SetNoteCount(analyticsConfig.EventKeyIdx, 0L, false);
                SetNoteCount(analyticsConfig.EventSingularKey, 0L, false);
                SetNoteCount(analyticsConfig.EventSingularKeyIdx, 0L, false);
            }
            mDayList.clear();
        }
    }

    /**
     * Only configs with Status 1 are applied, and only if their EventName already has a group; a
     * config for a new event name is dropped. A matching EventKey replaces the old entry but moves
     * it to the end of the list. Configs applied here are never added to mDayList. The elapsed
     * time is logged in every case.
     */
    public void CheckRemoteConfig(String msg) {
        long startTime = NFTimes.CurrentTimeMillis();
        AnalyticsConfig analyticsConfig = NFFactory.CreatorModel(msg, AnalyticsConfig.class);
        if (analyticsConfig.Status == 1) {
            analyticsConfig.SetKeyValue();
            List<AnalyticsConfig> analyticsConfigs = GetAnalyticsConfigMapList(analyticsConfig.EventName);
            if (analyticsConfigs != null) {
                boolean hasID = false;
                for (int i = 0; i < analyticsConfigs.size(); i++) {
                    AnalyticsConfig config = analyticsConfigs.get(i);
                    if (Objects.equals(analyticsConfig.EventKey, config.EventKey)) {
                        // The loop breaks right after changing the list, so it never walks the
                        // shifted indices.
                        analyticsConfigs.remove(config);
                        analyticsConfigs.add(analyticsConfig);
                        hasID = true;
                        break;
                    }
                }
                if (!hasID) {
                    NFDebug.LogD("nf_common_lib", "CheckRemoteConfig add ", analyticsConfig.EventKey);
                    analyticsConfigs.add(analyticsConfig);
                }
            }
        }
        NFDebug.LogI("nf_common_lib_bi", "CheckRemoteConfig = " + (NFTimes.CurrentTimeMillis() - startTime));
    }
}
