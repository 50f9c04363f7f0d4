package sdk;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.nf.adapter.AdapterManager;
import com.nf.entry.GameEntry;
import com.nf.util.NFDebug;

import callback.SdkCallback;

/**
 * Starts the optional SDK adapters and Firebase Cloud Messaging.
 */
public class SdkManager {
    private static SdkManager instance;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Gives the adapters the activity, loads the optional ones present in the build and answers
     * the callback with code 0.
     */
    public void init(Activity activity, int type, SdkCallback callback) {
        AdapterManager adapters = GameEntry.Adapter();
        adapters.setActivity(activity);
        adapters.loadLocalNotification();
        adapters.loadHippoAnalytics();
        adapters.loadBytePlus();
        adapters.loadGooglePlayCore();
        adapters.loadGooglePlayGames();
        if (callback != null) {
            callback.onCallBack(0, "init");
        }
    }

    /**
     * Starts Cloud Messaging: gets this device's registration token.
     */
    public void Init(Activity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                NFDebug.LogD("nf_fcm_lib", "FCM token: ", task.getResult());
            } else {
                NFDebug.LogE("nf_fcm_lib", "FCM token failed: " + task.getException());
            }
        });
    }
}
