/*
 * Holds two item counts, one for the regular cart and one for the store cart, both starting at
 * zero, with a readable toString.
 */
package com.solnovio.order.bean;

public class GoodsCardNum {
    /** 购物车中商品数量 */
    public int goodscartCount = 0;
    /** 门店购物车中商品数量 */
    public int storecartCount = 0;

    @Override
    public String toString() {
        return "GoodsCardNum{" +
                "goodscartCount=" + goodscartCount +
                ", storecartCount=" + storecartCount +
                '}';
    }
}
