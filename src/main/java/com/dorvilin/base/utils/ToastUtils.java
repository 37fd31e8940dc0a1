package com.dorvilin.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorvilin.BaseApp;

/**
 * Toast 工具. One toast is shown at a time: a new message replaces the one on screen. Calls may
 * come from any thread; the toast is shown on the main thread.
 */
public class ToastUtils {

    private static volatile ToastUtils sInstance;

    private Toast mToast;

    private ToastUtils() {
    }

    public static ToastUtils get() {
        if (sInstance == null) {
            synchronized (ToastUtils.class) {
                if (sInstance == null) {
                    sInstance = new ToastUtils();
                }
            }
        }
        return sInstance;
    }

    public void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void shortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void shortToast(int resId) {
        show(resString(resId), Toast.LENGTH_SHORT);
    }

    public void longToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public void longToast(int resId) {
        show(resString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Tells of a finished action (saved, collected, shared).
     */
    public void successToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void cancelToast() {
        BaseApp.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
            }
        });
    }

    private String resString(int resId) {
        Context context = BaseApp.getApp();
        return context == null ? null : context.getString(resId);
    }

    /**
     * Empty messages and calls before the application is set are ignored.
     */
    private void show(final String msg, final int duration) {
        final Context context = BaseApp.getApp();
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        BaseApp.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(context, msg, duration);
                mToast.show();
            }
        });
    }
}
