/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message is logged and announced to
 * NFNotification as a "push_front" event, and a new registration token is passed to handleToken.
 */
package com.nf.firebase.core.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;
import com.nf.util.NFDebug;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NFDebug.LogD("nf_fcm_lib", "Service From: " + remoteMessage.getFrom());
        NFDebug.LogD("nf_fcm_lib", "Message data payload: " + remoteMessage.getData());
        // The bundle is the same for every message; neither the sender nor the data payload is
        // forwarded.
        NFBundle bundle = NFBundle.createWithString("nf_name", "push_front");
        NFNotification.PushData(
                "FirebaseEvent",
                "nf_fcm_lib",
                bundle);
        // getNotification returns null for data-only messages, so the body is only logged for
        // notification messages.
        if (remoteMessage.getNotification() != null) {
            NFDebug.LogD("nf_fcm_lib", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        NFDebug.LogD("nf_fcm_lib", "Refreshed token received");
        handleToken(token);
    }


    private void handleToken(String refreshedToken) {
    }
}
