/*
 * Pairs a form field name with a file for multipart upload. It supplies either the caller-given
 * request body or one streamed from the file, with a media type guessed from the file name.
 */
package com.dorvilin.base.rxhttp.param

import java.io.File
import java.net.URLConnection

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 处理单文件对象
 * @property key String
 * @property file File
 * @constructor
 */
class KeyFilePair(val key: String, val file: File, private val requestBody: RequestBody? = null) {
    /**
     * 获取文件媒体类型
     * @return MediaType?
     */
    private fun getMediaType(): MediaType? {
        var contentType = URLConnection.guessContentTypeFromName(file.name)
        // When the name maps to no known type, the guess is null, so a generic binary type is
        // used.
        if (contentType.isNullOrEmpty()) {
            contentType = "application/octet-stream"
        }
        return contentType.toMediaTypeOrNull()
    }

    /**
     * 校验文件
     * @return Boolean
     */
    fun checkFile(): Boolean {
        return file.isFile && file.exists()
    }

    fun getReqeustBody(): RequestBody {
        return requestBody ?: file.asRequestBody(getMediaType())
    }
}
