/*
 * Stand-in for Firebase Installations (its server can't be had here): the auth token of this
 * installation is issued on this machine, a random one kept until a refresh is forced.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private String token;

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = UUID.randomUUID().toString();
        }
        final String issued = token;
        return Tasks.forResult(new InstallationTokenResult() {
            @Override
            public String getToken() {
                return issued;
            }
        });
    }
}
