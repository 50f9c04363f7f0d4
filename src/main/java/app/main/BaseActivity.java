package app.main;

import util.AppInfo;
import util.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.nf.notification.NFNotification;
import com.alranix.service.JavaToJsService;
import com.alranix.service.PushJniService;

import constants.NativeConstants;
import listener.ForegroundListener;
import listener.MessageListener;
import ads.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Cocos2d-x base activity. It forwards lifecycle events to AdManager and routes AdManager messages
 * and foreground events to overridable hooks.
 */
public class BaseActivity extends Cocos2dxActivity {



    @Override
    protected void onDestroy() {
        LogUtil.info("app onDestroy");
        super.onDestroy();
        // AdManager is destroyed after the Cocos2d-x activity has torn down.
        AdManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PushJniService().init(this);
        // AdManager messages reach handleMessage, which subclasses override. Foreground events
        // trigger notifyEnterForeground. Both listeners are registered before start().
        AdManager.getInstance().onCreate(this, new MessageListener() {
            @Override
            public void onMessage(Message msg) {
                handleMessage(msg);
            }
        },new ForegroundListener() {
            @Override
            public void onForeground(Object object) {
                notifyEnterForeground();
            }
        });
        AdManager.getInstance().start();
    }

    @Override
    protected void onStop() {
        LogUtil.debug("Cocos2dxActivityBase onStop");
        super.onStop();
        AdManager.getInstance().onStop();

    }
    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdManager.getInstance().onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        LogUtil.logTag("nf_common_lib","onWindowFocusChanged" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }


    public void showAdInspector(View view) {
        // If the mediator or its ad base is null, nothing is shown.
        if(AdManager.getMediator() != null && AdManager.getMediator().GetAdBase() != null){
            AdManager.getMediator().GetAdBase().ShowAdInspector();
            AdManager.getInstance().setInspectorShowing(false);
        }
    }

    protected void resumeSession(){
        AdManager.getInstance().resumeSession();
    }

    /**
     * Can be called from any thread. resumeSession always runs on the UI thread.
     */
    public void postResume(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resumeSession();
            }
        });
    }



    //设置Android系统栏
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏Android底部导航
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//隐藏状态栏和底部导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN//隐藏状态栏
        );
    }

    /**
     * Hook for subclasses. By default every message is ignored.
     */
    protected void handleMessage(Message message){

    }

    protected void notifyEnterForeground() {
        // The flag is read on the calling thread. On the GL thread it picks native code or the JS
        // bridge as the receiver of the event.
        final boolean pushEnabled = AppInfo.isEnabled(NativeConstants.lib_cocos);
        try {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logTags("nf_common_lib", "imageLoaded", " imageLoaded > enterForeground");
                    if (pushEnabled) {
                        PushJniService.enterForeground();
                    } else {
                        JavaToJsService.getInstance().enterForeground();
                    }

                }
            });
        } catch (Exception e) {
            // A failure to post is reported as data instead of being thrown.
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }
}
