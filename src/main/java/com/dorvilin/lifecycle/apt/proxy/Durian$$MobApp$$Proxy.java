/*
 * Lets MobApp be driven through IAppLike: each of the four interface calls, including getPriority,
 * is forwarded unchanged to one held MobApp.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.frame.mob.MobApp;

/**
 * This is Proxy class for com.frame.mob.MobApp
 */

public class Durian$$MobApp$$Proxy implements IAppLike {

    /**
     * Created along with the proxy, so every forwarded call reaches this same instance.
     */
    private MobApp mAppLike = new MobApp();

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
