/*
 * Parameters for a prepay request to the payment channel, exposed through getters that fill in
 * defaults or reformat raw values before use. PayPreBean's constructor copies the ad fields and
 * the two-decimal amount strings from it. getOrderListStr builds the order list JSON once from
 * orderList, converting each amount from yuan to fen, and keeps the result.
 */
package com.solnovio.pay.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class ZhiZunPrePayBean implements Serializable {
    private String openDeduction; // 传 1 开启抵扣,传 0 不开启,非必填，开启抵扣时有订单列表传过来
    private String limitPay; //支付方式限制：ALL_CREDIT 支持所有信用卡支付，NO_CREDIT 支持不支持信用卡
    private String orderName; //订单名 商品码
    private String splitOrderSrc;//是否需要分单，默认不传
    private String isNewsettle;
    private String prepareUrl;
    private String attach;
    private String timeExpire; //过期时间 20字符 yyyyMMddHHmmss
    private String appId;
    private String requestTime;
    private String orderTime;
    // 套餐时 的 isCombine，传 1， 否则不传，普通支付时不传，不用管
    private String isCombine;
    private String signType; // 签名方式，默认 md5
    private String storeId; // 店铺ID
    private String mchCreateIp; // 客户端 IP
    private String version; // 版本
    private String mainIp;
    private double totalFee; // 总金额 单位元
    private double orderAmount; // 订单金额 单位元
    private boolean isPartner;//支付通道是否是易宝通道
    private boolean adSwitch;
    private String adImg; // 常规广告链接(720_1280) 不展示广告就没有了
    private String adTargetWidth; // 常规广告处理的宽度
    private String adImgHigh; // 比例广告处理后的链接,如720_1280
    private String adTarget; // 跳转链接
    private String body;
    private String subject;
    private String customid;
    private String key;
    private String callbackUrl;
    private String orderListStr;//订单列表
    private List<OrderListBean> orderList;
    private String orderNo;
    /**
     * One entry of the split order list; outOrderAmount holds yuan as received and fen once
     * getOrderListStr has converted it.
     */
    private static class OrderListBean implements Serializable {
        /**
         * outOrderNo:分跟传入的商品码，即商品码；
         * outOrderAmount:分跟传入的商品码的价格；
         */
        private String outOrderNo;
        private String outOrderAmount;
        private String storeId;
        private String storeName;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getAdImgHigh() {
        return adImgHigh;
    }

    public String getAdTarget() {
        return adTarget;
    }

    public String getAdTargetWidth() {
        return adTargetWidth;
    }

    public String getAppId() {
        return appId;
    }

    public String getAttach() {
        // An empty attach is replaced by a fixed descriptive text, so this getter never returns an
        // empty value.
        return TextUtils.isEmpty(attach) ? "附加数据，在查询接口和支付通知中原样返回，该字段主要用于商户携带订单的自定义数据" : attach;
    }

    public String getBody() {
        return body;
    }

    public String getCallBackUrl() {
        return callbackUrl;
    }

    public String getCustomId() {
        // An empty customid falls back to the logged-in user's custom id; if no user info service
        // is available, the raw value is returned.
        if (TextUtils.isEmpty(customid)) {
            IUserInfoService infoService = RouterLogin.getUserInfoService();
            if (infoService != null) {
                return infoService.getUser().getCustomId();
            }
        }
        return customid;
    }

    public String getIsCombine() {
        // Passes isCombine through the project's Optional with "0" as the fallback value.
        return Optional.of(this.isCombine).orElse("0");
    }

    public String getIsNewsettle() {
        return isNewsettle;
    }

    public String getKey() {
        return key;
    }

    public String getLimitPay() {
        // Null or empty becomes "", then spaces are removed and commas become pipes, so
        // "ALL_CREDIT, NO_CREDIT" becomes "ALL_CREDIT|NO_CREDIT".
        return (TextUtils.isEmpty(limitPay) ? "" : limitPay).replace(" ", "").replace(",", "|");
    }

    public String getMainIp() {
        return mainIp;
    }

    public String getMchCreateIp() {
        return mchCreateIp;
    }

    public String getOpenDeduction() {
        // Uses "1" as the Optional fallback, unlike the "0" used for isCombine and splitOrderSrc.
        return Optional.of(this.openDeduction).orElse("1");
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderAmountShow() {
        // Formats to two decimals with the default locale, so 3.456 becomes "3.46".
        return String.format("%.2f", orderAmount);
    }

    public String getOrderListStr() {
        // The JSON is built only when no string is cached and a list exists; after that, the
        // cached string is returned on later calls.
        if (StringUtils.isEmpty(orderListStr) && orderList != null) {
            // 金额由元转换为分
            for (OrderListBean bean : this.orderList) {
                // Converts yuan to fen: "12.5" parses to 12.5, times 100 gives 1250.0, rounding
                // gives 1250, and the value is written back as "1250.0". The amounts are
                // overwritten in place, so the list holds fen from then on.
                bean.outOrderAmount = String.valueOf((double) Math.round(NumberUtils.toDouble(bean.outOrderAmount) * 100));
            }
            orderListStr = (GsonUtils.toJson(this.orderList));
        }

        return orderListStr;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrepareUrl() {
        return prepareUrl;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getSignType() {
        // Any non-empty signType is used as given; otherwise the value is "md5".
        if (StringUtils.isNotEmpty(this.signType)) {
            return this.signType;
        }
        return "md5";
    }

    public String getSplitOrderSrc() {
        return Optional.of(this.splitOrderSrc).orElse("0");
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimeExpire() {
        return timeExpire;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getTotalFeeShow() {
        // Uses the same two-decimal formatting as getOrderAmountShow, applied to totalFee.
        return String.format("%.2f", totalFee);
    }

    public String getVersion() {
        return version;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public boolean isNewSettle() {
        // isNewsettle is a string parsed by NumberUtils.toInt, and only a value that parses to 1
        // counts as new settlement.
        return NumberUtils.toInt(this.isNewsettle) == 1;
    }
}
