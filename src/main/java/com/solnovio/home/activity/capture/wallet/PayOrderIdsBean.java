/*
 * Response of the quick-buy request; the success handler reads orderId, orderFormIds, totalAmount
 * and orderName to build the checkout bean.
 */
package com.solnovio.home.activity.capture.wallet;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快速下单返回订单 bean
 */
public class PayOrderIdsBean implements Serializable {

    public String orderFormIds;//订单编号

    public String goodsName;

    public int orderStatus;

    public int orderId;

    public String packageUserId;

    public String orderName;//物品名称合集

    public double totalAmount;//总金额

    public double goodsAmountTotal;//物品总金额

    public double transfee;

    public int orderIds;

    public ArrayList<GoodsCartChange> priceChanges;

    public boolean canJycoinDeduct;

    /**
     * Non-static inner class, so each instance is tied to an enclosing bean.
     */
    public class GoodsCartChange implements Serializable{
        public int goodsCartId;

        public double price;
    }
}
