package com.solnovio.commune.bean;

/**
 * 商品展示带选择的items
 */


public class GoodsPickTipItem {
}
