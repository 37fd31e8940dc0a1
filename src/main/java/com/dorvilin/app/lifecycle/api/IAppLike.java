package com.dorvilin.app.lifecycle.api;

import android.app.Application;

/**
 * One module's share of the Application lifecycle. AppLifeCycleManager calls every registered
 * module in descending getPriority order.
 */
public interface IAppLike {

    void onCreate(Application application);

    void onTerminate();

    void onLowMemory();

    /**
     * Higher values run first.
     */
    int getPriority();
}
