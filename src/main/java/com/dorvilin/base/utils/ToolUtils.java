package com.dorvilin.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dorvilin.BaseApp;

/**
 * 常用工具: activity state checks and system intents (dial, browser, settings, clipboard).
 */
public class ToolUtils {

    private ToolUtils() {
    }

    /**
     * True while the activity is neither finishing nor destroyed; false for null.
     */
    public static boolean isNotFinish(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True while the activity is in front (resumed). An activity without a lifecycle counts as
     * resumed while it is not finished.
     */
    public static boolean isResumed(Activity activity) {
        if (!isNotFinish(activity)) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.RESUMED);
        }
        return true;
    }

    public static void toFinish(Activity activity) {
        if (isNotFinish(activity)) {
            activity.finish();
        }
    }

    /**
     * True when the activity's theme sets android:windowIsTranslucent.
     */
    public static boolean isTranslucentActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        TypedArray array = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * Puts the text on the clipboard.
     *
     * @return false when there is no clipboard to put it on
     */
    public static boolean copyText(Context context, String text) {
        if (context == null) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        return true;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openBrowser(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * Opens a text file (a content uri) in a viewer app, with read access granted.
     */
    public static void openText(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(BaseApp.getApp(), intent);
    }

    /**
     * Starts the intent; from a non-activity context it goes in a new task. Without an app to
     * handle it nothing happens.
     */
    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
