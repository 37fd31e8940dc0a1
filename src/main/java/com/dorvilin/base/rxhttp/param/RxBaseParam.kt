package com.dorvilin.base.rxhttp.param

import okhttp3.Headers
import okhttp3.Request

/**
 * 请求参数基类
 * */
@Suppress("UNCHECKED_CAST")
abstract class RxBaseParam<P> constructor(
    val url: String,
    val method: Method
) : IParam<P>, IRxHttp {

    companion object {
        /**
         * 构造一个get请求
         * @param url String
         * @return RxNobodyParam
         */
        fun get(url: String): RxNobodyParam {
            // GET params go into the URL and no body is sent.
            return RxNobodyParam(url, Method.GET)
        }

        /**
         * 构造一个post请求
         * @param url String
         * @return RxPostParam
         */
        fun post(url: String): RxPostParam {
            // POST params go into a form, multipart or JSON body, depending on the flags and
            // attached files.
            return RxPostParam(url, Method.POST)
        }
    }

    /**
     * 表头构建者
     */
    val headersBuilder: Headers.Builder by lazy {
        Headers.Builder()
    }

    /**
     * 参数集合
     */
    val paramsBuilder: MutableList<KeyValuePair> by lazy {
        mutableListOf<KeyValuePair>()
    }

    /**
     * 请求构建者
     */
    val requestBuilder: Request.Builder by lazy {
        Request.Builder()
    }

    /**
     * 是否允许对参数进行组装
     */
    private var assemblyEnable = true

    /**
     * 返回[assemblyEnable]
     */
    fun isAssemblyEnable(): Boolean {
        return assemblyEnable
    }

    /**
     * Same effect as setAssemblyEnable, but returns nothing, so it cannot be chained.
     */
    fun setAssemblyEnableFlag(isAssemblyEnable: Boolean) {
        assemblyEnable = isAssemblyEnable
    }

    /**
     * 添加请求头
     * @param key String
     * @param value String
     */
    override fun addHeader(key: String, value: String): P {
        headersBuilder.add(key, value)
        return this as P
    }

    /**
     * 添加请求头
     * @param line String
     * @return this as P
     */
    override fun addHeader(line: String): P {
        val indext = line.indexOf(":")
        // Keeps only lines whose colon sits at index 2 or later. For example, "a:b" is dropped
        // silently.
        if (indext > 1) {
            headersBuilder.add(line)
        }
        return this as P
    }

    /**
     * 添加参数
     * @param key String
     * @param value Any
     * @param encoded KeyValuePair.isEncoded
     */
    override fun addParam(key: String, value: Any, encoded: Boolean): P {
        paramsBuilder.add(KeyValuePair(key, value, encoded))
        return this as P
    }

    /**
     * 添加参数
     * @param datas Map<String?, Any?>
     */
    override fun addParam(datas: Map<out String?, Any?>): P {
        for ((key, value) in datas.entries) {
            // Map entries are always added unencoded.
            if (key != null && value != null) addParam(key, value)
        }
        return this as P
    }

    /**
     * 设置标签
     * @param value T
     * @return P
     */
    override fun <T> tag(type: Class<in T>, value: T?): P {
        requestBuilder.tag(type, value)
        return this as P
    }

    /**
     * 设置标签
     * @param value T
     * @return P
     */
    override fun tag(value: Any?): P {
        requestBuilder.tag(value)
        return this as P
    }

    /**
     * 获取请求头
     * @param key String
     */
    override fun getHeader(key: String): String? {
        return headersBuilder[key]
    }

    /**
     * 添加请求头
     * @param headers Map<String, String>
     */
    override fun addHeader(headers: Map<String, String>): P {
        for ((key, value) in headers.entries) {
            headersBuilder.add(key, value)
        }
        return this as P
    }

    /**
     * 获取已添加的请求头集合
     * @return Headers
     */
    override fun getHeaders(): Headers {
        // Returns a snapshot; later header changes do not affect it.
        return headersBuilder.build()
    }

    /**
     * 移除请求头
     * @param key String
     */
    override fun removeHeader(key: String): P {
        headersBuilder.removeAll(key)
        return this as P
    }

    /**
     * 移除参数
     * @param key String
     */
    override fun removeParam(key: String): P {
        // The null value is ignored, because equality compares keys only.
        paramsBuilder.remove(KeyValuePair(key, null))
        return this as P
    }

    /**
     * 设置请求头
     * @param key String
     * @param value String
     */
    override fun setHeader(key: String, value: String): P {
        // Replaces every existing header with this name.
        headersBuilder.set(key, value)
        return this as P
    }

    /**
     * 设置是否允许AddParams组装
     * @param isEnable Boolean
     */
    override fun setAssemblyEnable(isEnable: Boolean): P {
        assemblyEnable = isEnable
        return this as P
    }
}
