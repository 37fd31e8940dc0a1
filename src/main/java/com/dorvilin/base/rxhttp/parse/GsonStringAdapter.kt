/*
 * Lets a String target accept any JSON value. A primitive gives its text, and an object or array
 * gives its JSON source. For example, `{"name":{"a":1}}` sets name to `{"a":1}` instead of
 * failing.
 */
package com.dorvilin.base.rxhttp.parse

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GsonStringAdapter : JsonSerializer<String?>, JsonDeserializer<String?> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): String {
        val str: String
        if (element is JsonPrimitive) {
            // For a number primitive, `asString` gives its text, so 12 becomes "12".
            str = element.asString
        } else {
            str = element.toString()
        }
        return str
    }

    override fun serialize(
        value: String?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Serialization only wraps the value, so strings are written unchanged.
        return JsonPrimitive(value)
    }
}
