/*
 * Lets ServiceApp be driven through IAppLike: each of the four interface calls, including
 * getPriority, is forwarded unchanged to one held ServiceApp.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.solnovio.service.ServiceApp;

/**
 * This is Proxy class for com.solnovio.service.ServiceApp
 */

public class Durian$$ServiceApp$$Proxy implements IAppLike {

    /**
     * Created along with the proxy, so every forwarded call reaches this same instance.
     */
    private ServiceApp mAppLike = new ServiceApp();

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
