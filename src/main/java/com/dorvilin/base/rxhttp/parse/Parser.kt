/*
 * Contract that each response parser implements. It turns an OkHttp Response into the request's
 * result type T and reports failures through the declared exceptions.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.solnovio.plank.http.rxhttp.SoonResponseException
import okhttp3.Response
import org.json.JSONException

interface Parser<T> {
    /**
     * 解析返回数据
     *
     * @param response okhttp的响应
     * @return T 该请求的响应数据
     */
    @Throws(HttpResponseException::class, SoonResponseException::class, JSONException::class)
    fun onParse(response: Response): T
}
