// Stand-in for the share/sign-in SDK (com.mob): keeps the application context and the privacy grant; the grant is accepted at once on the main thread.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(final boolean granted, final OperationCallback<Void> callback) {
        sPolicyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(null);
                }
            });
        }
    }
}
