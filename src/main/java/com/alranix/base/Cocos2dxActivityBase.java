/*
 * Links a Cocos2d-x activity to the GameEntry framework. Subclasses override myHandleMessage to
 * receive GameEntry messages. Enter-foreground is delivered either to native Cocos code or to the
 * JavaScript bridge, chosen by a boolean resource. Splash closing and the ad inspector are also
 * reached from here.
 */
package com.alranix.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.nf.cinterface.CBMessage;
import com.nf.cinterface.CallBackObj;
import com.nf.entry.GameEntry;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.nf_cc_common_lib.R;
import com.alranix.service.JavaToJsService;
import com.alranix.service.PushJniService;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Calls super first, then the matching GameEntry.Activity() hook for each lifecycle event.
 * Messages from GameEntry go to myHandleMessage, and its object callback triggers notifyEnterForeground.
 */
public class Cocos2dxActivityBase extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers after super.onCreate so GameEntry receives a fully created Cocos2d-x activity;
        // RenderView is requested only once both callbacks are in place.
        GameEntry.Activity().OnCreate(this, new CBMessage() {
            @Override
            public void onCallBack(Message msg) {
                myHandleMessage(msg);
            }
        }, new CallBackObj(){
            @Override
            public void onCallBack(Object obj) {
                notifyEnterForeground();
            }
        });
        GameEntry.Activity().RenderView();
    }

    protected void notifyEnterForeground(){
        // lib_cocos chooses the target: true calls PushJniService.enterForeground, false calls
        // JavaToJsService. It is read once and captured for the GL-thread runnable.
        final boolean isCocos = AppInfoUtil.GetResBool(R.bool.lib_cocos);
        try{
            // A missing GL view is only logged to Firebase_Data_Log; posting still proceeds, and
            // any exception it raises is caught and logged as LogException.
            if(getGLSurfaceView() == null){
                NFNotification.PushData("Firebase_Data_Log", "LogNormal", "int onResume2 mGLSurfaceView == null");
            }
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    NFDebug.LogD("nf_common_lib", "imageLoaded", " imageLoaded > enterForeground");
                    if(isCocos){
                        PushJniService.enterForeground();
                    }else{
                        JavaToJsService.getInstance().enterForeground();
                    }
                }
            });
        }catch (Exception e){
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }

    /**
     * No-op hook that receives every message GameEntry sends to this activity; BaseAppActivity
     * overrides it.
     */
    protected void myHandleMessage(Message msg){

    }
    @Override
    protected void onResume() {
        super.onResume();
        GameEntry.Activity().OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameEntry.Activity().OnPause();
    }

    @Override
    protected void onStop() {
        NFDebug.LogD("Cocos2dxActivityBase onStop");
        super.onStop();

        GameEntry.Activity().OnStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameEntry.Activity().OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        NFDebug.LogI("app onDestroy");
        super.onDestroy();
        GameEntry.Activity().OnDestroy();
    }

    protected void closeSplash(){
        GameEntry.Activity().closeSplash();
    }

    /**
     * Lets callers on other threads, such as the GL thread, close the splash, which must happen on
     * the UI thread.
     */
    public void closeSplashByUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeSplash();
            }
        });
    }

    /**
     * Does nothing unless both the ad manager and its ad base exist; after showing the inspector
     * it hides the inspector button.
     */
    public void showAdInspector(View v) {
        if(GameEntry.AdManager() != null && GameEntry.AdManager().GetAdBase() != null){
            GameEntry.AdManager().GetAdBase().ShowAdInspector();
            GameEntry.Activity().SetInspectorButton(false);
        }
    }
}
