/*
 * Holds the nullable home header sections and reports whether any carries content.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.ServiceBean

/**
 * 顶部头条的数据
 */
data class HomeHeaderData(
    var banner: List<AdInfor>? = null,
    var serviceIcons: List<ServiceBean>? = null,
    var steward: List<AdInfor>? = null,
    var userActives: HomeUserActivesData? = null,
    var topics: HomeTopicsData? = null,
    var plateAd: List<HomePlateAdData>? = null,
    var darkTheme : Boolean = false
) {
    /**
     * True if any section has data: topics counts when non-null, lists only when non-empty, so
     * banner = emptyList() alone gives false.
     */
    fun isNotEmpty(): Boolean {
        return (banner?.isNotEmpty() == true) || (serviceIcons?.isNotEmpty() == true)
                || (steward?.isNotEmpty() == true) || (userActives?.isNotEmpty() == true)
                || topics != null || (plateAd?.isNotEmpty() == true)
    }
}
