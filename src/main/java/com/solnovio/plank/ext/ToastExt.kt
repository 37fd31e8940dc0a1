package com.solnovio.plank.ext

import com.dorvilin.base.utils.ToastUtils

fun toast(msg: String?) {
    if (!msg.isNullOrEmpty()) {
        ToastUtils.get().shortToast(msg)
    }
}
