/*
 * Callback contract between the shopping cart's item views and the code that owns the cart. It
 * covers opening a shop or a goods detail, selecting items, changing quantities, and cart-wide
 * actions such as select-all, deleting checked goods, confirming and refreshing the confirm state.
 */
package com.solnovio.commune.connector;

import com.solnovio.common.view.AmountView;
import com.solnovio.commune.bean.CommodityGoodsCartBean;
import com.solnovio.commune.bean.GoodsCarShopTitleItem;

/**
 * 购物车的 方法
 */
public interface IShopCar {

    void refreshCar();

    void startShop(GoodsCarShopTitleItem item);

    void startGoodsDetail(CommodityGoodsCartBean.GoodsCart goodsCart);

    void selectedGoods(CommodityGoodsCartBean.GoodsCart goodsCart);

    /**
     * Each quantity change passes the AmountView that shows the count along with the item.
     */
    void addGoods(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView amountView);

    void subGoods(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView amountView);

    void setGoodsNumber(CommodityGoodsCartBean.GoodsCart goodsCart, AmountView amountView);

    void clickCheckAll();
    void delPickTip();
    void confirm();
    void delCheckedGoods();
    void refreshConfirmStats();
}
