/*
 * Holds a user's balances, channel and flags, and its toString lists each public field with its
 * value by reflection.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;

public class OldCommedityJYTBBean implements Serializable {

    /**
     * 余额
     */
    public BigDecimal accountJycoin;
    /**
     * 余额 (钱数据,用于外界显示)
     */
    public String accountJycoinShow;
    /**
     * 余额
     */
    public BigDecimal accountMoney;
    /**
     * 余额 (钱数据,用于外界显示)
     */
    public String accountMoneyShow;
    /**
     * 支付渠道
     */
    public String channel;
    /**
     * 用户ID
     */
    public String customid;
    /**
     * 余额充足为false ,不足则为true
     */
    public boolean enoughJycoin;
    /**
     * false ,申请时的状态 不显示;
     * 之前为true 并且这个点击申请后转入透支申请协议状态时, 是true
     */
    public boolean showInList;


    @Override
    public String toString() {
        // getFields returns public fields only, in no guaranteed order, so the output order can
        // vary between runs.
        Field[] temp = OldCommedityJYTBBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[" + "NAME" + "]:" + OldCommedityJYTBBean.class.getName() + "\n");
        for (int i = 0; i < temp.length; i++) {
            try {
                // Each entry is "name:value" followed by a newline and "--->". A field that cannot
                // be read is printed as a stack trace and skipped.
                sb.append(temp[i].getName() + ":" + temp[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
