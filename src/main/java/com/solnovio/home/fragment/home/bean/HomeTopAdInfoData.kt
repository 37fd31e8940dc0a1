/*
 * Holds the top ads and always yields at least one entry for display.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.AdInfor

data class HomeTopAdInfoData(
    val defaultAd: AdInfor?,
    /**广告列表**/
    val adList: List<AdInfor?>?
) {

    val allAdInfos: MutableList<AdInfor>
        get() {
            val adInfos = mutableListOf<AdInfor>()

            adList?.forEach { adInfo ->
                adInfo?.let { adInfos.add(it) }
            }

            // Fallback only when no non-null ad remains, for example adList [null, null]:
            // defaultAd is used if present, else a blank AdInfor, so the result holds exactly one
            // item.
            if (adInfos.isEmpty()) {
                if (defaultAd != null) {
                    adInfos.add(defaultAd)
                } else {
                    adInfos.add(AdInfor())
                }
            }

            return adInfos
        }
}
