package com.solnovio.commune.bean;

/**
 * 拼团 -- 批量根据商品id查询商品信息
 */

public class PinTuanQueryGoodsListByJyGoodsIdsBean {

    /**
     * The price is kept as text, in the form it was received.
     */
    public String pinTuanPrice;// 拼团价格
    /**
     * id and goodsId are both noted as the goods id. They are kept as separate fields.
     */
    public String id;// 商品id
    public String pinTuanGoodsUrl; // 拼团商品链接
    public String goodsId; // 商品id
}
