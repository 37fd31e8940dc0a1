/*
 * Pairs a dynamic type string with its nullable list of ad entries.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.AdInfor

data class HomeDynamicData(
    val dynamicType: String?,
    val adInfo: List<AdInfor>?
)
