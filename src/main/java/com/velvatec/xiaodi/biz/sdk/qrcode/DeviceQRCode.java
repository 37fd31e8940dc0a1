/*
 * Holds the values read from a device QR code, set through chained setters that each return this
 * so calls can be strung together. setMeterType also derives the display name, the default
 * management password and the fingerprint type, overwriting all three each time it runs; no other
 * setter touches them.
 */
package com.velvatec.xiaodi.biz.sdk.qrcode;

import android.text.TextUtils;

import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;

import java.io.Serializable;

/**
 * 设备二维码
 */

public class DeviceQRCode implements Serializable {
    private String meterType;/**设备从类型，比如对外售卖的智能锁类型，型号等**/
    private String deviceType;/**设备类型**/
    private String deviceMac;/**设备mac地址**/
    private String operator;
    private String url;
    private String deviceName;
    private String managePwd;
    private String fingerPointType;

    /**
     * Call this before relying on deviceName, managePwd or fingerPointType, since only this method
     * sets them.
     */
    public DeviceQRCode setMeterType(String meterType) {
        this.meterType = meterType;
        deviceName = meterType;
        managePwd = XiaodiSdkLibInit.Default_Manage_Pwd;
        fingerPointType = "0";
        // The fingerprint type is the second underscore-separated part, e.g. "X_2_Y" gives "2";
        // for "A_" the trailing empty part is dropped by split, so it stays "0", as it does for
        // null or empty input.
        if (!TextUtils.isEmpty(meterType) && meterType.split("_").length >= 2)
            fingerPointType = meterType.split("_")[1];
        return this;
    }

    public DeviceQRCode setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceQRCode setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }

    public String getMeterType() {
        return meterType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String toString() {
        // Prints every field, including the derived ones and the management password.
        return "DeviceQRCode{" +
                "deviceName='" + deviceName + '\'' +
                ", meterType='" + meterType + '\'' +
                ", managePwd='" + managePwd + '\'' +
                ", fingerPointType='" + fingerPointType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", operator='" + operator + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public DeviceQRCode setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public DeviceQRCode setUrl(String url) {
        this.url = url;
        return this;
    }


}
