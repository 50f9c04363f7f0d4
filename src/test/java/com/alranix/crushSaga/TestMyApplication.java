package com.alranix.crushSaga;

import com.nf.entry.EntryReset;

/**
 * Robolectric makes this in place of MyApplication for each test (Test + the manifest's name):
 * the services start afresh, as in a new process.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        EntryReset.reset();
        super.onCreate();
    }
}
