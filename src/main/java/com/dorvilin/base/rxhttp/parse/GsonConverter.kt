/*
 * Holds one lazily built Gson instance shared by all parsers. HTML escaping is off, and String
 * values go through GsonStringAdapter.
 */
package com.dorvilin.base.rxhttp.parse

import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object GsonConverter {
    val gson by lazy {
        GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(String::class.java, GsonStringAdapter())
            .create()
    }

    fun <T> convert(result: String, type: Type): T {
        return gson.fromJson(result, type)
    }
}
