/*
 * Picks the row provider for each order from how many goods entries it has: more than one uses
 * MultiGoodProvider.
 */
package com.solnovio.order.provider;

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.solnovio.order.bean.CommodityOrderBean;

public class OrderListProvider extends MultiItemViewProvider<CommodityOrderBean> {

    @Override
    protected Class withLinker(CommodityOrderBean item) {
        Class clazz;
        // Orders with one goods entry or none both go to SingleGoodsProvider.
        if (item.goods.size() > 1) {
            //multi item
            clazz = MultiGoodProvider.class;
        } else {
            clazz = SingleGoodsProvider.class;
        }
        return clazz;
    }
}
