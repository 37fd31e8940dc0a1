/*
 * Base Application that runs framework initialization with the subclass's debug flag before
 * calling initApplication, so subclass setup sees modules already created in the main process.
 */
package com.dorvilin.app;

import android.app.Application;
import android.os.SystemClock;

/**
 * 入口
 */
public abstract class DurianApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemClock.uptimeMillis();
        Durian.init(this, isDebug());
        initApplication();
        SystemClock.uptimeMillis();
    }

    public abstract boolean isDebug();

    public abstract void initApplication();

}
