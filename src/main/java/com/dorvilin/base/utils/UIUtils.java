package com.dorvilin.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.BaseApp;

/**
 * 界面工具: resources, screen size and unit conversion through the application context.
 */
public class UIUtils {

    private UIUtils() {
    }

    private static Context context() {
        return BaseApp.getApp();
    }

    private static Resources resources() {
        return context().getResources();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int getColor(int colorId) {
        return context().getColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return context().getColorStateList(colorId);
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; text that is no colour gives transparent.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(int dp) {
        return dip2px((double) dp);
    }

    public static int dip2px(double dp) {
        return (int) (dp * metrics().density + 0.5);
    }

    /**
     * sp to whole pixels, rounded.
     */
    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * Pixels to sp, rounded.
     */
    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The system's status bar height in pixels, 0 when the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Inflates with the application context and no parent.
     */
    public static View inflate(int layoutId) {
        return LayoutInflater.from(context()).inflate(layoutId, null);
    }

    /**
     * Inflates with the parent's context; with attach true the view is added to the parent and the
     * parent is returned, as LayoutInflater does.
     */
    public static View inflate(int layoutId, ViewGroup root, boolean attachToRoot) {
        Context context = root != null ? root.getContext() : context();
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    public static void setWidthAndHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
