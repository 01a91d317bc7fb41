/*
 * Keeps a static reference to the application, set in onCreate before SharedPrefUtil is
 * initialised; getApp returns null until then.
 */
package com.ralvidex.basemodule;

import android.app.Application;

import com.ralvidex.basemodule.utils.SharedPrefUtil;

/**
 * The application the libraries reach through getApp(). The key-value store is ready once
 * onCreate has run.
 */
public class BaseApplication extends Application {
    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        SharedPrefUtil.init(this);
    }
}
