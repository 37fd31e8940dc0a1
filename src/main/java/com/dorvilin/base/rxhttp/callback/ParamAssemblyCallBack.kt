/*
 * Single-method hook that receives a request's parameters before its request or body is built.
 */
package com.dorvilin.base.rxhttp.callback

import com.dorvilin.base.rxhttp.param.IParam

/**
 * 参数组合回调
 */
fun interface ParamAssemblyCallBack {
    fun apply(params: IParam<*>)
}
