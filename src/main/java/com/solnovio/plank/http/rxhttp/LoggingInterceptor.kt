package com.solnovio.plank.http.rxhttp

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and url, and the response's code and body, under tag.
 */
class LoggingInterceptor(private val tag: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(tag, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        val body = response.peekBody(1024 * 1024).string()
        Log.d(tag, "<-- ${response.code} ${request.url}\n$body")
        return response
    }
}
