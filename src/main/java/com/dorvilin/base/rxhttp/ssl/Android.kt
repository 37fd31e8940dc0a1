/*
 * Android platform check that compares the device API level with a given one.
 */
package com.dorvilin.base.rxhttp.ssl

import android.os.Build

class Android : Platform() {
    override fun sdkLessThan(sdkVersion:Int):Boolean {
        // On API 19, `sdkLessThan(21)` is true.
        return Build.VERSION.SDK_INT < sdkVersion
    }
    override fun isAndroid(): Boolean {
        return true
    }
}
