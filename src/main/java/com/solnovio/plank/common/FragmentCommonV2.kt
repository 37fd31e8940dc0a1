package com.solnovio.plank.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * FragmentCommon that is also a coroutine scope on the main thread; its coroutines are cancelled
 * when the fragment is destroyed.
 */
abstract class FragmentCommonV2 : FragmentCommon(), CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
