/*
 * Holds one home topic entry; every field, including the read, reply and post counts, is a
 * nullable string defaulting to null.
 */
package com.solnovio.home.fragment.home.bean

data class HomeInfoTopicData(
        val backgroundImg: String? = null,
        val name: String? = null,
        val topicId: String? = null,
        val postReadNum: String? = null,
        val postReplyNum: String? = null,
        val postnum: String? = null,
        val introduction: String? = null)
