/*
 * Entry with string flags: isHaveGift "1" gives isNewPerson and displayForm "2" gives isVideoForm;
 * any other value or null gives false.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.plank.bean.AdInfor

data class HomeUserActivesSingleData(
    val title:String? = null,
    val subtitle:String? = null,
    val displayForm:String? = null,
    val isHaveGift:String? = null,
    val giftPackageUrl:String? = null,
    val list:List<AdInfor>?
) {
    val isNewPerson: Boolean get() = isHaveGift == "1"

    val isVideoForm get() = displayForm == "2"
}
