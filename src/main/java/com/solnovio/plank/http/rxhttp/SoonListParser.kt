/*
 * Turns a response body into a list: onParse reads the body into result and checks it through
 * BaseResponse. It then copies the field named by dataKey() into data and only then calls the
 * subclass's onParseList, which reads those two fields.
 */
package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.rxhttp.parse.DefaultListParser
import com.dorvilin.base.utils.GsonUtils
import com.solnovio.plank.http.response.BaseResponse
import okhttp3.Response

abstract class SoonListParser<T>() : DefaultListParser<T>() {
    protected var result:String = ""
    protected var data:String = ""

    override fun onParse(response: Response): List<T> {

        checkResponse(response)

        // A null body becomes an empty string, so result is never null.
        result = response.body?.string() ?: ""

        val baseResponse: BaseResponse = GsonUtils.toBean(result, BaseResponse::class.java)

        if (baseResponse.shouldUpdate()) {
            //展示更新弹窗
            EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG")
        }

        if (!baseResponse.isSuccess()) {
            val msg = GsonUtils.optString(result, "msg")
            // A failed response throws here, so data keeps its old value and onParseList is not
            // called.
            throw SoonResponseException(baseResponse.code, msg)
        }

        data = GsonUtils.optString(result, dataKey())

        return onParseList()
    }

    open fun dataKey():String{
        return "data"
    }

    abstract fun onParseList():List<T>
}
