/*
 * Chooses which of three sub-providers renders a plate, checked in the order goods, combo, ad
 * info, so a plate with several flags set uses the first match.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider
import com.solnovio.home.fragment.home.bean.HomePlateAdData

class HomePlateAdProvider : MultiItemViewProvider<HomePlateAdData>() {

    init {
        with(HomePlateAdGoodsProvider(), HomePlateAdInfoProvider(), HomePlateAdComboProvider())
    }

    /**
     * Returns null for a null plate or one with no flag set.
     */
    override fun withLinker(data: HomePlateAdData?): Class<*>? {
        return when {
            data?.isGoods == true -> HomePlateAdGoodsProvider::class.java
            data?.isCombo == true -> HomePlateAdComboProvider::class.java
            data?.isAdInfo == true -> HomePlateAdInfoProvider::class.java
            else -> null
        }
    }

}
