/*
 * Parses a successful body as a JSON array and converts each element with the shared Gson
 * instance. Here mType is the element type: a subclass of `DefaultListParser<User>` resolves index
 * 0 to `User`, not `List<User>`.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.solnovio.plank.http.rxhttp.SoonResponseException
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class DefaultListParser<T> : DefaultParser<List<T>> {
    constructor()

    /**
     * @return 返回ArrayList<T>
     */
    @Throws(JSONException::class)
    open fun convertList(result: String): List<T> {
        val jsonArray = JSONArray(result)
        val size = jsonArray.length()
        val list: MutableList<T> = ArrayList()
        for (i in 0 until size) {
            val element = jsonArray[i]
            // A raw string element is quoted again so that Gson sees a JSON string literal, for
            // example `hi` becomes `"hi"`. Objects, numbers and booleans already print as JSON
            // text, and a JSON null prints as `null`, which Gson turns into a null list entry.
            val elementJson = if (element is String) JSONObject.quote(element) else element.toString()
            val jsonElement = GsonConverter.gson.fromJson(
                elementJson,
                mType
            ) as T
            list.add(jsonElement)
        }
        return list
    }

    @Throws(HttpResponseException::class, SoonResponseException::class, JSONException::class)
    override fun onParse(response: Response): List<T> {
        checkResponse(response)
        val body: ResponseBody? = response.body
        // A missing body becomes "", and `JSONArray("")` then throws `JSONException` instead of
        // returning an empty list.
        val result = body?.string() ?: ""
        return convertList(result)
    }
}
