/*
 * Facebook login callbacks whose methods each execute throw null, raising NullPointerException
 * unless a subclass overrides them.
 */
package com.nf.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginListener {
	
	public void onLoginSuccess() {
		throw null;
	}

	public void onFacebookId(String sid) {
		throw null;
	}

	public void onLoginFail() {
		throw null;
	}
	
	public void onFacebookData(JSONObject jsonObject) {
		throw null;
	}	

	public void sendFriendIdsData(JSONArray array) {
		throw null;
	}
}
