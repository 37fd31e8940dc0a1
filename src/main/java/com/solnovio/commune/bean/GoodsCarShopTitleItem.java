/*
 * Copies a cart Store's id and name into a title item; a null store leaves storeId at 0 and
 * storeName null.
 */
package com.solnovio.commune.bean;

/**
 * 购物车店铺标题
 */
public class GoodsCarShopTitleItem {
    public int storeId;
    public String storeName;


    public GoodsCarShopTitleItem(CommodityGoodsCartBean.Store store) {
        if (store != null) {
            this.storeId = store.storeId;
            this.storeName = store.storeName;
        }
    }
}
