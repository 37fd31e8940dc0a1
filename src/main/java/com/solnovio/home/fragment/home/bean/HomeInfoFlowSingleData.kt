/*
 * One info-flow entry whose kind flags come from a type code or a filled payload.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.home.bean.ComboPackageBean
import com.solnovio.plank.bean.AdInfor

data class HomeInfoFlowSingleData(
    val type: String? = null,
    val topicItem: HomeInfoTopicData? = null,
    val newsItem: HomeInfoNewsData? = null,
    val comboItem: ComboPackageBean? = null,
    val goodsItem: HomeInfoGoodsData? = null,
    val adInforItem: AdInfor? = null,
) {

    /**
     * Each flag checks its code or its payload, so flags can overlap: type "1" with newsItem set
     * makes isTopic and isNews both true.
     */
    val isTopic: Boolean get() {
        return type == "1" || topicItem != null
    }

    val isNews: Boolean get() {
        return type == "2" || newsItem != null
    }

    val isCombo: Boolean get() {
        return type == "3" || comboItem != null
    }

    val isGoods: Boolean get() {
        return type == "4" || goodsItem != null
    }

    val isAdInfor: Boolean get() {
        return type == "5" || adInforItem != null
    }
}
