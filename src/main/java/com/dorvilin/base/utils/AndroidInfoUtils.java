package com.dorvilin.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.dorvilin.BaseApp;

import java.util.UUID;

/**
 * 应用与设备信息 of this app, read from the package manager.
 */
public class AndroidInfoUtils {

    private AndroidInfoUtils() {
    }

    private static Context context() {
        return BaseApp.getApp();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when an app with this package name is installed.
     */
    public static boolean checkPackage(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's label.
     */
    public static String appName() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(info.loadLabel(context().getPackageManager()));
    }

    public static String versionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The application meta-data value under key as text, or defValue when there is none.
     */
    public static String metaData(String key, String defValue) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null && bundle.get(key) != null) {
                return String.valueOf(bundle.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * An id of this device: the system's ANDROID_ID, or a new random id when the system has none
     * (callers keep the first value they get).
     */
    public static String getTerminalCode() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
