// Stand-in for the NoHttp library (not served): its start-up; it keeps the application context its requests would use.
package com.yolanda.nohttp;

import android.content.Context;

public class NoHttp {
    private static Context sContext;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("NoHttp.initialize(Context) has not been called");
        }
        return sContext;
    }
}
