/*
 * Singleton that keeps two counters, CodeVideo and CodeInstitival, persisted in the private
 * SharedPreferences file "StaticBase". It also holds a flag for showing an interstitial on resume
 * and forwards page events. Init loads the counters and OnDestory saves them. Init must come
 * first, because saving needs the stored activity.
 */
package com.alranix.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nf.entry.GameEntry;
import com.nf.firebase.FirebaseManager;

public class StatisticService {
    private static StatisticService instance;
    private final String StaticBase = "StaticBase";
    private final String StaticCodeVideo = "CodeVideo";
    private final String StaticCodeInstitival = "CodeInstitival";
    /**
     * Both counters default to 1 when nothing is stored.
     */
    private int CodeVideo = 1;
    private int CodeInstitival = 1;
    private SharedPreferences mSharePre = null;
    private Activity appActivity = null;
    private boolean ResumeShowInsAd = false;

    public StatisticService(){
    }
    public void Init(Activity pappActivity){
        appActivity = pappActivity;
        ReadBase();
    }
    public static StatisticService getInstance() {
        if (instance == null) {
            instance = new StatisticService();
        }
        return instance;
    }
    public void OnInstertitalEvent(){
    }
    public void OnResumeShowInsAd(boolean bResumeShowInsAd){
        System.out.println(">>> OnResumeShowInsAd " + bResumeShowInsAd);
        ResumeShowInsAd = bResumeShowInsAd;
    }
    public void PageEvent(String pageName) {
        System.out.println("Crash Block" + pageName);
        // Before Init nothing is logged; after it, this matches JniService.onPageStart.
        if(appActivity == null){
            return;
        }
        FirebaseManager.getInstance().logScreenView(pageName);
        if(pageName.equals("GameOverLayer")){
            GameEntry.AdManager().onGameOverLayerStart();
        }
    }
    public boolean IsResumeShowInsAd(){
        return ResumeShowInsAd;
    }
    public void OnDestory(){
        StornBase();
    }

    private void ReadBase()
    {
        try
        {
            mSharePre = appActivity.getSharedPreferences(StaticBase, Context.MODE_PRIVATE);
            // If loading fails, the exception is printed and the counters keep their defaults.
            if(mSharePre != null){
                CodeVideo = mSharePre.getInt(StaticCodeVideo, 1);
                CodeInstitival = mSharePre.getInt(StaticCodeInstitival, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void StornBase()
    {
        if(mSharePre == null){
            // Fetched again here in case loading did not keep a preferences handle.
            mSharePre = appActivity.getSharedPreferences(StaticBase, Context.MODE_PRIVATE);
        }
        if(mSharePre != null)
        {
            SharedPreferences.Editor edi = mSharePre.edit();
            edi.putInt(StaticCodeVideo, CodeVideo);
            edi.putInt(StaticCodeInstitival, CodeInstitival);
            // commit writes synchronously before returning.
            edi.commit();
        }
    }
}
