/*
 * Implements the IAppLike callbacks for the annotated app lifecycle with priority 0; the create,
 * terminate and low-memory callbacks all take no action.
 */
package com.solnovio.home;

import android.app.Application;

import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;

@AppLifeCycle
public class HomeApp implements IAppLike {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }
}
