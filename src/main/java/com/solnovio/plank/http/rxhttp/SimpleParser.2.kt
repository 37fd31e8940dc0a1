package com.solnovio.plank.http.rxhttp

import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IRxHttp
import com.dorvilin.base.rxhttp.param.toParser

// 通过匿名子类保留泛型T的实际类型
inline fun <reified T> IRxHttp.asSimpleClass(): IAwait<T> =
    toParser(object : SimpleParser<T>() {})
