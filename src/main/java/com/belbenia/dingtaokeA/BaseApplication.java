/*
 * Stores the running Application in a static field during onCreate, so getAppContext returns it
 * (null before onCreate has run).
 */
package com.belbenia.dingtaokeA;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }
}
