package com.dorvilin.base.rxhttp.param

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody

/**
 * P is the concrete param type, so every setter returns the same object for chaining.
 */
interface IParam<P> {
    /**
     * 添加参数
     * @param key String
     * @param value Any
     * @param encoded Boolean
     */
    fun addParam(key: String, value: Any, encoded: Boolean = false): P

    /**
     * 添加参数
     * @param datas Map<String?, Any?>; entries with a null key or value are skipped
     */
    fun addParam(datas: Map<out String?, Any?>): P

    /**
     * 移除参数
     * @param key String
     */
    fun removeParam(key: String): P

    /**
     * 设置标签
     * @param value T
     * @return P
     */
    fun <T> tag(type: Class<in T>, value: T?): P

    /**
     * 设置标签
     * @param value T
     * @return P
     */
    fun tag(value: Any?): P

    /**
     * 设置请求头
     * @param key String
     * @param value String
     */
    fun setHeader(key: String, value: String): P

    /**
     * 获取请求头
     * @param key String
     */
    fun getHeader(key: String): String?

    /**
     * 添加请求头
     * @param key String
     * @param value String
     */
    fun addHeader(key: String, value: String): P

    /**
     * 添加请求头
     * @param line String
     */
    fun addHeader(line: String): P

    /**
     * 添加请求头
     * @param headers Map<String, String>
     */
    fun addHeader(headers: Map<String, String>): P

    /**
     * 移除请求头
     * @param key String
     */
    fun removeHeader(key: String): P

    /**
     * 设置是否允许AddParams组装
     * @param isEnable Boolean
     */
    fun setAssemblyEnable(isEnable: Boolean): P

    /**
     * 获取请求参数Body体
     * */
    fun getRequestBody(): RequestBody?

    /**
     * 获取已添加的请求头集合
     * @return Headers
     */
    fun getHeaders(): Headers

    /**
     * 构建请求体
     */
    fun buildRequest(): Request
}
