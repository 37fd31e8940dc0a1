/*
 * Base class for response parsers. It fixes the target type once, at construction, in mType, and
 * it rejects responses outside the 2xx range before a subclass reads the body.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.exception.HttpResponseException
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

abstract class AbstractParser<T> : Parser<T> {
    protected var mType: Type

    constructor() {
        mType = getActualTypeParameter(javaClass, 0)!!
    }

    constructor(type: Type) {
        this.mType = `$Gson$Types`.canonicalize(type)
    }

    constructor(typeIndex: Int) {
        mType = getActualTypeParameter(javaClass, typeIndex)!!
    }

    @Throws(HttpResponseException::class)
    open fun checkResponse(response: Response) {
        if (!response.isSuccessful) {
            throw HttpResponseException(response = response)
        }
    }

    open fun getActualTypeParameter(clazz: Class<*>, typeIndex: Int): Type? {
        val type = clazz.getGenericSuperclass()
        val parameterizedType = if (type is ParameterizedType) type else null
        if (parameterizedType == null) {
            throw RuntimeException("Missing type parameter.")
        }
        // The type comes from the generic superclass of the runtime class. For `class UserParser :
        // DefaultParser<User>()`, index 0 gives `User`; an index past the argument count throws
        // `ArrayIndexOutOfBoundsException`.
        return `$Gson$Types`.canonicalize(parameterizedType.actualTypeArguments[typeIndex])
    }
}
