/*
 * Tracks play milestones and turns them into analytics events. Cumulative counts of level ends, ad
 * shows, ad watch time and online time, plus retention days, are compared with per-event threshold
 * lists from AnalyticsConfig, and each threshold crossed sends one named event. Type 1 events
 * (logged as Firebase) go to FBBase and HPAnalytics, and type 2 events (logged as Singular) go to
 * the nf_singular_lib plugin. initApp must run before Init, because Init reads first_open_time for
 * running days and retention and then starts a 5-second timer. Events raised before FBBase reports
 * it has finished initializing wait in mEventBIList, and paused time is removed from the online
 * time reported on each tick.
 */
package com.nf.analytics;

import com.alibaba.fastjson.JSONObject;
import com.nf.common.lib.R;
import com.nf.entry.GameEntry;
import com.nf.model.AnalyticsConfig;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFBundle;
import com.nf.util.NFDebug;
import com.nf.util.NFSetting;
import com.nf.util.NFTimes;
import com.nf.util.evaluator.NFEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UniversalRBI {
    /**
     * Cached readiness of FBBase. Once true it is never rechecked; while false, each
     * getIsInitAnalytics call tests again.
     */
    boolean isInitAnalytics = false;
    /**
     * Holds bundles built while analytics was not ready. It is synchronized because callers of the
     * public event methods add to it and the Timer thread removes from its head.
     */
    private final List<NFBundle> mEventBIList = Collections.synchronizedList(new ArrayList<>());


    /**
     * Whole days since first_open_time, as computed in Init. It is compared with the stored
     * running_days so that Retention fires once per new day count.
     */
    long mRunningDays = 0;
    boolean isPause = false;

    /**
     * Set by Init just before the timer is scheduled. Until then, onResume does not add pause
     * spans to pauseTime.
     */
    boolean isStarTime = false;
    /**
     * Start of the current online-time window. initApp sets it, and each unpaused tick moves it to
     * the tick time.
     */
    private long gameTime;
    /**
     * Becomes 1 when the lib_bi_channel resource contains BI_MI, which makes SendData rename
     * GameEnd events.
     */
    private int mBIChannel = 0;
    private JSONObject purchase_ids_List = null;
    private boolean isReadPurchase = false;
    /**
     * Paused milliseconds collected inside the current window; each unpaused tick resets it to 0.
     */
    long pauseTime;
    long startPauseTime;

    public void initApp() {
        // Written only while the stored value is 0, so the first launch's time is kept on later
        // runs.
        if (NFSetting.GetLong("first_open_time") == 0)
            NFSetting.SetLong("first_open_time", System.currentTimeMillis());
        gameTime = System.currentTimeMillis();
    }

    public void onResume() {
        // The span is added only when the pause began after Init; the next tick then subtracts it
        // from elapsed time.
        if (isStarTime && startPauseTime > 0) {
            pauseTime += System.currentTimeMillis() - startPauseTime;
        }
        isPause = false;
    }

    public void onPause() {
        isPause = true;
        if (isStarTime) {
            startPauseTime = System.currentTimeMillis();
        }
    }

    public void Init() {
        try {
            if (AppInfoUtil.GetResStr(R.string.lib_bi_channel).contains("BI_MI"))
                mBIChannel = 1;
            mRunningDays = NFTimes.DiffDays2(NFSetting.GetLong("first_open_time"));
            NFDebug.LogD("nf_common_lib_bi", "running_days=", NFDebug.LogStr(mRunningDays)
                    , ",first_open_time=", NFDebug.LogStr(NFSetting.GetLong("first_open_time")));
            // Example: stored 2 and computed 3 stores 3, sends Retention with idx 3, and resets
            // the daily data.
            if (mRunningDays != NFSetting.GetLong("running_days")) {
                NFSetting.SetLong("running_days", mRunningDays);
                SetEventName("Retention", mRunningDays, 0, 0);
                NFSetting.SetBool("app_update_long", false);
                GameEntry.UserMgr().CleanDayData();
            }
            isStarTime = true;
            // Every 5 seconds: flush one queued event and report the online time since the last tick
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (!isPause) {
                        long ntime = System.currentTimeMillis();
                        // Example: gameTime 10,000, pauseTime 1,000 and ntime 15,000 give 4,000 ms
                        // of active time for this tick.
                        long time = ntime - gameTime - pauseTime;
                        if (getIsInitAnalytics() && mEventBIList.size() > 0) {
                            NFBundle bundle = mEventBIList.get(0);
                            // Removed before dispatch so a bundle is not sent twice. Analytics
                            // recycles it afterwards.
                            mEventBIList.remove(bundle);
                            Analytics(bundle);
                        }
                        onOnlineTime(time, ntime);
                        // Resetting the window means the next tick reports only time after ntime.
                        // Paused ticks skip this, so their span stays in the window.
                        pauseTime = 0;
                        gameTime = ntime;
                    }
                }
            };
            // First run after 1 s, then every 5 s, on the new Timer's own thread.
            new Timer().schedule(task, 1000, 5000);
        } catch (Exception e) {
            NFDebug.LogE("nf_common_lib_bi", "init " + e.getMessage());
        }
    }

    public boolean getIsInitAnalytics() {
        if (!isInitAnalytics) {
            isInitAnalytics = GameEntry.FBBase() != null && GameEntry.FBBase().IsInitFinished();
        }
        return isInitAnalytics;
    }

    public void levelEnd() {
        SetEventName("GameEnd", 1, 0, 0);
    }

    /**
     * Sends purchase_success_times with the product idx. It also sends a revenue event named from
     * purchase_ids_List when that map holds idx.
     */
    public void purchase_success(String idx) {
        initPurchase();
        analytics("purchase_success_times", idx);
        if (purchase_ids_List != null && purchase_ids_List.containsKey(idx)) {
            analytics("purchase_redvenue_" + purchase_ids_List.getString(idx), idx);
        }
    }

    protected void SendData(AnalyticsConfig mConfig, String idxName, long idx,
                            String appendName, String log, long targetValue,
                            long targetValue2, long curCount, int eventType) {
        // Moves this event's threshold index forward, so a fired threshold is not sent again and
        // the next call checks the next list entry.
        GameEntry.UserMgr().SetNoteIdx(idxName, idx + 1, false);
        // Example: EventKey K, targetValue2 5 and appendName "m" give "K5m".
        String eventName = mConfig.EventKey + targetValue2 + appendName;
        if (mBIChannel == 1 && mConfig.EventName.equals("GameEnd")) {
            if (mConfig.TimeType == 101) {
                eventName = "firstday_complete_" + targetValue2;
            } else if (mConfig.TimeType == 100) {
                eventName = "game_complete_" + targetValue2;
            }
        }
        // targetValue is the threshold already scaled to milliseconds for AdsTime and Online,
        // while targetValue2 keeps the list value used in the name.
        NFBundle bundle = NFBundle.createWithString("nf_value", String.valueOf(targetValue));
        bundle.tag = eventName;
        bundle.mEventType = eventType;
        // Sent now if analytics is ready; otherwise queued for the timer to send one per tick.
        if (getIsInitAnalytics()) {
            Analytics(bundle);
        } else {
            mEventBIList.add(bundle);
        }
        NFDebug.LogD("nf_common_lib_bi", log, eventName, " targetValue="
                , NFDebug.LogStr(targetValue), " targetValue2=", NFDebug.LogStr(targetValue2), ",curCount =", NFDebug.LogStr(curCount));
    }

    /**
     * Adds idx to the stored count for this event and list type, then checks the count against the
     * list entry at the current threshold index. A match sends the event through SendData.
     */
    protected void SetAnalytics(AnalyticsConfig mConfig, long idx, int type, double ecpm) {
        // For condition 50401 the configured expression is evaluated on ecpm, and a false result
        // drops the call before any count is stored.
        if (mConfig.ConditionType == 50401) {
            if (!NFEvaluator.GetBooleanResult(mConfig.Evaluator, "ecpm", ecpm)) {
                return;
            }
        }

        String eventKey = mConfig.EventKey;
        if (type == 2) {
            eventKey = mConfig.EventSingularKey;
        }
        long count = GameEntry.UserMgr().GetNoteCount(eventKey);
        boolean isRetention = mConfig.EventName.equals("Retention");
        boolean show = false;
        if (!isRetention) {
            // Counts are kept separately per list type, because type 2 uses EventSingularKey.
            // Example: stored 2 plus idx 1 stores and tests 3.
            idx = count + idx;
            GameEntry.UserMgr().SetNoteCount(eventKey, idx, false);
        }
        String eventIdxName = mConfig.EventKeyIdx;
        if (type == 2) {
            eventIdxName = mConfig.EventSingularKeyIdx;
        }
        int mNoteIdx_value = GameEntry.UserMgr().GetNoteIdx(eventIdxName).intValue();
        List<Integer> mAnalyticsList = null;
        if (type == 1) {
            mAnalyticsList = mConfig.GetFirebaseList();
        } else if (type == 2) {
            mAnalyticsList = mConfig.GetSingularList();
        }
        long target = 0L;
        long target2 = 0L;
        String log = "BI Firebase ";
        if (type == 2) {
            log = "BI Singular ";
        }
        String appendName = "n";
        if (null != mAnalyticsList) {
            if (!mConfig.EventName.equals("Retention")) {
                // Once every threshold has been used, the index is past the end of the list and
                // nothing more fires.
                if (mNoteIdx_value < mAnalyticsList.size()) {
                    target = mAnalyticsList.get(mNoteIdx_value).intValue();
                    target2 = target;
                    if (mConfig.EventName.equals("AdsTime")) {
                        // Thresholds are in seconds and compared with milliseconds. Example: 30 s
                        // gives 30,000, so 31,000 ms of ad time fires "K30s".
                        target *= 1000;
                        if (idx > target) {
                            show = true;
                        }
                        appendName = "s";
                    } else if (mConfig.EventName.equals("Online") || mConfig.EventName.equals("OnlineOnce")) {
                        // Thresholds are in minutes. Example: 5 gives 300,000, so a cumulative
                        // 305,000 ms fires "K5m". At most one threshold fires per call, and any
                        // others already passed fire on later calls.
                        target *= 60 * 1000L;
                        if (idx > target) {
                            show = true;
                        }
                        appendName = "m";
                    } else {
                        // Count events fire only on an exact match, e.g. list entry 3 fires when
                        // the count reaches 3.
                        if (idx == target) {
                            show = true;
                        }
                    }
                }
            } else {
                // Retention days are not accumulated: idx is the day count itself, and any list
                // entry equal to it fires.
                for (int i = 0; i < mAnalyticsList.size(); i++) {
                    target = mAnalyticsList.get(i).intValue();
                    if (target == idx) {
                        NFDebug.LogD("nf_common_lib_bi", log, "\u7b2c", NFDebug.LogStr(idx), "\u5929");
                        show = true;
                        break;
                    }
                }
                target2 = target;
                appendName = "d";
            }
        }

        if (show) {
            SendData(mConfig, eventIdxName, mNoteIdx_value, appendName, log, target, target2, idx, type);
        }
    }

    protected void SetFirebaseAnalytics(AnalyticsConfig mConfig, long idx, double ecpm) {
        if (null == mConfig.GetFirebaseList()) {
            return;
        }
        SetAnalytics(mConfig, idx, 1, ecpm);
    }

    protected void SetSingularAnalytics(AnalyticsConfig mConfig, long idx, double ecpm) {

        if (null == mConfig.GetSingularList()) {
            return;
        }
        SetAnalytics(mConfig, idx, 2, ecpm);
    }

    /**
     * Routes one raw value to every enabled config of the named event. TimeTypes 100 and 101
     * always pass, 102 passes only within a window after first open, and other types are ignored.
     */
    protected void SetEventName(String EventName, long idx, long curTime, double ecpm) {
        List<AnalyticsConfig> mList = GameEntry.UserMgr().GetAnalyticsConfigMapList(EventName);
        if (null == mList) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            AnalyticsConfig mConfig = mList.get(i);
            if (mConfig.Status == 1) {
                switch (mConfig.TimeType) {
                    case 100:
                    case 101:
                        SetFirebaseAnalytics(mConfig, idx, ecpm);
                        SetSingularAnalytics(mConfig, idx, ecpm);

                        break;
                    case 102:
                        long mOpenTime = NFSetting.GetLong("first_open_time");
                        if (curTime == 0)
                            curTime = NFTimes.CurrentTimeMillis();
                        // Example: TimeValue 24 allows 86,400,000 ms after first_open_time; later
                        // values are dropped.
                        if (curTime - mOpenTime <= (long) mConfig.TimeValue * 60 * 60 * 1000) {
                            SetFirebaseAnalytics(mConfig, idx, ecpm);
                            SetSingularAnalytics(mConfig, idx, ecpm);
                        }
                        break;
                }
            }
        }
    }
    private long intStart;
    public void IntShow(double ecpm) {
        // Records when the interstitial was shown, so that adClose can measure how long it stayed
        // open.
        intStart = NFTimes.CurrentTimeMillis();
        SetEventName("IntShow", 1, 0, ecpm);
    }

    public void adClose() {
        // The value is the milliseconds since the last IntShow, and it adds to the cumulative
        // AdsTime count.
        SetEventName("AdsTime", NFTimes.CurrentTimeMillis() - intStart, 0, 0);
    }

    public void RvShow(double ecpm) {
        SetEventName("RvShow", 1, 0, ecpm);
    }

    private void onOnlineTime(long elapsed, long now) {
        // The same elapsed time feeds both events, and the tick time is used for the TimeType 102
        // window check.
        SetEventName("Online", elapsed, now, 0);
        SetEventName("OnlineOnce", elapsed, now, 0);
    }

    @Deprecated
    public void analytics(String key, String value) {
        // Sends straight to FBBase and HPAnalytics without queuing, whether or not initialization
        // has finished.
        NFBundle bundle = NFBundle.createWithString("nf_value", value);
        if (GameEntry.FBBase() != null) {
            GameEntry.FBBase().OnEvent(key, bundle);
        }
        if (GameEntry.HPAnalytics() != null)
            GameEntry.HPAnalytics().OnEvent(key, bundle);
        bundle.recycle();
    }

    protected void Analytics(NFBundle mBundle) {
        // Type 1 goes to FBBase and HPAnalytics under the bundle's tag. Type 2 sends only the tag
        // to the nf_singular_lib plugin, and any other type sends nothing.
        if (mBundle.mEventType == 1) {
            if (GameEntry.FBBase() != null)
                GameEntry.FBBase().OnEvent(mBundle.tag, mBundle);
            if (GameEntry.HPAnalytics() != null)
                GameEntry.HPAnalytics().OnEvent(mBundle.tag, mBundle);
        } else if (mBundle.mEventType == 2) {
            AnalyticsBase singularBase = GameEntry.Adapter().getPluginAdapter("nf_singular_lib");
            if (singularBase != null) {
                singularBase.OnEvent(mBundle.tag);
            }
        }
        // The bundle is recycled after dispatch, so callers must not reuse it.
        mBundle.recycle();
    }

    private void initPurchase() {
    }
}
