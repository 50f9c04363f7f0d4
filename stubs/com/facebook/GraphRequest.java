// Stand-in for the Facebook SDK's GraphRequest: answers "me" (the fields asked for) and
// "me/friends" from the signed-in token's graph node, on the main thread, without a network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken token;
    private final Object callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, Object callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        // With no token the callback gets a null object and an empty response here; the Facebook
        // SDK reports such a failed request through the response's error, which this stub's
        // GraphResponse cannot carry.
        JSONObject node = token == null ? null : token.graph;
        GraphResponse response = new GraphResponse();
        if (callback instanceof GraphJSONArrayCallback) {
            ((GraphJSONArrayCallback) callback).onCompleted(node == null ? null : node.optJSONArray("friends"), response);
            return;
        }
        JSONObject me = null;
        if (node != null) {
            me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                try {
                    me.putOpt(field.trim(), node.opt(field.trim()));
                } catch (JSONException ignored) {
                }
            }
        }
        ((GraphJSONObjectCallback) callback).onCompleted(me, response);
    }
}
