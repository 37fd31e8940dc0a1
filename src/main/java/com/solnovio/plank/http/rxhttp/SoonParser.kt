/*
 * Turns a response body into a single value by the same steps as the list parser. The body goes
 * into result, an update event is posted when BaseResponse asks for it, and a failure throws. The
 * dataKey() field is stored in data, and onParseData() is returned.
 */
package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.rxhttp.parse.DefaultParser
import com.dorvilin.base.utils.GsonUtils
import com.solnovio.plank.http.response.BaseResponse
import okhttp3.Response

abstract class SoonParser<T>() : DefaultParser<T>() {
    protected var result:String = ""
    protected var data:String = ""

    override fun onParse(response: Response): T {

        checkResponse(response)


        result = response.body?.string() ?: ""

        val baseResponse: BaseResponse = GsonUtils.toBean(result, BaseResponse::class.java)

        if (baseResponse.shouldUpdate()) {
            //展示更新弹窗
            EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG")
        }

        if (!baseResponse.isSuccess()) {
            val msg = GsonUtils.optString(result, "msg")
            // Throwing before data is assigned means onParseData only ever runs for a successful
            // response.
            throw SoonResponseException(baseResponse.code, msg)
        }

        data = GsonUtils.optString(result, dataKey())

        return onParseData()
    }

    /**
     * Override this to take the payload from another top-level field; the default is "data".
     */
    open fun dataKey():String{
        return "data"
    }

    abstract fun onParseData():T
}
