/*
 * Request methods used by the param builders: GET leads to a body-less request, POST to a form,
 * multipart or JSON body.
 */
package com.dorvilin.base.rxhttp.param

/**
 * 请求方式
 */
enum class Method {
    GET, POST;

    fun isDelete(): Boolean {
        return name.equals("DELETE")
    }

    fun isGet(): Boolean {
        return name.equals("GET")
    }

    fun isHead(): Boolean {
        return name.equals("HEAD")
    }

    fun isPatch(): Boolean {
        return name.equals("PATCH")
    }

    fun isPost(): Boolean {
        return name.equals("POST")
    }

    fun isPut(): Boolean {
        return name.equals("PUT")
    }
}
