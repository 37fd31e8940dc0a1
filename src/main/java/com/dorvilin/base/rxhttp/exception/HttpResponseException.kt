/*
 * IOException that carries an OkHttp Response and takes its code and message from that response,
 * with code -1 when there is none.
 */
package com.dorvilin.base.rxhttp.exception

import java.io.IOException

import okhttp3.Response

/**
 * 请求异常
 */
class HttpResponseException(code: Int = -1, val response: Response? = null, message: String? = "") : IOException() {
    var code: Int = code

    override var message: String? = message

    init {
        this.code = response?.code ?: -1
        this.message = response?.message
    }
}
