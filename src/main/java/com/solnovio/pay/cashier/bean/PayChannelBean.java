/*
 * Describes one selectable pay channel: its icon, name, type id, balance and detail block. The
 * type decides both equality and the PayChannel built for the bean, and the balance feeds the
 * insufficient-funds check.
 */
package com.solnovio.pay.cashier.bean;

import androidx.annotation.Nullable;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.pay.manager.PayChannel;

public class PayChannelBean {

    //    支付渠道图标
    private String url;
    //    支付渠道名字
    private String name;
    //支付渠道id
    private String type;
    //支付渠道余额
    private String amount;
    private PayTbDetailBean detail;

    private PayChannel mPayChannel;

    /**
     * Two beans are equal when their type ids match ignoring case; any other kind of object falls
     * back to the inherited equals.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PayChannelBean) {
            return StringUtils.isEqualsIgnoreCase(((PayChannelBean) obj).type, type);
        }

        return super.equals(obj);
    }

    public String getAmount() {
        return amount;
    }

    public PayTbDetailBean getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    /**
     * Built once, on the first call, from the type at that moment; a later setType does not change
     * the cached channel.
     */
    public PayChannel getPayChannel() {
        if (mPayChannel == null) {
            mPayChannel = new PayChannel();
            mPayChannel.setZzPayChannel(type);
        }

        return mPayChannel;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return StringUtils.utfDecode(url);
    }

    /**
     * An empty balance is never reported as short. Otherwise payMoney is subtracted from the
     * balance: balance "50" with payMoney 80 gives -30, so true; equal amounts give 0, so false.
     */
    public boolean isNotSufficientFunds(double payMoney) {
        if (StringUtils.isEmpty(amount)) {
            return false;
        }

        double v = com.dorvilin.base.utils.Number.value(amount).sub(payMoney).toDouble();

        return v < 0;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
