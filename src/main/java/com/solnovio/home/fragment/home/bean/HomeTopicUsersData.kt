/*
 * Holds one nullable head picture string, used as an element of goinUsers.
 */
package com.solnovio.home.fragment.home.bean

data class HomeTopicUsersData(
    val headPic:String? = null
)
