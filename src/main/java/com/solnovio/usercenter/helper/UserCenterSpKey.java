/*
 * Defines fixed key strings for stored values, including the wallet coupon card cache; changing a
 * value leaves data saved under the old string unreachable.
 */
package com.solnovio.usercenter.helper;

public class UserCenterSpKey {
    public static final String APP_LQ_VERSION_ID = "app_lq_version_id";
    //钱包的券卡的缓存数据
    public static final String WALLET_COUPON_CARD_NEW = "WALLET_COUPON_CARD_NEW";
    public static final String WALLET_COUPON_CARD_INVALID = "WALLET_COUPON_CARD_INVALID";

    /**
     * The stored key is ACCESS_INFO_CARD, not the constant's own name.
     */
    public static final String ACCESS_INFO_NEW = "ACCESS_INFO_CARD";
    public static final String HEADERCARD = "HEADERCARD";
    public static final String LITTLEFIGGERFILE = "LITTLEFIGGERFILE";
    public static final String YY_OPEN_FLAG = "yy_open_flag";
}
