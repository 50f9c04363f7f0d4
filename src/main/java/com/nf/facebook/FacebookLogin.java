/*
 * init builds the singleton, registers it with LoginManager through its own CallbackManager, and
 * subscribes it to "Facebook_Login". init must run before any event is posted. A login result only
 * reaches onSuccess, onCancel or onError once the host forwards its activity result as an
 * ActivityResult event. On success, two graph requests run at the same time and answer the
 * listener separately, in whatever order they complete.
 */
package com.nf.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in. Takes the "Facebook_Login" events Login, Logout and ActivityResult; a sign-in
 * answers onLoginSuccess, onFacebookId, then onFacebookData ({id, name, url}) and
 * sendFriendIdsData ([{id, name}, ...]) from the graph, or onLoginFail.
 */
public class FacebookLogin implements FacebookCallback<LoginResult> {
    private static FacebookLogin instance;
    private Activity mActivity;
    private LoginListener mListener;
    private CallbackManager mCallbackManager;

    public static void init(Activity activity, LoginListener listener) {
        instance = new FacebookLogin();
        instance.mActivity = activity;
        instance.mListener = listener;
        instance.mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(instance.mCallbackManager, instance);
        // The handler is named by the text onLoginEvent, so renaming that method would need this
        // string changed too.
        NFNotification.Subscribe("Facebook_Login", instance, "onLoginEvent");
    }

    private void onLoginEvent(NFEvent event) {
        // Any subtype other than these three is ignored.
        switch (event.mType) {
            case "Login":
                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "user_friends"));
                break;
            case "Logout":
                LoginManager.getInstance().logOut();
                break;
            case "ActivityResult":
                // The arguments are the request code, the result code and the Intent; getInt
                // accepts a Number or numeric text.
                mCallbackManager.onActivityResult(event.getInt(0), event.getInt(1), (Intent) event.getObject(2));
                break;
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        AccessToken token = result.getAccessToken();
        // Success and the user id are reported at once, before either graph request answers.
        mListener.onLoginSuccess();
        mListener.onFacebookId(token.getUserId());

        GraphRequest request = GraphRequest.newMeRequest(token, (object, response) -> {
            // Without a picture url the user data is not sent.
            if (object == null) {
                NFDebug.LogE("nf_facebook_lib", "me request answered nothing");
                return;
            }
            try {
                JSONObject data = new JSONObject();
                data.put("id", object.getString("id"));
                data.put("name", object.getString("name"));
                // A missing id, name or nested picture.data.url throws JSONException, and the
                // catch below only logs it.
                data.put("url", object.getJSONObject("picture").getJSONObject("data").getString("url"));
                mListener.onFacebookData(data);
            } catch (JSONException e) {
                NFDebug.LogE("nf_facebook_lib", "me request: " + e);
            }
        });
        Bundle parameters = new Bundle();
        // Limits the me request to exactly the three fields that are read back above.
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();

        // The friends array from the graph is passed to the listener as it arrives, without any
        // parsing.
        GraphRequest.newMyFriendsRequest(token, (objects, response) -> mListener.sendFriendIdsData(objects)).executeAsync();
    }

    @Override
    public void onCancel() {
        // A cancelled login is reported the same way as an error.
        mListener.onLoginFail();
    }

    @Override
    public void onError(FacebookException error) {
        NFDebug.LogE("nf_facebook_lib", "login: " + error.getMessage());
        mListener.onLoginFail();
    }
}
