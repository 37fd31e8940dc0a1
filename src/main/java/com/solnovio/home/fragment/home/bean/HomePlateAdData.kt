/*
 * Holds one home-page plate as received, where type picks which of the three item lists applies
 * and the flat link fields can be repacked into an AdInfor for navigation.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.home.bean.ComboPackageBean
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.CommodityBean
import com.solnovio.plank.ext.toSafeInt

data class HomePlateAdData(
    val title: String? = null,
    val subtitle: String? = null,
    val type: Int = 0,
    /**跳转ID**/
    val targetId: String? = null,
    /**广告文字**/
    val adText: String? = null,
    val urlType: String? = null,
    val h5Url: String? = null,
    val storeName: String? = null,
    val subtype: String? = null,
    val platform_type: String? = null,
    val userName: String? = null,
    val path: String? = null,
    /**商品列表**/
    val goodsItems: MutableList<CommodityBean> = mutableListOf(),
    /**套餐列表**/
    val comboItems: MutableList<ComboPackageBean> = mutableListOf(),
    /**资讯列表**/
    val adItems: MutableList<AdInfor> = mutableListOf()
) {
    /**
     * Type 1 means goods, 2 combo and 3 ad info; any other value, including the default 0, leaves
     * all three flags false.
     */
    val isGoods: Boolean
        get() = type == 1

    val isCombo: Boolean
        get() = type == 2

    val isAdInfo: Boolean
        get() = type == 3

    /**
     * Builds a new AdInfor on every read, so edits to the returned object are not kept; targetId,
     * subtype and platform_type arrive as strings and are converted with toSafeInt.
     */
    val adInfo: AdInfor
        get() {
            val adInfo = AdInfor()
            adInfo.targetId = targetId.toSafeInt()
            adInfo.urlType = urlType
            adInfo.h5Url = h5Url
            adInfo.storeName = storeName
            adInfo.subtype = subtype.toSafeInt()
            adInfo.platform_type = platform_type.toSafeInt()
            adInfo.userName = userName
            adInfo.path = path
            return adInfo
        }
}
