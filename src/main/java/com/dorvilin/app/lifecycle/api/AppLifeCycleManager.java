/*
 * Discovers IAppLike modules and sends application events to them. init runs once: it gathers
 * class names from manifest meta-data keys that start with AppLike, plus any added through
 * addAppLike, creates each class by reflection, sorts them by descending priority and calls
 * onCreate on each in that order. lowMemory and terminate walk the same list, so before init they
 * reach no modules.
 */
package com.dorvilin.app.lifecycle.api;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvilin.app.lifecycle.annotation.LifeCycleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Application统一分发等管理类，只负责分发
 */
public class AppLifeCycleManager {

    private static List<IAppLike> APP_LIKE_LIST = new ArrayList<>();

    /**
     * Kept as a set, so a class name registered twice gives a single instance.
     */
    private static Set<String> appLikeMap;

    private static boolean REGISTER_BY_PLUGIN = false;

    private static boolean INIT_LIFECYCLE_MANAGER = false;

    /**
     * Registers an IAppLike implementation by class name
     *
     * @param className name
     */
    public static void addAppLike(String className) {
        if (null == appLikeMap) {
            appLikeMap = new HashSet<>();
        }
        appLikeMap.add(className);
    }

    /**
     * The class needs a public no-argument constructor. A class that fails to load or construct,
     * or that is not an IAppLike, gives null and is left out of the list.
     */
    private static IAppLike getClassForName(String className) {
        IAppLike systemLife = null;
        try {
            Class<?> aClass = Class.forName(className);
            Object object = aClass.newInstance();
            if (object instanceof IAppLike) {
                systemLife = (IAppLike) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemLife;
    }

    public static void init(Application application) {
        if (INIT_LIFECYCLE_MANAGER) {
            return;
        }
        INIT_LIFECYCLE_MANAGER = true;
        // The scan runs at most once, so addAppLike calls made after init do not change the module
        // list.
        if (!REGISTER_BY_PLUGIN) {
            scanClassFile(application);
            REGISTER_BY_PLUGIN = true;
        }

        // The list is sorted before any onCreate call, so dispatch order follows getPriority
        // rather than manifest order.
        Collections.sort(APP_LIKE_LIST, new AppLikeComparator());

        for (IAppLike appLike : APP_LIKE_LIST) {
            appLike.onCreate(application);
        }
    }

    public static void lowMemory() {
        for (IAppLike appLike : APP_LIKE_LIST) {
            appLike.onLowMemory();
        }
    }

    private static void scanClassFile(Application application) {
        try {
            // Any exception from the manifest scan, such as missing meta-data, ends the scan here,
            // and no modules are created.
            scanClassFromAndroidManifest(application);
            Set<String> classSet = new HashSet<>();
            if (null != appLikeMap) {
                classSet.addAll(appLikeMap);
            }
            if (classSet.isEmpty()) {
                return;
            }
            for (String className : classSet) {
                IAppLike delegate = getClassForName(className);
                if (null != delegate) {
                    APP_LIKE_LIST.add(delegate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void scanClassFromAndroidManifest(Application application) {
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            for (String key : applicationInfo.metaData.keySet()) {
                if (key.startsWith("AppLike")) {
                    // The meta-data value, not the key, is passed through getFullProxyClassName to
                    // form the class name.
                    addAppLike(LifeCycleConfig.getFullProxyClassName(applicationInfo.metaData.getString(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void terminate() {
        for (IAppLike appLike : APP_LIKE_LIST) {
            appLike.onTerminate();
        }
    }

    static class AppLikeComparator implements Comparator<IAppLike> {
        public int compare(IAppLike systemLife1, IAppLike systemLife2) {
            int priority1 = systemLife1.getPriority();
            int priority2 = systemLife2.getPriority();
            // This gives descending order. For priorities 100 and 50 the result is 50 - 100 = -50,
            // so the module with 100 comes first.
            return priority2 - priority1;
        }
    }
}
