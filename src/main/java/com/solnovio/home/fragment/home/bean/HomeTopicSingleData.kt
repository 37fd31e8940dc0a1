/*
 * Nullable topic record for the home screen in which every field defaults to null; hotHeadPic and
 * hotText are var, so they can be reassigned after construction.
 */
package com.solnovio.home.fragment.home.bean

data class HomeTopicSingleData(
    val name:String? = null,
    //热度
    val postReadNum:String? = null,
    val link:String? = null,
    val topicId:String? = null,
    //头像
    val goinUsers: List<HomeTopicUsersData>? = null,
    //左图
    val img:String? = null,
    //背景图
    val backgroundImg:String? = null,
    //展示的图片
    var hotHeadPic:String? = null,
    //展示的文案
    var hotText:String? = null

)
