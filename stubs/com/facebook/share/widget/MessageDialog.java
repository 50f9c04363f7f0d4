// Stand-in for the Facebook SDK's MessageDialog: shares to a friend in a message; works as the
// ShareDialog stand-in with request code 64208.
package com.facebook.share.widget;

import android.app.Activity;

public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity, 64208);
    }
}
