/*
 * Parses a response body wrapped in BaseResponse into a List<T>. After checkResponse, it reads the
 * body, raises the update-dialog event when flagged, throws SoonResponseException with code and
 * msg on failure, and converts the data field.
 */
package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.dorvilin.base.rxhttp.parse.DefaultListParser
import com.dorvilin.base.utils.GsonUtils
import com.solnovio.plank.http.response.BaseResponse
import okhttp3.Response
import org.json.JSONException

open class SimpleListParser<T> : DefaultListParser<T>() {

    @Throws(HttpResponseException::class, SoonResponseException::class, JSONException::class)
    override fun onParse(response: Response): List<T> {
        checkResponse(response)

        val result = response.body?.string() ?: ""

        val baseResponse = GsonUtils.toBean(result, BaseResponse::class.java)
        // Posted before the success check, so it also fires on failed responses.
        if (baseResponse.shouldUpdate()) {
            EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG")
        }
        if (!baseResponse.isSuccess()) {
            val message = GsonUtils.optString(result, "msg")
            throw SoonResponseException(baseResponse.code, message)
        }
        val data = GsonUtils.optString(result, "data")

        return convertList(data)
    }
}
