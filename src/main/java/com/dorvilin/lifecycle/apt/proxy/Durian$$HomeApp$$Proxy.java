/*
 * Lets HomeApp be driven through IAppLike: each of the four interface calls, including
 * getPriority, is forwarded unchanged to one held HomeApp.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.solnovio.home.HomeApp;

/**
 * This is Proxy class for com.solnovio.home.HomeApp
 */

public class Durian$$HomeApp$$Proxy implements IAppLike {

    /**
     * Created along with the proxy, so every forwarded call reaches this same instance.
     */
    private HomeApp mAppLike = new HomeApp();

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
