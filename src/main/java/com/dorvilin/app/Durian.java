/*
 * Entry point for framework start-up. init runs once per process, and only in the main process,
 * recognised by a process name equal to the package name, does it pass the debug flag to BaseApp
 * and let AppLifeCycleManager create and start the registered modules. In every process it
 * forwards low-memory and trim-memory events to the modules and initializes logging. log() hands
 * out appenders that all share one logcat logger.
 */
package com.dorvilin.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.dorvilin.BaseApp;
import com.dorvilin.app.lifecycle.api.AppLifeCycleManager;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.xlog.AppendL;
import com.dorvilin.base.xlog.L;

public class Durian {

    private static final String TAG = "durian-log";

    private static final L log = new L.Config().logcat(TAG).build();

    private static boolean isInit = false;

    /**
     * Matches this process's pid against the running processes and returns null if none matches,
     * which makes the main-process check fail.
     */
    private static String getCurProcessName(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static void init(final Application application, boolean debug) {
        // The flag is set before the null check, so even a call with a null application blocks any
        // later init.
        if (isInit) return;
        isInit = true;
        if (application == null) throw new RuntimeException("application is null!!!");
        if (isCurrentProcess(application, application.getPackageName())) {
            // Main process initialization logic
            BaseApp.setDebug(debug);
            AppLifeCycleManager.init(application);
        }

        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                AppLifeCycleManager.lowMemory();
            }

            @Override
            public void onTrimMemory(int level) {
                // Every trim level, not only a low-memory event, reaches the modules as
                // onLowMemory.
                AppLifeCycleManager.lowMemory();
            }
        });

        L.init(debug);

    }


    private static boolean isCurrentProcess(Application application, String processName) {
        return StringUtils.isEquals(processName, getCurProcessName(application));
    }

    public static final AppendL log() {
        return new AppendL(log);
    }
}
