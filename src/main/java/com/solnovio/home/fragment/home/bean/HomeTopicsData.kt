/*
 * Groups a subtitle, a moretitle and a nullable list of topics.
 */
package com.solnovio.home.fragment.home.bean

data class HomeTopicsData(
    val subtitle: String? = null,
    val moretitle:String? = null,
    val topicList:List<HomeTopicSingleData>? = null
)
