/*
 * An IAppLike module whose onCreate stores the Application in a static field, sets AutoSize to
 * scale layouts against a design width, starts ARouter with debug switches, and registers activity
 * callbacks that keep ActivityStack in step with created, started, stopped and destroyed
 * activities. setDebug and setDesignWidthInDp must be called before onCreate, because AutoSize
 * reads designWidthInDp and ARouter and HttpConfig read isAppDebug only there. After that, the
 * static helpers give the rest of the program the Application, the debug flag and a main-looper
 * Handler.
 */
package com.dorvilin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.IActivityStack;
import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.utils.ToolUtils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

@AppLifeCycle
public class BaseApp implements IAppLike {

    /**
     * Set in onCreate and null until the lifecycle manager has run this module.
     */
    private static Application mApplication;
    private static boolean isAppDebug;
    /**
     * AutoSize reads this design width once in onCreate, so changing it afterwards does not change
     * the scaling already configured.
     */
    private static int designWidthInDp = 375;
    /**
     * The Handler is bound to the main looper, so anything posted to it runs on the UI thread,
     * whichever thread posts it.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static Application getApp() {
        return mApplication;
    }

    public static int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public static Handler handler() {
        return sHandler;
    }

    private void initARouter(Application application) {
        if (BaseApp.isAppDebug()) {
            // Turn on debugging mode
            ARouter.openDebug();
            // Print log
            ARouter.openLog();
        }
        // HttpConfig gets the same debug flag, so Durian.init must call setDebug before this
        // module's onCreate runs.
        HttpConfig.get().setDebug(BaseApp.isAppDebug());
        ARouter.init(application);
    }

    private void initAutoSize(Application application) {
        // AutoSize leaves dp and sp values alone and adapts layout sizes written in mm subunits
        // instead.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false);
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSP(false);
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSubunits(Subunits.MM);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        /**
         * 屏幕适配宽度
         */
        AutoSizeConfig.getInstance().setDesignWidthInDp(designWidthInDp);
        AutoSize.initCompatMultiProcess(application);
    }

    public static boolean isAppDebug() {
        return isAppDebug;
    }

    /**
     * Called on the main thread, the runnable runs at once and synchronously; called from any
     * other thread, it is queued on the main Handler and runs later.
     */
    public static void runInMainThread(Runnable runnable) {
        // 如果当前线程是主线程则直接运行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (sHandler != null) {
                sHandler.post(runnable);
            }
        } else {
            runnable.run();
        }
    }

    /**
     * The delay applies only when posting from another thread; on the main thread the runnable
     * runs immediately.
     */
    public static void runInMainThreadDelayed(long delayed, Runnable runnable) {
        // 如果当前线程是主线程则直接运行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (sHandler != null) {
                sHandler.postDelayed(runnable, delayed);
            }
        } else {
            runnable.run();
        }
    }

    public static void setDebug(boolean Debug) {
        isAppDebug = Debug;
    }

    public static void setDesignWidthInDp(int designWidthInDp) {
        BaseApp.designWidthInDp = designWidthInDp;
    }

    @Override
    public void onCreate(Application application) {
        // Stored first, so getApp() returns the Application from this point on.
        mApplication = application;

        initAutoSize(application);
        initARouter(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // An activity is tracked only if it is non-null, not translucent, implements
            // IActivityStack and returns true from addActivityStack. Every callback below applies
            // the same rule, so an activity that is skipped never enters or leaves the stack.
            private boolean isSkip(Activity activity) {
                return null == activity
                        || ToolUtils.isTranslucentActivity(activity)
                        || !(activity instanceof IActivityStack) || !((IActivityStack) activity).addActivityStack();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!isSkip(activity)) {
                    ActivityStack.create().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!isSkip(activity)) {
                    // A started activity becomes ActivityStack's current one, and
                    // onActivityStopped sets it back to null.
                    ActivityStack.create().setCurrentActivity(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!isSkip(activity)) {
                    ActivityStack.create().setCurrentActivity(null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!isSkip(activity)) {
                    // Destruction is reported through finishActivity, which pairs with the
                    // addActivity call made in onActivityCreated under the same skip rule.
                    ActivityStack.create().finishActivity(activity);
                }
            }
        });
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }


    @Override
    public int getPriority() {
        // AppLifeCycleManager sorts modules by descending priority, so this module's 100 runs
        // before any module that reports a lower value.
        return 100;
    }
}
