package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.parse.Parser
import okhttp3.Request

/**
 * A request that can be sent: it builds its OkHttp request and is awaited through a parser.
 */
interface IRxHttp {

    fun buildRequest(): Request

    /**
     * Nothing is sent until the returned IAwait is awaited; each await sends the request again.
     */
    fun <T> asParser(parser: Parser<T>): IAwait<T> = AwaitImpl(this, parser)
}

fun <T> IRxHttp.toParser(parser: Parser<T>): IAwait<T> = asParser(parser)
