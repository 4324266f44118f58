package com.vallenix.android.common;

import android.app.Application;

/**
 * Base application: holds the process instance and lets the Fb singletons install their app
 * implementations lazily through the four init hooks.
 */
public abstract class FbApplication extends Application {

    private static FbApplication instance;

    public static FbApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public abstract void initAppConfig();

    public abstract void initRuntime();

    public abstract void initDataSource();

    public abstract void initSingletonFactory();
}
