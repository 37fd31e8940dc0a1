package com.base.util;

import android.content.Context;

/**
 * The lock SDK's saved values, in its own preferences file.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "lock_sdk";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
