/*
 * Single-object twin of SimpleListParser: after checkResponse it reads the body, raises the
 * update-dialog event when flagged, throws SoonResponseException carrying code and msg unless
 * isSuccess, then converts the data field with convertBean. asSimpleClass plugs it into an IRxHttp
 * call.
 */
package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.dorvilin.base.rxhttp.param.IRxHttp
import com.dorvilin.base.rxhttp.param.toParser
import com.dorvilin.base.rxhttp.parse.DefaultParser
import com.dorvilin.base.utils.GsonUtils
import com.solnovio.plank.http.response.BaseResponse
import okhttp3.Response

open class SimpleParser<T> : DefaultParser<T>() {

    @Throws(HttpResponseException::class, SoonResponseException::class)
    override fun onParse(response: Response): T {
        checkResponse(response)

        // A missing body becomes an empty string before parsing, and the body can be read only
        // once.
        val result = response.body?.string() ?: ""

        val baseResponse = GsonUtils.toBean(result, BaseResponse::class.java)
        if (baseResponse.shouldUpdate()) {
            EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG")
        }
        if (!baseResponse.isSuccess()) {
            val message = GsonUtils.optString(result, "msg")
            throw SoonResponseException(baseResponse.code, message)
        }
        val data = GsonUtils.optString(result, "data")

        return convertBean(data)
    }
}

// 通过匿名子类保留泛型T的实际类型
inline fun <reified T> IRxHttp.asSimpleClass(): IAwait<T> =
    toParser(object : SimpleParser<T>() {})
