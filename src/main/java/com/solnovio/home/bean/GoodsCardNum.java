/*
 * Holds two cart counts as public ints starting at 0, and toString prints both on one line.
 */
package com.solnovio.home.bean;

public class GoodsCardNum {
    public int goodscartCount = 0;      // 套餐购物车的数量
    public int storecartCount = 0;      // 超市购物车的数量

    @Override
    public String toString() {
        return "GoodsCardNum{" +
                "goodscartCount=" + goodscartCount +
                ", storecartCount=" + storecartCount +
                '}';
    }
}
