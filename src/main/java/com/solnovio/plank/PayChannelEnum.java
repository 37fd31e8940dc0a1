/*
 * String constants naming two scan-to-pay channels, WeChat and Alipay.
 */
package com.solnovio.plank;

public interface PayChannelEnum {

    /**
     * 微信扫码
     */
    String WECHAT_SCAN = "wechat-scan-pay";

    /**
     * 支付宝扫码支付
     */
    String ALIPAY_SCAN = "alipay-scan-pay";
}
