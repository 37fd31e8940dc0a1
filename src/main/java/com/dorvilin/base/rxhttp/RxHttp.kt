package com.dorvilin.base.rxhttp

import com.dorvilin.base.rxhttp.callback.ParamAssemblyCallBack
import com.dorvilin.base.rxhttp.param.RxBaseParam
import com.dorvilin.base.rxhttp.param.RxNobodyParam
import com.dorvilin.base.rxhttp.param.RxPostParam
import okhttp3.OkHttpClient

/**
 * Entry point: init once, then build requests with get/post and await them through a parser.
 * <pre>
 * RxHttp.post(url).addParam("id", 1).toParser(object : DefaultParser<Bean>() {}).tryAwait()
 * </pre>
 */
object RxHttp {

    /**
     * @param baseUrl prefix for relative urls, "" for none
     * @param client  client for every request
     * @param params  adds the common params and headers to each request
     * @param error   default error handler of tryAwait
     */
    fun init(
        baseUrl: String,
        client: OkHttpClient = HttpSender.defaultClient(),
        params: ParamAssemblyCallBack? = null,
        error: ((Throwable) -> Unit)? = null
    ) {
        HttpSender.init(baseUrl, client, params, error)
    }

    fun get(url: String): RxNobodyParam {
        return RxBaseParam.get(url)
    }

    fun post(url: String): RxPostParam {
        return RxBaseParam.post(url)
    }
}
