package com.dorvilin.base.rxhttp.param

import java.io.File

import okhttp3.RequestBody

/**
 * A non-null body is sent in place of the file's contents. The file still supplies the part's file
 * name.
 */
interface IFileParam<P> {
    /**
     * 附加单个文件（全自动）
     * @param key String
     * @param file File
     * @param body RequestBody?
     * @return P
     */
    fun addFile(key: String, file: File, body: RequestBody? = null): P

    /**
     * 附加单个文件（全自动）
     * @param key String
     * @param filePath String
     * @param body RequestBody?
     * @return P
     */
    fun addFile(key: String, filePath: String, body: RequestBody? = null): P
}
