/*
 * Describes one refund request: its state and type, reasons and amount, the refunded goods, the
 * return address, a set of deadlines, and an embedded snapshot of the order with its store and
 * service contact. Every nested class implements Serializable, which default Java serialization of
 * a RefundBean needs because it walks into goods, refundExpress and orderInfo. The beans carry
 * data only; besides isPackagegoods there is no logic.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.List;

public class RefundBean implements Serializable {
    public int stateType;
    public int requestId;
    public String requestTime;
    public int refundType;

    public String breakReason;
    public String refundClosedTime;
    public String refundClosedReason;

    public String refundReason;
    public String refundRemark;
    public double refundAmount;

    public List<OrderGoodsBean> goods;
    public RefundExpressBean refundExpress;
    /**
     * Each deadline comes as a pair: a display string and a long ...Second value. The two fields
     * are set independently, and nothing here keeps them in agreement.
     */
    public String deliverWaitUserDealTime;
    public long deliverWaitUserDealTimeSecond;
    public String waitUserDeliverGoodsTime;
    public long waitUserDeliverGoodsTimeSecond;
    public String waitUserDealTime;
    public long waitUserDealTimeSecond;
    public String waitMerchantDeliverGoodsTime;
    public long waitMerchantDeliverGoodsTimeSecond;
    public String waitMerchantDealTime;
    public long waitMerchantDealTimeSecond;

    public OrderInfoBean orderInfo;

    public static class RefundExpressBean implements Serializable {
        public String refundName;
        public String refundPhone;
        public String refundAddr;
    }

    /**
     * Several fields share names with MultiStoreOrderDetailsBean but not types: isPayOverdue is a
     * boolean here and a String there, and transfee is a String here and a float there. Data
     * cannot be copied across field by field without converting.
     */
    public static class OrderInfoBean implements Serializable {
        public int orderId;
        public int orderStatus;
        public boolean isPayOverdue;
        public int orderFlag;
        public int isVip;
        public int packagegoods;
        public String orderNo;
        public String addtime;
        public String totalPriceShow;
        public double totalPrice;
        public String goodsTotalPriceShow;
        public double goodsTotalPrice;
        public String transfee;
        public String returnStatus;
        public int orderPreStatus;
        public String exchangedCredits;

        public String transfeeShow;
        public String realOrderAmountShow;
        public String storeCouponAmountShow;
        public String couponAmountStr;
        public double payPrice;
        public String payPriceShow;

        public String deliveryType;
        public String transport;
        public String userTelephone;
        public String realName;
        public String orgShipfree;
        public String takeWay;
        public String channel;
        public String nickName;

        public String viewReturnExpressUrl;
        public StoreBean store;

        public String paymentMethod;
        public boolean isShowReturnRequest;
        public String returnRequestMsg;
        public String returnType;
        public String realOrderAmount;
        public boolean isShowReturn;
        public boolean isShowShip;
        public boolean canReturn;
        public String jybeanMoneyShow;
        public String exchangedMoneyShow;
        //九月币字段
        public String jybeanMoney;
        public String jybeanNeed;
        public String exchangedMoney;
        public String exchangedJycoinMoneyShow;
        public String exchangedJycoinMoney;
        public String exchangedJycoin;
        public String exchange;

        /**
         * True only when packagegoods equals 1; 0 or any other number gives false.
         */
        public boolean isPackagegoods() {
            return packagegoods == 1;
        }

        /**
         * Mirrors MultiStoreOrderDetailsBean.Store, but has no goods list and types
         * serviceUserInfo with its own nested bean instead of ChatServiceUserBean.
         */
        public static class StoreBean implements Serializable {
            public int storeId;
            public String storeName;
            public String serviceStation;
            public String storeTelephone;
            public String shopPhone;
            public String supportcoin;
            public ServiceUserInfoBean serviceUserInfo;


            /**
             * All fields are Strings, including userId, sex and certStatus, so any numeric meaning
             * must be parsed by the caller.
             */
            public static class ServiceUserInfoBean implements Serializable {
                public String userId;
                public String username;
                public String showName;
                public String avatar;
                public String jid;
                public String certStatus;
                public String isChatMaster;
                public String realname;
                public String sex;
                public String account;
                public String store_service;
            }
        }
    }
}
