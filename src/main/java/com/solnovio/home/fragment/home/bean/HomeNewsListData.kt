/*
 * Wraps a mutable list of news items that starts empty when none is given.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.home.bean.HomeNewsListItemBean

data class HomeNewsListData(val sList: MutableList<HomeNewsListItemBean> = mutableListOf())
