/*
 * Wraps one DiscoverApp as an IAppLike, passing each application lifecycle call and the priority
 * query straight through to it.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.solnovio.discover.DiscoverApp;

/**
 * This is Proxy class for com.solnovio.discover.DiscoverApp
 */

public class Durian$$DiscoverApp$$Proxy implements IAppLike {

    /**
     * Created with the proxy, so every call reaches this same object.
     */
    private DiscoverApp mAppLike = new DiscoverApp();

    @Override
    public void onCreate(Application base) {
        mAppLike.onCreate(base);
    }

    @Override
    public void onTerminate() {
        mAppLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        mAppLike.onLowMemory();
    }

    @Override
    public int getPriority() {
        return mAppLike.getPriority();
    }

}
