package com.dorvilin.base.rxhttp.param

/**
 * A non-empty JSONDATA forces a JSON body even when jsonParam is false.
 */
interface IJsonParam<P> {
    /**
     * 设置是否使用JSON参数，JSONDATA为null时，将处理AddParams添加的参数
     * @param jsonParam Boolean
     * @param JSONDATA String?
     */
    fun setJsonParams(jsonParam: Boolean = true, JSONDATA: String? = null): P
}
