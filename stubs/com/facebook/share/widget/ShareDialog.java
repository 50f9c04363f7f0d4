// Stand-in for the Facebook SDK's ShareDialog. show() starts the share screen
// (com.facebook.FacebookActivity) for result 64207 with the content's parameters as extras; its
// answer comes back through the app's onActivityResult and CallbackManager: RESULT_OK shares
// (extra "postId"), an "error" extra is an error, anything else cancels.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private final int requestCode;

    public ShareDialog(Activity activity) {
        this(activity, 64207);
    }

    ShareDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putExtras(content.getParameters());
        activity.startActivityForResult(intent, requestCode);
    }
}
