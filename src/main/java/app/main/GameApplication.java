package app.main;

import android.content.Context;

import base.BaseApplication;

public class GameApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate and before any component starts.
        n0.a_2.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
