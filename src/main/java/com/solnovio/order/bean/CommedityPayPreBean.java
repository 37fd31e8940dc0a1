/*
 * Holds the data for preparing an order payment: order identity and price, account balances as
 * BigDecimal with display strings, enough-money flags, links, bound bank cards and ad settings.
 * Its toString dumps every public field by reflection as name:value entries, so all fields
 * declared here appear in that output.
 */
package com.solnovio.order.bean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CommedityPayPreBean implements Serializable {

    public boolean showInList;
    public String zzpayEnable;

    public int type;
    public int orderid;
    public String orderdes;
    public BigDecimal orderprice;
    public String orderpriceShow;
    public String ordername;
    public String bindCardUrl;
    public String smallOrderId;
    public String ordercode;

    public BigDecimal accountMoney;
    public String accountMoneyShow;
    public BigDecimal otherPrice;
    public String otherPriceShow;
    public BigDecimal otherAmount;
    public BigDecimal totalAmount;
    public String totalPriceShow;
    public BigDecimal accountJycoin;
    public String accountJycoinShow;
    public String customH5Url;

    public int accountJycoinAmount;//账户钞能力，兼容接口 单位：元，例如12
    public double accountJycoinPlus;//账户钞能力   单位：元，例如10120.03
    public boolean enoughMoney;
    public boolean enoughMoneyWithJycoin;
    public boolean enoughJycoin;

    public String customid;//在线客服Id


    public String zzrechargeUrl; // 充值链接
    public String tongbaoUrl;    // 通宝介绍链接
    /**
     * Boxed Integer, so it can stay null when absent, unlike the int fields that default to 0.
     */
    public Integer isActive;
    public String channel;
    public int supportPartialJycoin;

    public ArrayList<BindCard> bindCards;

    /**
     * 广告显示部分
     */
    public boolean adSwitch;
    public String adTarget;
    public String adTargetWidth;
    public String adImg;
    public String adImgHigh;

    /**
     * Routes the field through the project's Optional helper with "" as the orElse fallback.
     */
    public String getZzpayEnable() {
        return Optional.of(zzpayEnable).orElse("");
    }

    @Override
    public String toString() {
        java.lang.reflect.Field[] fields = CommedityPayPreBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + CommedityPayPreBean.class.getName() + "\n");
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
     * Inner, non-static class, so each BindCard holds a reference to its enclosing
     * CommedityPayPreBean, which Java serialization writes too. It defines no toString, so
     * bindCards shows default object text in the outer dump.
     */
    public class BindCard implements Serializable {


        /**
         * bankname : 农业银行
         * cardno : **********
         * accttype : 5
         */
        public String bankname;
        public String cardno;
        public String accttype;
        public String logo;
        public boolean ischeck;
    }
}
