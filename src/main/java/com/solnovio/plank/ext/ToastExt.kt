package com.solnovio.plank.ext

import com.dorvilin.base.utils.ToastUtils

fun toast(msg: String?) {
    if (!msg.isNullOrEmpty()) {
        ToastUtils.get().shortToast(msg)
    }
}

/**
 * Shows msg for whoever calls it (any is only the caller); a long toast when isLong.
 */
fun toast(any: Any?, msg: String?, isLong: Boolean = false) {
    if (!msg.isNullOrEmpty()) {
        if (isLong) ToastUtils.get().longToast(msg) else ToastUtils.get().shortToast(msg)
    }
}
