package com.solnovio.app;

import com.dorvilin.app.DurianApplication;

/**
 * The app's Application: every module's IAppLike (listed in the manifest) starts from here.
 */
public class SolnovioApp extends DurianApplication {

    @Override
    public void onCreate() {
        RouteTables.register();
        super.onCreate();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void initApplication() {
    }
}
