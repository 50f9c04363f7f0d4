/*
 * Bridges a Cocos2dx activity to the shared GameEntry.Activity() controller, forwarding each
 * lifecycle callback to it after the Cocos2dx base handles it. On creation it sets up the native
 * push bridge and the JavaScript bridge, then hands GameEntry two listeners. Messages are routed
 * into the handleMessage hook, which is empty here for subclasses to fill. Foreground events go to
 * notifyEnterForeground, which picks the native or JavaScript bridge from a boolean resource. The
 * window is kept in immersive fullscreen whenever it regains focus.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alranix.crushSaga.R;
import com.nf.entry.GameEntry;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.alranix.service.JavaToJsService;
import com.alranix.service.PushJniService;

import listener.ForegroundListener;
import listener.MessageListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BaseActivity extends Cocos2dxActivity {



    @Override
    protected void onDestroy() {
        NFDebug.LogI("app onDestroy");
        super.onDestroy();
        // GameEntry is told about destruction only after the Cocos2dx base has finished its own
        // teardown.
        GameEntry.Activity().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameEntry.Activity().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bridges are set up before GameEntry receives the listeners below, which may call
        // into them.
        new PushJniService().init(this);
        JavaToJsService.getInstance().Init(this);
        // The anonymous listeners call overridable methods, so a subclass's handleMessage and
        // notifyEnterForeground receive these events.
        GameEntry.Activity().onCreate(this, new MessageListener() {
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
        // start is called only after onCreate has registered both listeners with GameEntry.
        GameEntry.Activity().start();
    }

    @Override
    protected void onStop() {
        NFDebug.LogD("Cocos2dxActivityBase onStop");
        super.onStop();
        GameEntry.Activity().onStop();

    }
    @Override
    protected void onPause() {
        super.onPause();
        GameEntry.Activity().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameEntry.Activity().onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GameEntry.Activity().onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        NFDebug.LogD("nf_common_lib","onWindowFocusChanged" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are reapplied each time focus returns, because the system can show the
        // bars again while focus is elsewhere.
        if (hasFocus) {
            hideSystemUi();
        }
    }


    /**
     * The View argument is not used. Nothing happens when either the ad manager or its ad base is
     * null.
     */
    public void showAdInspector(View view) {
        if(GameEntry.AdManager() != null && GameEntry.AdManager().GetAdBase() != null){
            GameEntry.AdManager().GetAdBase().ShowAdInspector();
            GameEntry.Activity().setInspectorShowing(false);
        }
    }

    protected void resumeSession(){
        GameEntry.Activity().resumeSession();
    }

    /**
     * May be called from any thread; resumeSession always runs on the UI thread.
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
        // The layout flags let content draw under the bars. The hide flags remove the status and
        // navigation bars. Sticky immersive mode shows them only briefly after a swipe.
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
     * Empty hook that receives every message delivered through the listener registered in
     * onCreate.
     */
    protected void handleMessage(Message message){

    }

    protected void notifyEnterForeground() {
        // Read on the calling thread and captured as final so the GL-thread runnable can use it.
        final boolean cocosEnabled = AppInfoUtil.GetResBool(R.bool.lib_cocos);
        // The catch only covers posting the runnable. Exceptions thrown later inside run() on the
        // GL thread are not caught here. Caught exceptions are pushed to the "Firebase_Data_Log"
        // channel.
        try {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    NFDebug.LogD("nf_common_lib", "imageLoaded", " imageLoaded > enterForeground");
                    // When lib_cocos is true the event goes to the native PushJniService;
                    // otherwise it goes to the JavaScript bridge.
                    if (cocosEnabled) {
                        PushJniService.enterForeground();
                    } else {
                        JavaToJsService.getInstance().enterForeground();
                    }

                }
            });
        } catch (Exception e) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }
}
