/*
 * Default parser for single objects. It checks the status, reads the whole body as text, and then
 * either returns that text as is when mType is `String` or lets GsonConverter map it onto mType.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.solnovio.plank.http.rxhttp.SoonResponseException
import java.lang.reflect.Type
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException

open class DefaultParser<T> : AbstractParser<T> {
    constructor()

    constructor(type: Type) : super(type)

    /**
     * This constructor implicitly runs AbstractParser's no-argument constructor first, which
     * resolves index 0. It then replaces that result with the argument at typeIndex.
     */
    constructor(typeIndex: Int) {
        mType = getActualTypeParameter(javaClass, typeIndex)!!
    }

    /**
     * @return 返回Bean
     */
    open fun convertBean(result: String): T {
        // A `String` target keeps the raw text, so a body that is not JSON is never given to Gson.
        return if (mType == String::class.java) {
            result as T
        } else {
            // For an empty body, Gson returns null here.
            GsonConverter.convert(result, mType)
        }
    }

    @Throws(HttpResponseException::class, SoonResponseException::class, JSONException::class)
    override fun onParse(response: Response): T {
        checkResponse(response)
        val body: ResponseBody? = response.body
        val result = body?.string() ?: ""
        return convertBean(result)
    }
}
