/*
 * Holds two cart counts, both starting at 0; toString yields text such as
 * GoodsCardNum{goodscartCount=3, storecartCount=1}.
 */
package com.solnovio.commune.bean;

/**
 * 购物车数量
 */
public class GoodsCardNum {
 public    int goodscartCount = 0;//总商品数 包括满减的数量
 public    int storecartCount = 0;//所有店铺购物车的数量 用于标题显示控制
@Override
public String toString () {
    return "GoodsCardNum{" +
            "goodscartCount=" + goodscartCount +
            ", storecartCount=" + storecartCount +
            '}';
}
}
