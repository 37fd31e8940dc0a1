/*
 * Combines the seven info flow item providers into one multi-type provider and decides, item by
 * item, which of them renders it.
 */
package com.solnovio.home.fragment.home.provider

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData

class HomeInfoFlowProvider: MultiItemViewProvider<HomeInfoFlowSingleData>() {

    init {
        // Registers every sub-provider so that the classes returned by withLinker can be resolved
        // to a registered instance.
        with(
            HomeInfoFlowNewsProvider(),
            HomeInfoFlowTopicProvider(),
            HomeInfoFlowGoodsProvider(),
            HomeInfoFlowComboProvider(),
            HomeInfoFlowAdProvider(),
            HomeInfoFlowYouXuanGoodsProvider(),
            HomeInfoFlowNeiborGoodsProvider()
        )
    }

    /**
     * The conditions are tested in order and the first match wins. For example, an item with both
     * isTopic and isNews set goes to the topic provider. A goods item with both isChoserGoods and
     * isNeighborGoods set goes to the YouXuan provider. A goods item with neither flag falls back
     * to the plain goods provider. Null data, or data with no matching flag, returns null.
     */
    override fun withLinker(data:HomeInfoFlowSingleData?): Class<*>?{
        return when{
            data?.isTopic == true ->HomeInfoFlowTopicProvider::class.java
            data?.isNews == true ->HomeInfoFlowNewsProvider::class.java
            data?.isAdInfor == true ->HomeInfoFlowAdProvider::class.java
            data?.isCombo == true ->HomeInfoFlowComboProvider::class.java
            //游选商品
             data?.isGoods == true && (data.goodsItem?.isChoserGoods==true) ->HomeInfoFlowYouXuanGoodsProvider::class.java
             data?.isGoods == true && (data.goodsItem?.isNeighborGoods==true) ->HomeInfoFlowNeiborGoodsProvider::class.java
            else ->if(data?.isGoods == true) HomeInfoFlowGoodsProvider::class.java else null
        }
    }

}
