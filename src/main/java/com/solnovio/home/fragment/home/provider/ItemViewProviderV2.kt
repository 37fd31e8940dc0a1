/*
 * Gives item providers a main-thread coroutine scope that is cancelled in onDestory, so jobs
 * launched from a provider end with it, because coroutineContext forwards to the MainScope
 * delegate.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.ItemViewProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class ItemViewProviderV2<C> : ItemViewProvider<C>(),CoroutineScope {
    private val delegate = MainScope()
    override fun onDestory() {
        super.onDestory()
        cancel()
    }
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
