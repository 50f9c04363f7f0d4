/*
 * Runs the game screen on top of BaseActivity. On creation it keeps the screen on, initializes
 * JniService, and stores itself in a static field. It then requests Firebase remote config, whose
 * JSON is pushed to the game on the GL thread, and starts device-info setup on a background task.
 * initAndroidData sets up Facebook logging, sharing and login, then posts message 6400 with a
 * one-second delay. When that message arrives through the handleMessage hook, SdkManager is
 * initialized. Facebook callbacks are turned into delimited strings and passed to PushJniService,
 * mostly on the GL thread. The back key is consumed so it never leaves the game.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alranix.crushSaga.R;
import com.nf.cinterface.CallBackFireBase;
import com.nf.entry.GameEntry;
import com.nf.facebook.FacebookLogger;
import com.nf.facebook.FacebookLogin;
import com.nf.facebook.FacebookShare;
import com.nf.facebook.LoginListener;
import com.nf.facebook.ShareListener;
import com.nf.firebase.FirebaseManager;
import com.nf.model.FBCData;
import com.nf.model.NFList;
import com.nf.notification.NFNotification;
import com.alranix.service.JniService;
import com.alranix.service.PushJniService;

import device.DeviceInfo;
import permission.PermissionHelper;
import sdk.SdkManager;
import tasks.TaskRunner;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends BaseActivity {

    /**
     * Assigned in onCreate and read by the remote-config call and the background device-info task.
     */
    private static GameActivity instance = null;

    public boolean active = true;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so BaseActivity has set up the bridges and GameEntry before JniService is
        // initialized.
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        JniService.getInstance().init(this);
        // Must be set before initRemoteConfig and TaskRunner.run below, since both read the static
        // field.
        instance = this;
        GameEntry.Activity().setSplashImage(R.drawable.ic_splash_page);

        JniService.initData();

        FirebaseManager.initRemoteConfig(instance, R.xml.remote_config_defaults, new CallBackFireBase() {
            @Override
            public void onCallBack(NFList<FBCData> result) {
                try {

                    // A null result pushes nothing to the game. Any exception while converting or
                    // posting is only printed.
                    if (result != null) {
                        // Converted on the callback thread so the GL runnable captures a plain
                        // String.
                        final String json = result.toString();
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                PushJniService.pushFirebaseRemoteConfig(json);
                            }
                        });


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        TaskRunner.run("init sdk", new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskRunner thread labelled "init sdk", not on the UI thread.
                DeviceInfo.getInstance().initDeviceInfo(GameActivity.instance, true);
            }
        });

        // Notifies the game only after every setup step above has been started.
        PushJniService.appActivityOnCreate();
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 6400 is the message initAndroidData schedules. Every other message code is ignored here.
        if (msg.what == 6400) {
            SdkManager.getInstance().Init(this);
        }
    }

    public void initAndroidData() {
        System.out.println(">>> launch initAndroidData");


        Log.v("imageLoaded", " imageLoaded > initAndroidData");


        initFacebook();

        // The delay is 1000 ms, so SdkManager.Init runs after the Facebook setup above has been
        // called.
        GameEntry.Activity().sendMessageDelayed(6400, 1000L);
    }

    private void initFacebook() {
        System.out.println(">>> launch initFacebook");
        FacebookLogger.init(this);
        FacebookShare.init(this,new ShareListener(){
            @Override
            public void onShareFail() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareFail();
                    }
                });
            }

            @Override
            public void onShareSuccess() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.shareSuccess();
                    }
                });

            }
        });

        FacebookLogin.init(this,new LoginListener(){
            @Override
            public void onFacebookData(final JSONObject userInfo) {

                String userInfoStr;
                try {
                    // If any of "id", "name" or "url" is missing, getString throws and nothing is
                    // sent. For example, id "42", name "Ann" and url "u" produce "42|Ann|u".
                    String id = userInfo.getString("id");// 用户id
                    String name = userInfo.getString("name");
                    String pictureUrl = userInfo.getString("url");

                    StringBuffer tmp = new StringBuffer();
                    tmp.append(id);
                    tmp.append("|");
                    tmp.append(name);
                    tmp.append("|");
                    tmp.append(pictureUrl);
                    userInfoStr = tmp.toString();
                    try {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                PushJniService.sendFacebookUserData(userInfoStr);
                            }
                        });
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void sendFriendIdsData(JSONArray resultObject) {
                // A null array sends nothing, while an empty array sends an empty string.
                if (resultObject == null) {
                    return;
                }
                final StringBuffer friendsData = new StringBuffer();
                try {
                    // Each friend adds "id,name#", so two friends give "1,A#2,B#". If a
                    // JSONException stops the loop, the entries built so far are still sent.
                    if (resultObject.length() > 0) {
                        for (int i = 0; i < resultObject.length(); i++) {
                            JSONObject obj = resultObject.getJSONObject(i);
                            friendsData.append(obj.getString("id"))
                                    .append(",")
                                    .append(obj.getString("name"))
                                    .append("#");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.sendFbFriendsData(friendsData.toString());

                    }
                });

            }

            @Override
            public void onFacebookId(String facebookId) {
                // Unlike the other callbacks, this one calls PushJniService directly on the
                // callback's thread.
                PushJniService.sendFacebookId(facebookId);
            }

            @Override
            public void onLoginFail() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.loginFail(1);
                    }
                });
            }

            @Override
            public void onLoginSuccess() {

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.loginSuccess(1);
                    }
                });
            }
        });


    }

    @Override
    public void onDestroy() {
        // Sharing is torn down before the base teardown. Notifications and TaskRunner are shut
        // down after it.
        FacebookShare.destroy();
        super.onDestroy();

        NFNotification.getInstance().onDestroy();
        TaskRunner.shutdown();
    }

    @Override
    public void onPause() {
        Log.v("imageLoaded", " imageLoaded > onResume");

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key stops the system from finishing the activity. Refocusing
        // the GL view keeps key input going to the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            if (activity != null) {
                activity.getGLSurfaceView().requestFocus();
            }
            // 什么都不处理，相当于在游戏中禁用了返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onIntEvent(int loginType) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("imageLoaded", " imageLoaded > onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // Results with these three request codes are pushed to both the Facebook_Login and
        // Facebook_Share channels. All codes have already been passed to GameEntry through super.
        if(requestCode == 64207 || requestCode == 64206 || requestCode == 64208){
            NFNotification.PushData("Facebook_Login","ActivityResult",requestCode,resultCode,data);
            NFNotification.PushData("Facebook_Share","ActivityResult",requestCode,resultCode,data);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        Log.v("imageLoaded", " imageLoaded > onWindowFocusChanged" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    //设置Android系统栏
    @SuppressLint("NewApi")
    @Override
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


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegates fully to PermissionHelper without calling super.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
