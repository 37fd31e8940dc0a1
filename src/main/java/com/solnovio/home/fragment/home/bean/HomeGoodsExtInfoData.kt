/*
 * Holds a product's promotion flags and prices, mostly as strings, and turns the string flags into
 * booleans by comparing them with "1".
 */
package com.solnovio.home.fragment.home.bean

/**
 * 属于主界面拓展的商品扩展数据。
 */
data class HomeGoodsExtInfoData(
    val isQiang: Boolean = false,
    val qiangPriceShow: String? = "",
    val isPintuan: String? = null,
    val pinTuanPrice: String? = null,
    val pinTuanGoodsUrl: String? = null,
    val isSeckill: String? = null,
    val goodsStaticUrl: String? = null,
    val seckillPrice: String? = null,
    val isOverLordMeal: String? = null,
) {

    fun isBaWangGoods(): Boolean {
        return isOverLordMeal == "1"
    }

    val isPinTuanGoods: Boolean get() {
        return isPintuan == "1"
    }

    /**
     * Either the boolean isQiang or isSeckill equal to "1" makes this true.
     */
    val isQiangGoods: Boolean get() {
        return isQiang || isSeckill == "1"
    }
}
