/*
 * init makes the singleton, builds a share dialog and a message dialog that both answer this
 * object through one CallbackManager, and subscribes to "Facebook_Share". A dialog's result only
 * reaches onSuccess, onCancel or onError once the host forwards its activity result as an
 * ActivityResult event. destroy unsubscribes and drops the singleton, so events are ignored until
 * init runs again.
 */
package com.nf.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.NFDebug;

import java.io.File;

/**
 * Facebook share. Takes the "Facebook_Share" events ShareImage (title, content, picture file,
 * whether the file name is a full path; otherwise it is in the game's files folder), ShareText
 * (title, content, url), ShareToFriend (title, subtitle, content) and ActivityResult; each share
 * ends in onShareSuccess or onShareFail.
 */
public class FacebookShare implements FacebookCallback<Sharer.Result> {
    private static FacebookShare instance;
    private Activity mActivity;
    private ShareListener mListener;
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    private MessageDialog mMessageDialog;

    public static void init(Activity activity, ShareListener listener) {
        instance = new FacebookShare();
        instance.mActivity = activity;
        instance.mListener = listener;
        instance.mCallbackManager = CallbackManager.Factory.create();
        instance.mShareDialog = new ShareDialog(activity);
        // Both dialogs report to the same callback, so the listener cannot tell which one a result
        // came from.
        instance.mShareDialog.registerCallback(instance.mCallbackManager, instance);
        instance.mMessageDialog = new MessageDialog(activity);
        instance.mMessageDialog.registerCallback(instance.mCallbackManager, instance);
        NFNotification.Subscribe("Facebook_Share", instance, "onShareEvent");
    }

    public static void destroy() {
        if (instance != null) {
            NFNotification.Unsubscribe("Facebook_Share", instance);
            instance = null;
        }
    }

    private void onShareEvent(NFEvent event) {
        switch (event.mType) {
            case "ShareImage":
                String file = event.getString(2);
                // For example, "shot.png" with a false flag resolves to shot.png in the app's
                // files folder; the flag accepts a Boolean or the text "true".
                File picture = event.getBool(3) ? new File(file) : new File(mActivity.getFilesDir(), file);
                // A missing file, or one BitmapFactory cannot decode, leaves a null bitmap, and
                // the share fails at once without any dialog.
                Bitmap bitmap = picture.exists() ? BitmapFactory.decodeFile(picture.getPath()) : null;
                if (bitmap == null) {
                    NFDebug.LogE("nf_facebook_lib", "ShareImage: no picture at " + picture);
                    mListener.onShareFail();
                    return;
                }
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap)
                        .setCaption(event.getString(0) + "\n" + event.getString(1)).build();
                mShareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
                break;
            case "ShareText":
                // Argument 2 becomes the link, and the title and content become the quote.
                mShareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(event.getString(2)))
                        .setQuote(event.getString(0) + "\n" + event.getString(1)).build());
                break;
            case "ShareToFriend":
                // Sent through the message dialog with no link; the quote has three lines: title,
                // subtitle, content.
                mMessageDialog.show(new ShareLinkContent.Builder()
                        .setQuote(event.getString(0) + "\n" + event.getString(1) + "\n" + event.getString(2)).build());
                break;
            case "ActivityResult":
                mCallbackManager.onActivityResult(event.getInt(0), event.getInt(1), (Intent) event.getObject(2));
                break;
        }
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        mListener.onShareSuccess();
    }

    @Override
    public void onCancel() {
        // A cancelled share is reported the same way as an error.
        mListener.onShareFail();
    }

    @Override
    public void onError(FacebookException error) {
        NFDebug.LogE("nf_facebook_lib", "share: " + error.getMessage());
        mListener.onShareFail();
    }
}
