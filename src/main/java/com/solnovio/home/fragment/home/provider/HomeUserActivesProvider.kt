/*
 * Chooses between the one-per-row and two-per-row item providers for each home-feed item.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider
import com.solnovio.home.fragment.home.bean.HomeUserActivesWrapSingleData

/**
 * 首页动态
 */
class HomeUserActivesProvider : MultiItemViewProvider<HomeUserActivesWrapSingleData>() {

    init {
        with(HomeUserActivesOne(), HomeUserActivesTwo())
    }

    /**
     * Only isOne == true selects the one-per-row layout; false or null data selects the other.
     */
    override fun withLinker(data: HomeUserActivesWrapSingleData?): Class<*>? {
        return when (data?.isOne == true) {
            true -> HomeUserActivesOne::class.java
            else -> HomeUserActivesTwo::class.java
        }
    }


}
