/*
 * Installs MultiDex right after the base context is attached, so classes in secondary dex files
 * can load before onCreate runs.
 */
package app.main;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.nf.base.ApplicationBase;

public class GameApplication extends ApplicationBase {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
