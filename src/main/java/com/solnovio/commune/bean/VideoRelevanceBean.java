/*
 * A plain holder for a product linked to a video: id, name, image, goods URL, selling price and
 * original price, all kept as strings.
 */
package com.solnovio.commune.bean;

public class VideoRelevanceBean {
    // "id":"商品Id",
    // "name":"商品名称",
    //"image":"图片",
    //"goodsUrl":"商品路径",
    //"price":"商品售价",
    //"originalPrice":"市场价"
    public String id;
    public String name;
    public String image;
    public String goodsUrl;
    public String price;
    public String originalPrice;
}
