/*
 * Holds the cashier's channel list together with the order amount, name, password and real-name
 * flags, and two deduction flags.
 */
package com.solnovio.pay.cashier.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.pay.http.ZzResponse;

import java.util.List;

public class ZzPayListResponse extends ZzResponse {
    //    支付列表
    private List<PayChannelBean> data;
    private String amount;
    private String name;

    //是否设置密码
    private String hasPwd;
    //是否实名认证
    private boolean realName;

    private boolean deduction;
    private boolean deducted;

    public String getAmount() {
        // An empty amount reads as "0", so callers always get a number string.
        return StringUtils.isNotEmpty(amount) ? amount : "0";
    }

    public List<PayChannelBean> getChannel() {
        return data;
    }

    public String getName() {
        return name;
    }

    public boolean isDeducted() {
        return deducted;
    }

    public boolean isDeduction() {
        return deduction;
    }

    /**
     * The password flag is kept as text and parsed here; setHasPwd stores it as "true" or "false".
     */
    public boolean isHasPwd() {
        return NumberUtils.toBool(hasPwd);
    }

    public boolean isRealName() {
        return realName;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = String.valueOf(hasPwd);
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }
}
