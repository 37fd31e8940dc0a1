package com.base;

import android.content.Context;

/**
 * The lock SDK's base module: keeps the application and the partner (OEM) id its requests carry.
 */
public class LibraryInit {
    public static Context application;
    public static String oemId;

    public static void init(Context context, String oemId) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        LibraryInit.application = context.getApplicationContext();
        LibraryInit.oemId = oemId;
    }
}
