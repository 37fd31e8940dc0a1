/*
 * Carries one home-page goods entry as nullable strings plus a nested photo and an avatar list,
 * and exposes flags that read "1" as true and anything else, null included, as false.
 */
package com.solnovio.home.fragment.home.bean

/**
 * Every field except neighborAvatar defaults to null, so callers must always pass neighborAvatar,
 * even if only as null.
 */
data class HomeInfoGoodsData(
    val isHaiTao: String? = null,
    val activityImageUrl: String? = null,
    val goodsName: String? = null,
    val mainPhoto: HomeInfoGoodsMainPhoto? = null,
    val goodsId: String? = null,
    val currentPriceShow: String? = null,
    val salenum: String? = null,
    val isPintuan: String? = null,
    val pinTuanPriceShow: String? = null,
    val seckillPrice: String? = null,
    val isQiang: String? = null,
    val qiangPriceShow: String? = null,
    val isOverLordMeal: String? = null,
    val isChoser: String? = null,
    val choserAvart: String? = null,
    val redetail: String? = null,
    val haveNeighbour: String? = null,
    val neighbor: String? = null,
    val pinTuanGoodsUrl: String? = null,
    val goodsStaticUrl: String? = null,
    val isSeckill: String? = null,
    val neighborAvatar: List<HomeInfoGoodsNeighborAvatarPhoto>?
) {
    val isChoserGoods get() = isChoser == "1"
    val isNeighborGoods get() = haveNeighbour == "1"
    val isBaWangCanGoods get() = isOverLordMeal == "1"
    val isPinTuanGoods get() = isPintuan == "1"
    /**
     * True when either marker is "1": isQiang "0" with isSeckill "1" still yields true.
     */
    val isQiangGoods get() = isQiang == "1" || isSeckill == "1"
    val isHaiTaiGoods get() = isHaiTao == "1"
}
