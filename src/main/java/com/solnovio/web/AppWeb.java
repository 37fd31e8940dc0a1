package com.solnovio.web;

import android.app.Application;

import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;

/**
 * The web module's start: prepares the web engine once the application is created.
 */
@AppLifeCycle
public class AppWeb implements IAppLike {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Application application) {
        SoonWebView.init(application);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }
}
