package com.nf.firebase.core.fcm;

import cg.AppLog;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nf.util.NFBundle;

import if_.UiDispatcher;

import jf.EventType;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.log("nf_fcm_lib", "Service From: " + remoteMessage.getFrom());
        AppLog.log("nf_fcm_lib", "Message data payload: " + remoteMessage.getData());
        // Every message, whether data or notification, dispatches the same push_front
        // FirebaseEvent. The payload is only logged and is not passed on.
        NFBundle bundle = NFBundle.create("nf_name", "push_front");
        UiDispatcher.getEventInstance().dispatchEvent(
                EventType.FirebaseEvent,
                "nf_fcm_lib",
                bundle);
        // getNotification() is null for data-only messages.
        if (remoteMessage.getNotification() != null) {
            AppLog.log("nf_fcm_lib", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        AppLog.log("nf_fcm_lib", "Refreshed token received");
        handleToken(s);
    }


    private void handleToken(String refreshedToken) {
    }
}
