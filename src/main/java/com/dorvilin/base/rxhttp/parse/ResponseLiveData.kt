/*
 * Pairs a MutableLiveData with callbacks for a request. `observe` registers the observer and
 * stores onStart, onError and onFinish, but never calls them itself.
 */
package com.dorvilin.base.rxhttp.parse

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class ResponseLiveData<T>(val liveData: MutableLiveData<T>) {
    var onError: ((e: Throwable) -> Unit)? = null
    var onFinish: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    fun observe(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<in T>? = null,
        onStart: (() -> Unit)? = null,
        onError: ((e: Throwable) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        if (observer != null) {
            this.liveData.observe(lifecycleOwner, observer)
        }

        // Each call replaces all three callbacks, so an argument left out clears any earlier
        // callback to null.
        this.onStart = onStart

        this.onError = onError

        this.onFinish = onFinish
    }
}
