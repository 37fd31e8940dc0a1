/*
 * Builds a POST request whose body type is chosen when the body is requested. getRequestBody runs
 * the HttpSender assembly callback, then picks JSON when JSON mode is on or raw JSON was given,
 * multipart when any file was added, and a URL-encoded form otherwise. buildRequest takes that
 * body and adds the headers and resolved URL.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.HttpSender
import com.dorvilin.base.utils.GsonUtils

import java.io.File

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Post请求
 */
class RxPostParam constructor(url: String, method: Method) : RxBaseParam<RxPostParam>(url, method), IFileParam<RxPostParam>, IJsonParam<RxPostParam> {
    /**
     * 是否使用JSON
     */
    private var useJsonParam = false

    /**
     * 文件构建
     */
    private val fileBuilder: MutableList<KeyFilePair> by lazy {
        mutableListOf<KeyFilePair>()
    }

    /***
     * JSON参数内容
     */
    private var useJsonParamData: String = ""

    /**
     * 获取表单请求参数Body体
     * @return RequestBody
     */
    private fun createFormBody(): RequestBody {
        val builder = FormBody.Builder()
        paramsBuilder.forEach { param ->
            if (param.isEncoded) {
                // addEncoded keeps the value as given, while add lets FormBody percent-encode it.
                builder.addEncoded(param.key, param.value.toString())
            } else {
                builder.add(param.key, param.value.toString())
            }
        }
        return builder.build()
    }

    /**
     * 获取表单请求参数Body体（Body中有文件）
     * @return RequestBody
     */
    private fun createFormBodyWithFiles(): RequestBody {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Multipart parts carry raw text, so the isEncoded flag plays no role here.
        paramsBuilder.forEach { param ->
            builder.addFormDataPart(param.key, param.value.toString())
        }
        fileBuilder.forEach { param ->
            if (param.checkFile()) {
                // A file that stopped being an existing regular file after addFile is left out of
                // the body.
                builder.addFormDataPart(param.key, param.file.name, param.getReqeustBody())
            }
        }
        return builder.build()
    }

    /**
     * 获取json请求参数Body体
     * @return RequestBody
     */
    private fun createJsonBody(): RequestBody {
        var json: String
        // Supplied raw JSON wins over the parameter list. Otherwise every value is turned into a
        // string, so key a with value 1 gives {"a":"1"}, and a repeated key keeps its last value.
        if (useJsonParamData.isNotEmpty()) {
            json = useJsonParamData
        } else {
            val dataSet = mutableMapOf<String, String>()
            paramsBuilder.forEach { param -> dataSet[param.key] = param.value.toString() }
            json = GsonUtils.toJson(dataSet)
        }
        val type = "application/json; charset=UTF-8"
        return json.toRequestBody(type.toMediaTypeOrNull())
    }

    /**
     * 构建请求体
     */
    override fun buildRequest(): Request {
        // The assertion holds because every branch of getRequestBody here returns a body.
        val body = getRequestBody()!!
        return requestBuilder
            .headers(headersBuilder.build())
            .url(HttpSender.getHttpUrl(url))
            .post(body)
            .build()
    }

    /**
     * 返回请求体
     */
    override fun getRequestBody(): RequestBody? {
        //允许参数组装回调
        if (isAssemblyEnable()) {
            // This runs on each call, so calling getRequestBody and then buildRequest runs the
            // callback twice.
            HttpSender.onParamAssembly?.apply(this)
        }
        // Non-empty raw JSON selects a JSON body even when jsonParam was passed as false.
        return if (useJsonParam || useJsonParamData.isNotEmpty()) {
            createJsonBody()
        } else {
            if (fileBuilder.isNotEmpty()) {
                createFormBodyWithFiles()
            } else {
                createFormBody()
            }
        }
    }

    /**
     * 设置是否使用JSON参数，JSONDATA为null时，将处理AddParams添加的参数
     * @param jsonParam Boolean
     * @param JSONDATA String?
     */
    override fun setJsonParams(jsonParam: Boolean, JSONDATA: String?): RxPostParam {
        useJsonParam = jsonParam
        // A null JSONDATA clears raw JSON set earlier, so the JSON is built from the params again.
        useJsonParamData = JSONDATA?.let {
            it
        } ?: ""
        return this
    }

    /**
     * 附加单个文件（全自动）
     * @param key String
     * @param filePath String
     * @param body RequestBody?
     * @return P
     */
    override fun addFile(key: String, filePath: String, body: RequestBody?): RxPostParam {
        val pairFile = KeyFilePair(key, File(filePath), body)
        // A path that is not an existing regular file is dropped without any error.
        if (pairFile.checkFile()) {
            fileBuilder.add(pairFile)
        }
        return this
    }

    /**
     * 附加单个文件（全自动）
     * @param key String
     * @param file File
     * @param body RequestBody?
     * @return P
     */
    override fun addFile(key: String, file: File, body: RequestBody?): RxPostParam {
        return addFile(key, file.absolutePath, body)
    }
}
