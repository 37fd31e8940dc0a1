package com.solnovio.order.bean;

import com.google.gson.annotations.SerializedName;
import com.solnovio.plank.bean.ChatServiceUserBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Serializable, so every field type, including Address, Store and the nested goods, must also be
 * Serializable, or writing an instance throws NotSerializableException.
 */
public class MultiStoreOrderDetailsBean implements Serializable{
    /**
     * @param url 订单凭证url
     * @param totalPriceShow 商品的总价
     * @param transfee 运费   运费为0 表示包邮
     * @param packageName  打包后得包名
     * @param orderStatus 订单状态
     *                    0、待付款 5、用户正在退款申请审核 7=用户退款超时未上传退货快递单号  14、待买家退货  6、待卖家收货
     *                    8、交易完成 9、订单已取消 10 审查订单的状态
     * @param totalPrice 商品的总的价格
     * @param storeList 店家那
     * @param realOrderAmount 实付金额
     * @param addtime 下单时间
     * @param diffTime 到期时间1
     * @param orderId 订单Id
     * @param deliveryType 0门店自取  1商家送货
     * @param canReturn 暂时用不到 但服务由在使用，不要清除
     * @param orderFlag 订单大标签  3 包裹单 用这个来判断
     * @param couponAmount 优惠券面值
     * @param couponAmountShow 优惠券面值（前端使用）
     * @param isVip 是否为会员
     * @param endTime 底部订单的剩余时间
     * @param diffTimeStr 表示是否是待付款的订单 是一个String ={"" 普通订单,"diffTime" :：待付款的订单}
     * @param packagegoods 是否为邮局取件
     */
    public AppConsigneeInfor.Address address;
    public String url;
    public String totalPriceShow;
    public float vipCredits;
    public String vipCreditsShow;
    public float transfee;
    public String packageName;
    public int orderStatus;
    public double totalPrice;
    /**
     * Gson reads the JSON key "store" into this list. The Java name can change freely, but the
     * annotation value cannot.
     */
    @SerializedName("store")
    public ArrayList<Store> storeList;
    public double realOrderAmount;
    public String addtime;
    public long diffTime;
    public long orderId;
    public int deliveryType;
    public boolean canReturn;
    public int orderFlag;
    public double couponAmount;
    public double couponAmountShow;
    public int isVip;
    public long endTime ;
    public String diffTimeStr ;
    public int packagegoods;
    public float goodsTotalPrice;
    public int stateType;
    public String goodsTotalPriceShow;
    public String tongBaoJiaAmount;
    public String orderNo;
    public String returnStatus;
    public int orgShipfree;
    public String transfeeShow;
    public String realOrderAmountShow;
    public String paymentMethod;
    public String channel;
    public String receiveQRcode;
    public double storeCouponAmount;
    public String storeCouponAmountShow;
    public int returnType;
    public int isInstock;
    public int orderTeamType;
    public boolean isPinTuan;
    public String teamSurplusNum;
    public String pinTuanShareUrl;
    // 大额转账凭证
    public String largeRemittanceUrl;
    public String jycoinplusUrl;//九月币链接
    //订单状态的按钮类型
    public String extBtnUrl;
    public String extBtnText;
    public String hasExtBtn;
    public boolean deleteStatusFlag;
    public String viewExpressUrl;
    public boolean isShowReturn;
    public boolean isShowShip;
    public boolean isShowReturnRequest;

    /**
     * Gson builds instances through this no-arg constructor. Java deserialization does not call
     * it, so field initialisers would be skipped there.
     */
    public MultiStoreOrderDetailsBean() {
    }
    public boolean isInShopGood() {
        // Only orderFlag 3 counts; the default 0 and every other flag give false.
        if(orderFlag==3)
            return true;
        else
            return false;
    }

    public boolean isPackagegoods() {
        // Only 1 means true; 0, the unset default, means false.
        return packagegoods == 1;
    }
    public boolean isVipGoods() {
        return isVip == 1;
    }
    public String isPayOverdue;

    public static class Store implements Serializable {
        /**
         * @param serviceUserInfo 客服信息
         * @param storeName 商品店名
         * @param serviceStation 暂时不清楚
         * @param storeTelephone 商家电话
         * @param shopPhone 服务电话
         * @param goods 商品列表
         * @param storeId 商店ID
         */
        public ChatServiceUserBean serviceUserInfo;
        public String storeName;
        public String serviceStation;
        public String storeTelephone;
        public String shopPhone;
        public ArrayList<OrderGoodsBean> goods;
        public int storeId;
        public String storeIsJump;

        @Override
        public String toString() {
            // getFields lists public fields only, in no guaranteed order, so output order may vary
            // and private members never appear.
            Field[] fields = Store.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + Store.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        private static final long serialVersionUID = -6095749993778001925L;
    }

    @Override
    public String toString() {
        Field[] fields = MultiStoreOrderDetailsBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + MultiStoreOrderDetailsBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Kept fixed so serialized copies stay readable after adding fields. Changing it makes older
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4612325186549548630L;
}
