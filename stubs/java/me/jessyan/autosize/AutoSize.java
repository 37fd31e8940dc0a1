// Stand-in for AndroidAutoSize: scales each activity's display metrics to the design width.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSize {

    private static boolean isInit;

    private AutoSize() {
    }

    /**
     * Adapts the application now and every activity as it is created.
     */
    public static void initCompatMultiProcess(Context context) {
        if (context == null || isInit) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        if (application == null) {
            return;
        }
        isInit = true;
        autoConvertDensity(application.getResources());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity.getResources());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * With dp support, density becomes screen width / design width; sp follows it when supported,
     * keeping the user's font scale. The chosen subunit gets xdpi so that the design width in that
     * unit spans the screen (e.g. 375mm across a 1080px screen).
     */
    private static void autoConvertDensity(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        UnitsManager units = config.getUnitsManager();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The shorter side is taken whatever the orientation, so a 2340x1080 landscape screen with
        // a 360dp design still gets density 1080 / 360 = 3.0; AndroidAutoSize by default divides
        // the current screen width, which changes with orientation.
        int widthPixels = Math.min(metrics.widthPixels, metrics.heightPixels) > 0
                ? Math.min(metrics.widthPixels, metrics.heightPixels) : system.widthPixels;
        float designWidth = config.getDesignWidthInDp();
        if (widthPixels <= 0 || designWidth <= 0) {
            return;
        }
        if (units.isSupportDP()) {
            float density = widthPixels / designWidth;
            float fontScale = system.density == 0 ? 1f : system.scaledDensity / system.density;
            metrics.density = density;
            metrics.densityDpi = (int) (density * 160);
            if (units.isSupportSP()) {
                metrics.scaledDensity = density * fontScale;
            }
        }
        Subunits subunits = units.getSupportSubunits();
        if (subunits == Subunits.PT) {
            metrics.xdpi = widthPixels * 72f / designWidth;
        } else if (subunits == Subunits.IN) {
            metrics.xdpi = widthPixels / designWidth;
        } else if (subunits == Subunits.MM) {
            metrics.xdpi = widthPixels * 25.4f / designWidth;
        }
    }
}
