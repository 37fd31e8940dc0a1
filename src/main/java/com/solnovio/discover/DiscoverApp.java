/*
 * Hooks this module into the app lifecycle; every callback is empty and the priority is 0.
 */
package com.solnovio.discover;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;

public class DiscoverApp implements IAppLike {
    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
