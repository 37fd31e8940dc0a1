/*
 * Builds a GET request that carries its parameters in the URL query string and has no body.
 * buildRequest first lets the HttpSender assembly callback add parameters, then resolves the URL
 * through HttpSender, appends every parameter in insertion order and attaches the collected
 * headers.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.net.Utils
import com.dorvilin.base.rxhttp.HttpSender

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import okhttp3.Request
import okhttp3.RequestBody

/**
 * Get请求
 */
class RxNobodyParam constructor(url: String, method: Method) : RxBaseParam<RxNobodyParam>(url, method) {
    /**
     * 获取完整Url（包含参数）
     * @param url String
     * @return String
     */
    private fun getFullUrl(url: String): String {
        // With url a/b and params x=1 and y=2 the result is a/b?x=1&y=2; with a/b?k=v an & goes
        // first, giving a/b?k=v&x=1&y=2.
        val sbUrl = StringBuffer()
        sbUrl.append(url)
        //对URL拼接参数
        //先判断URL中是否有参数，没有则设置参数的起始标志
        if (sbUrl.indexOf("?", 0) < 0 && paramsBuilder.isNotEmpty()) {
            sbUrl.append("?")
        } else if (paramsBuilder.isNotEmpty() && !sbUrl.endsWith("?") && !sbUrl.endsWith("&")) {
            sbUrl.append("&")
        }
        paramsBuilder.forEachIndexed { index, param ->
            sbUrl.append(param.key)
                .append("=")
                .append(if (param.isEncoded) param.value.toString() else utf8Encoder(param.value.toString()))
            if (index + 1 != paramsBuilder.size) {
                sbUrl.append("&")
            }
        }
        return sbUrl.toString()
    }

    /**
     * Encoding编码为UTF-8
     * @param input String
     * @return String
     */
    private fun utf8Encoder(input: String): String {
        //编码失败时返回空字符串
        var resultUrl = ""
        try {
            // Spaces become + and reserved characters become percent escapes; if encoding fails,
            // the parameter is sent with an empty value.
            resultUrl = URLEncoder.encode(input, "UTF-8")
        } catch (ignored: UnsupportedEncodingException) {
            Utils.eLog(ignored)
        }
        return resultUrl
    }

    /**
     * 构建请求体
     */
    override fun buildRequest(): Request {
        //允许参数组装回调
        if (isAssemblyEnable()) {
            // The callback may add params or headers, so it must run before they are read below.
            HttpSender.onParamAssembly?.apply(this)
        }
        return requestBuilder
            .headers(headersBuilder.build())
            .url(getFullUrl(HttpSender.getHttpUrl(url)))
            .get()
            .build()
    }

    /**
     * 获取请求参数Body体
     * @return RequestBody?
     */
    override fun getRequestBody(): RequestBody? {
        return null
    }
}
