package com.solnovio.commune.bean;

/**
 * isPintuan and isSeckill hold "0" or "1" as text. isQiang is a real boolean.
 */
public class GoodsExtInfoBean {


    public String seckillPrice;// 原价
    public String isPintuan;// 0:不是拼团业务 1：拼团业务
    public String pinTuanGoodsUrl;// 拼团图片
    public String qiangPriceShow;// 抢的价格
    public String pinTuanPrice;// 拼团
    public String isOverLordMeal;// 是否是零元购 - 需要业务方判空:  null:不是零元购  "1":零元购
    public String isSeckill;// 0:不是抢业务 1：抢业务
    public boolean isQiang;// 是否抢
    public String goodsStaticUrl;//投融租商品详情URL
}
