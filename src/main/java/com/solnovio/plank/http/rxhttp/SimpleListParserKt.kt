/*
 * Lets an IRxHttp call await its result as a list through SimpleListParser.
 */
package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IRxHttp

inline fun <reified T> IRxHttp.asSimpleListClass(): IAwait<List<T>> {
    return asParser(object : SimpleListParser<T>() {})
}
