// Stand-in for the Facebook SDK's AccessToken: the signed-in account. With no server here it
// carries the account's graph node (id, name, picture, friends) that the sign-in screen answered.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;
    final JSONObject graph;

    public AccessToken(JSONObject graph) {
        this.graph = graph;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return graph.optString("id");
    }
}
