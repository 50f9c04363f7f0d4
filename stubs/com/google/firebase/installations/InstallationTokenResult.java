/*
 * Stand-in for Firebase Installations' token result.
 */
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
