package com.dorvilin.base.rxhttp

import com.dorvilin.base.rxhttp.callback.ParamAssemblyCallBack
import com.dorvilin.base.rxhttp.ssl.SSLSocketFactoryImpl
import com.dorvilin.base.rxhttp.ssl.X509TrustManagerImpl
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds what RxHttp.init set: the client every request goes through, the base url for relative
 * urls, the param assembly callback and the default error handler.
 */
object HttpSender {

    /**
     * Called by tryAwait when neither the ResponseLiveData nor the caller handles an error.
     */
    var errorBlock: ((Throwable) -> Unit)? = null

    /**
     * Applied to every param whose assembly is enabled, just before its request is built.
     */
    var onParamAssembly: ParamAssemblyCallBack? = null

    private var baseUrl: String = ""

    private var client: OkHttpClient? = null

    /**
     * The client used when init gets none: 10 s timeouts and TLS through SSLSocketFactoryImpl.
     */
    fun defaultClient(): OkHttpClient {
        val trustManager = X509TrustManagerImpl()
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(SSLSocketFactoryImpl(trustManager), trustManager)
            .build()
    }

    fun init(
        baseUrl: String,
        client: OkHttpClient,
        params: ParamAssemblyCallBack?,
        error: ((Throwable) -> Unit)?
    ) {
        this.baseUrl = baseUrl
        this.client = client
        this.onParamAssembly = params
        this.errorBlock = error
    }

    /**
     * The client set by init, or the default one when init has not run.
     */
    fun getOkHttpClient(): OkHttpClient {
        return client ?: defaultClient().also { client = it }
    }

    /**
     * An absolute http(s) url is returned unchanged; any other is appended to the base url, e.g.
     * base "https://a.b/" and "c.json" give "https://a.b/c.json".
     */
    fun getHttpUrl(url: String): String {
        if (url.startsWith("http://", true) || url.startsWith("https://", true) || baseUrl.isEmpty()) {
            return url
        }
        return if (baseUrl.endsWith("/") && url.startsWith("/")) {
            baseUrl + url.substring(1)
        } else if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
            "$baseUrl/$url"
        } else {
            baseUrl + url
        }
    }

    fun newCall(request: Request): Call {
        return getOkHttpClient().newCall(request)
    }
}
