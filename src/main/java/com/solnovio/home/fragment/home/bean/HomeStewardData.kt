/*
 * Holds the steward poster data and merges the default steward entry with the poster list into one
 * banner list.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.AdInfor

data class HomeStewardData(
    val defaultAd: StewardPersonData?,
    /**管家海报列表**/
    val adList: List<AdInfor>?
) {

    /**
     * Puts the default entry first, mapping butlerImg to backgroundImageUrl and butlerPhone to
     * userName, then adList in order; a default plus two posters gives three banners.
     */
    val allBanner: List<AdInfor>?
        get() {
            val banners = mutableListOf<AdInfor>()
            defaultAd?.let {
                val defaultAdInfor = AdInfor()
                defaultAdInfor.advertpicUrl = it.advertpicUrl
                defaultAdInfor.backgroundImageUrl = it.butlerImg
                defaultAdInfor.userName = it.butlerPhone
                banners.add(defaultAdInfor)
            }
            adList?.forEach { adInfo -> banners.add(adInfo) }
            return banners
        }
}
