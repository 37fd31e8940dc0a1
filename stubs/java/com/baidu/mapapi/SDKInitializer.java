// Stand-in for the Baidu map SDK (com.baidu.mapapi): records the privacy consent and whether initialisation ran after it; there is no map engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean sAgreePrivacy;
    private static boolean sInitialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        sAgreePrivacy = agree;
    }

    public static void initialize(Context context) {
        sInitialized = sAgreePrivacy;
    }
}
