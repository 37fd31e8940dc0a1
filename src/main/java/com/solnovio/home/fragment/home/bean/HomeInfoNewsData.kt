/*
 * Holds one home news notice; every field, counts included, is a nullable string defaulting to
 * null.
 */
package com.solnovio.home.fragment.home.bean

data class HomeInfoNewsData(
        val noticeId: String? = null,
        val discription: String? = null,
        val middlePicUrl: String? = null,
        val noticeType: String? = null,
        val readNum: String? = null,
        val praiseNum: String? = null)
