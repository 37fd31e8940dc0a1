/*
 * Carries the server's reply after a mall order is placed. It holds order ids, amounts, credit and
 * coin balances, and flags that tell the client whether to pay directly, go to a package
 * settlement page or close the page. The public fields are filled from outside, and toString lists
 * them by reflection for logging.
 */
package com.solnovio.plank.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;

public class AppMallOrderResponsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public long orderId;// 小订单id
    public String orderNos;//订单单号列表 多个小订单号以逗号分隔
    public int orderFormId;// 父订单id
    public String smallOrderId;
    public BigDecimal totalPrice;// 全部金额
    public String totalPriceShow; // 活动优惠后的商品金额
    public float userCredits; //用户总积分余额
    public float jycoinDeduction;//已抵扣积分额度
    public float accountJycoin; //用户可用微笑币
    public String packageUserId; //包场id packageUserId如果有值,客户端需要跳转到包场结算界面，如果packageUserId为空，客户端跳转到普通订单付款
    public float jycoin;             //余额不足时，应付积分 ,此处是用来结算快递柜和充值的。以前结算是二维码时用来渲染二维码。改造后成为商城金额不足时跳转消费馆的参数用来进行消费馆抵扣，此处为消费馆充值额
    public float allStore_vipCreditsSaveTotal; //所有消费馆会员卡折扣总额，浮点数或者数字的字符串，例如2131.89
    public int payback;             //是否免密，是否免单
    public boolean canJycoinDeduct;       //应付积分是否是小数
    public boolean isExsitVipGoods;    //是否有 升级会员 商品
    public boolean isDirectPay;    //true直接发起支付  false跳转商行确认页面；参照demo说明IDirectPayService
    public String rechargeUrl;      //充值链接
    public boolean closeCurrentPage;//付款成功后，是否关闭当前页面。false表示当前页面逻辑处理。true表示关闭当前页面。老系统默认为true
    public boolean buyType;//是否是包场？
    public String customH5Url; //自定义h5购买链接
    public String goodsNames;
    public boolean isFromHouDong;
    public int type; //type, //1为普通商品,2为组合商品
    public int orderLogId;//ps休闲商品下单返回
    public int goodsId;//iwpt休闲商品下单返回
    public int goodsCartId;//购物车id

    /**
     * buyType doubles as the combo flag, so isCombo and buyType always agree.
     */
    public boolean isCombo() {
        return buyType;
    }

    /**
     * 非外部h5界面打开数据
     */
    public boolean isFromQR;

    @Override
    public String toString() {
        // getFields returns public fields only, so the private serialVersionUID is left out while
        // every public field, including isFromQR, is printed as "name:value" followed by a newline
        // and "--->". A field that throws IllegalAccessException is skipped after its stack trace
        // is printed.
        Class<?> cls = AppMallOrderResponsBean.class;
        Field[] allfield = cls.getFields();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NAME]:" + cls.getName() + "\n");
        for (int i = 0; i < allfield.length; i++) {
            try {
                buffer.append(allfield[i].getName() + ":" + allfield[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

}
