/*
 * Sets up the game activity and bridges Android and Facebook events to the native game layer
 * through PushJniService. onCreate starts the JNI service, the splash image, Firebase analytics
 * with remote-config defaults and a pooled SDK init, then tells the native side the activity was
 * created. initAndroidData, when called, registers the Facebook logger, share and login listeners
 * and schedules FCM setup one second later as message 6400, which reaches myHandleMessage through
 * the message callback the base class registers with GameEntry. Most Facebook results are posted
 * to the Cocos GL thread before calling into native code.
 */
package com.alranix.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.firebase.fcm.FCMManager;
import com.nf.cinterface.CallBackFireBase;
import com.nf.common.Common;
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
import com.nf.permission.PermissionUtils;
import com.nf.pool.NFThreadPool;
import com.nf.util.NFDebug;
import com.alranix.service.JniService;
import com.alranix.service.PushJniService;
import com.alranix_block_library.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAppActivity extends Cocos2dxActivityBase {

    /**
     * Static handle set in onCreate; the pooled Common init reads it from another thread, so it
     * must be assigned before that task is submitted.
     */
    private static BaseAppActivity instance;
    public int isForeground = -1;

    public boolean isShowLogo = true;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JniService receives this activity before JniService.initData and the Firebase setup
        // below run.
        JniService.getInstance().init(this);

        instance = this;

        GameEntry.Activity().setSplashResId(R.drawable.ic_splash_page);
        JniService.initData();
        // Remote config values reach native code as one string, either the callback list's
        // toString or a JSON object built from defaults.
        FirebaseManager.InitAnalytics(instance, R.xml.remote_config_defaults, new CallBackFireBase() {
            @Override
            public void onCallBack(NFList<FBCData> obj) {
                try {
                    if (obj != null) {
                        PushJniService.pushFirebaseRemoteConfig(obj.toString());
                    }else{
                        JSONObject data = new JSONObject();
                        data.put("arcade_value", FirebaseManager.getInstance().getLongValue("arcade_value"));
                        data.put("stage_value", FirebaseManager.getInstance().getLongValue("stage_value"));
                        data.put("Test_ADshow", FirebaseManager.getInstance().getLongValue("Test_ADshow"));
                        String dataStr = data.toString();
                        NFDebug.LogD("FBRemoteConfig data =" + dataStr);
                        PushJniService.pushFirebaseRemoteConfig(dataStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Common init runs on the thread pool under the label "init sdk", so onCreate does not
        // wait for it and it may still be running when the native side is notified below.
        NFThreadPool.Submit("init sdk", new Runnable() {
            @Override
            public void run() {
                Common.getInstance().init(BaseAppActivity.instance, true);
            }
        });
        PushJniService.appActivityOnCreate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void initAndroidData() {
        System.out.println(">>> launch initAndroidData");
        Log.v("imageLoaded", " imageLoaded > initAndroidData");
        //初始化fb
        initFacebook();

        //延时初始化FCM
        GameEntry.Activity().sendEmptyMessageDelayed(6400, 1000L);
    }

    @Override
    protected void myHandleMessage(Message msg) {
        // Code 6400 is the only message handled here; any other code falls through and is ignored.
        super.myHandleMessage(msg);
        switch (msg.what) {
            case 6400:
                FCMManager.getInstance().Init(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("imageLoaded", " imageLoaded > onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The base class has already forwarded every result to GameEntry; only these three request
        // codes are also pushed, with the same payload, to both the Facebook_Login and
        // Facebook_Share channels.
        if (requestCode == 64207 || requestCode == 64206
                || requestCode == 64208) {
            NFNotification.Push("Facebook_Login", "ActivityResult", requestCode, resultCode, data);
            NFNotification.Push("Facebook_Share", "ActivityResult", requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.v("imageLoaded", " imageLoaded > onWindowFocusChanged" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be cleared while another window holds focus, so they are applied
        // again each time focus returns.
        if (hasFocus) {
            hideVirtualButtons();
        }
    }

    @SuppressLint("NewApi")
    public void hideVirtualButtons() {
        // Hides the status and navigation bars; sticky immersive lets a swipe show them only
        // briefly, and the layout flags keep content sized as if full screen so it does not jump
        // when the bars appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }


    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroy() {
        // Facebook share cleanup runs before the base teardown (which calls GameEntry.OnDestroy);
        // notifications and the thread pool are shut down only after it.
        FacebookShare.OnDestroy();
        super.onDestroy();

        NFNotification.getInstance().onDestroy();
        NFThreadPool.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed and returns true, so it never finishes the activity; it only
        // moves focus to the GL view, if a Cocos activity context exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            if (activity != null) {
                activity.getGLSurfaceView().requestFocus();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to PermissionUtils; super is not called.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initFacebook() {
        System.out.println(">>> launch initFacebook");

        FacebookLogger.InitActivity(this);

        FacebookShare.InitActivity(this, new ShareListener() {
            @Override
            public void onShareFail() {
                // Share results are posted to the GL thread so the native callback runs on the
                // game's render thread.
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

        FacebookLogin.InitActivity(this, new LoginListener() {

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

            @Override
            public void onFacebookId(final String fbId) {
                // Unlike the other login callbacks, the id is sent directly on the calling thread
                // without posting to the GL thread.
                PushJniService.sendFacebookId(fbId);
            }

            @Override
            public void onFacebookData(final JSONObject object) {
                // Builds "id|name|url", e.g. "7|Player|img". If any of the three keys is missing,
                // the JSONException returns early and nothing is sent.
                final StringBuffer tempString = new StringBuffer();
                try {
                    String id = object.getString("id");
                    String name = object.getString("name");
                    String imgUrl = object.getString("url");
                    tempString.append(id).append("|").append(name).append("|").append(imgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.sendFacebookUserData(tempString.toString());
                        }
                    });
                } catch (Exception e) {
                    // Any failure while posting the runnable is swallowed here.
                    e.fillInStackTrace();
                }
            }


            @Override
            public void sendFriendIdsData(final JSONArray friendsArray) {
                // A null array sends nothing; an empty array sends an empty string.
                if (friendsArray == null) {
                    return;
                }
                final StringBuffer sb = new StringBuffer();
                try {
                    // Each friend adds "id,name#", so two friends give "1,A#2,B#". If an entry
                    // fails to parse, the loop stops and the part already built is still sent.
                    if (friendsArray.length() > 0) {
                        for (int i = 0; i < friendsArray.length(); i++) {
                            JSONObject o = friendsArray.getJSONObject(i);
                            sb.append(o.getString("id") + "," + o.getString("name") + "#");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.sendFbFriendsData(sb.toString());
                    }
                });
            }


        });
    }

    public void login(final int loginWay) {

    }

}
