package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID, so any field change alters the computed one and breaks previously
 * serialized instances.
 */
public class PayOrderIdsBean implements Serializable {
    /**
     *
     * @param orderFormIds  父代的订单ID
     * @param orderIds        订单ID
     * @param orderName        订单的名字
     * @param goodsName   订单中商品的名字
     * @param totalAmount   商品的总金额
     * @param goodsAmountTotal   父订单得总价，
     * @param transfee 运费
     * @param canJycoinDeduct 传递给支付页面，表示是否可以使用Jycoin+
     */
    public String orderFormIds;
    public int orderIds;
    public String orderName;
    public String goodsName;
    public double totalAmount;
    public double goodsAmountTotal;
    public ArrayList<GoodsCartChange> priceChanges;
    public int orderId;
    public double transfee;
    public int orderStatus;
    public boolean canJycoinDeduct;
    public String packageUserId;

    /**
     * Inner class: serializing a price change also writes its PayOrderIdsBean.
     */
    public class GoodsCartChange implements Serializable {
        public int goodsCartId;
        public double price;
    }
}
