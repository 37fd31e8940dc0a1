/*
 * Carries a payment's outcome and context between screens as a Parcelable: order id, source,
 * channel, combo package id, VIP savings, a recharge return path, and an error message whose
 * absence means success. putExtra collects key-value data in a map, and writeToParcel stores that
 * map as a JSON string that getExtras parses back.
 */
package com.solnovio.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;

public class SoonPayBean implements Parcelable {
    private String orderId;
    private String extras; //json串
    /**
     * A working map filled by putExtra; it is not parceled itself, so on an instance rebuilt from
     * a Parcel it is null and only the JSON in extras remains.
     */
    private HashMap<String, Object> extrasMap;
    private String source; // HUO_DONG: 活动
    private String payError;
    private String payChannel;
    // 套餐id
    private String packageUserId;
    /**
     * 是否存在VIP商品
     */
    private boolean isExsitVipGoods;
    /**
     * 现价商品共节省的VIP会员红包
     */
    private double allStoreVipCreditsSaveTotal;
    /**
     * 充值回跳路径
     */
    private String rechargeUrl;

    public SoonPayBean() {
    }

    public SoonPayBean(String orderId) {
        this.orderId = orderId;
    }

    public double getAllStoreVipCreditsSaveTotal() {
        return allStoreVipCreditsSaveTotal;
    }

    public HashMap<String, Object> getExtras() {
        // Parses extras again on each call and returns null when extras is null; entries added
        // through putExtra show up here only after writeToParcel has copied the map into extras.
        return extras != null ? (HashMap<String, Object>) GsonUtils.jsonToMap(extras) : null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageUserId() {
        return packageUserId;
    }

    public String getPayError() {
        // A null or empty payError gives the fixed failure text "支付失败", so callers get text to
        // display either way.
        return StringUtils.isEmpty(payError) ? "支付失败" : payError;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public boolean isCombo() {
        // A non-empty packageUserId marks the payment as a combo purchase.
        return StringUtils.isNotEmpty(packageUserId);
    }

    public boolean isExsitVipGoods() {
        return isExsitVipGoods;
    }

    public boolean isHuoDongPay() {
        return "HUO_DONG".equals(source);
    }

    public boolean isPaySuccess() {
        // Success is decided only by payError: null or "" means success, and any text means
        // failure.
        return StringUtils.isEmpty(payError);
    }

    public void putExtra(String key, Object value) {
        // Null or empty keys are ignored; the map is created on first use, and a repeated key
        // replaces the earlier value.
        if (StringUtils.isNotEmpty(key)) {
            if (this.extrasMap == null) {
                this.extrasMap = new HashMap<>();
            }
            this.extrasMap.put(key, value);
        }
    }

    public void setAllStoreVipCreditsSaveTotal(double allStoreVipCreditsSaveTotal) {
        this.allStoreVipCreditsSaveTotal = allStoreVipCreditsSaveTotal;
    }

    public void setExsitVipGoods(boolean exsitVipGoods) {
        isExsitVipGoods = exsitVipGoods;
    }

    public void setPackageUserId(String packageUserId) {
        this.packageUserId = packageUserId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayError(String payError) {
        this.payError = payError;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A non-null map replaces any JSON already held in extras; when the map is null, the
        // existing extras string is written unchanged.
        if (this.extrasMap != null) {
            this.extras = GsonUtils.toJson(this.extrasMap);
        }
        // The order here must match the Parcel constructor exactly, including the double and the
        // trailing boolean byte.
        dest.writeString(this.orderId);
        dest.writeString(this.extras);
        dest.writeString(this.source);
        dest.writeString(this.payError);
        dest.writeString(this.payChannel);
        dest.writeString(this.packageUserId);
        dest.writeString(this.rechargeUrl);
        dest.writeDouble(this.allStoreVipCreditsSaveTotal);
        dest.writeByte(this.isExsitVipGoods ? (byte) 1 : (byte) 0);
    }

    protected SoonPayBean(Parcel in) {
        this.orderId = in.readString();
        this.extras = in.readString();
        this.source = in.readString();
        this.payError = in.readString();
        this.payChannel = in.readString();
        this.packageUserId = in.readString();
        this.rechargeUrl = in.readString();
        this.allStoreVipCreditsSaveTotal = in.readDouble();
        this.isExsitVipGoods = in.readByte() != 0;
    }

    public static final Creator<SoonPayBean> CREATOR = new Creator<SoonPayBean>() {
        @Override
        public SoonPayBean createFromParcel(Parcel source) {
            return new SoonPayBean(source);
        }

        @Override
        public SoonPayBean[] newArray(int size) {
            return new SoonPayBean[size];
        }
    };
}
