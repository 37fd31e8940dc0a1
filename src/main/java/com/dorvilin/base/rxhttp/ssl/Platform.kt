package com.dorvilin.base.rxhttp.ssl

/**
 * What the TLS setup needs to know about the runtime; get() returns Android when the Android
 * classes are present.
 */
open class Platform {

    open fun sdkLessThan(sdkVersion: Int): Boolean {
        return false
    }

    open fun isAndroid(): Boolean {
        return false
    }

    companion object {
        private val PLATFORM: Platform by lazy { findPlatform() }

        @JvmStatic
        fun get(): Platform = PLATFORM

        private fun findPlatform(): Platform {
            return try {
                Class.forName("android.os.Build")
                Android()
            } catch (e: ClassNotFoundException) {
                Platform()
            }
        }
    }
}
