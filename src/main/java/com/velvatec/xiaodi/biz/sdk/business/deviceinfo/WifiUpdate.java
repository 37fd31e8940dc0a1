/*
 * Writes a Wi-Fi SSID and password to a lock over BLE, then stores them on the server, keeping the
 * lock and server in step. walk packs both strings into zero-padded fixed buffers of 33 and 65
 * bytes and sends them. Once the lock accepts them, the strings go to the server. On firmware that
 * passes the 20160811 check, a server success turns the lock's Wi-Fi on and records state "1" on
 * the server. If that record fails, the Wi-Fi is switched off again. On older firmware, a server
 * failure resends all-zero buffers to clear the lock. On firmware that fails the 20161201 check,
 * each configWifi call raises the whole-task BLE timeout to one minute, and every callback of that
 * call restores it.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEConfig;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEConfigWifiListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 配置锁具的wifi信息
 *
 */
public class WifiUpdate {

    private final static String tag = WifiUpdate.class.getSimpleName();
    private String macAddress, ssid, pwd, softwareVersion;
    private BusinessResponse businessResponse;

    public WifiUpdate(String _macAddress, String _ssid, String _pwd, String _softwareVersion, BusinessResponse _businessResponse) {
        this.macAddress = _macAddress;
        this.ssid = _ssid;
        this.pwd = _pwd;
        this.softwareVersion = _softwareVersion;
        this.businessResponse = _businessResponse;

    }

    public void walk() {

        if (businessResponse == null)
            throw new IllegalArgumentException("businessResponse == null");

        // The password is part of the data handed to start, along with the MAC address and SSID.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "ssid", "pwd"}, new Object[]{macAddress, ssid, pwd})))
            return;

        int ssidLength = 0;
        // ssid must be non-null. Its length is counted in bytes of the platform default charset,
        // which may exceed its character count.
        ssidLength = ssid.getBytes().length;
        int pwdLength = 0;
        // A null or empty password leaves pwdLength at 0, so the password buffer is sent unfilled.
        if (!TextUtils.isEmpty(pwd))
            pwdLength = pwd.getBytes().length;

        byte[] ssidByte = new byte[33];
        // The SSID must encode to at most 33 bytes, or arraycopy throws. For example, "Home" fills
        // bytes 0 to 3 and leaves the other 29 bytes zero.
        System.arraycopy(ssid.getBytes(), 0, ssidByte, 0, ssidLength);

        byte[] pwdByte = new byte[65];
        if (pwdLength > 0)
            System.arraycopy(pwd.getBytes(), 0, pwdByte, 0, pwdLength);

        // Only the SSID buffer is logged in hex; the password buffer is not logged.
        LogUtil.i(tag, "配置的wifi名称数据=" + ByteUtil.bytesToHexString(ssidByte));
        sendWIFIConfigToBLE(ssidByte, pwdByte);
    }

    /**
     * 发送wifi配置信息到锁具上
     * @param _ssid wifi名称
     * @param _pwd wifi密码
     */
    private void sendWIFIConfigToBLE(byte[] _ssid, byte[] _pwd) {

        // The BLEConfig timeout is global state. Every configWifi callback below must restore it,
        // or later BLE tasks keep the one-minute limit.
        if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
            // 发送到锁具上时，超时时间改为一分钟
           BLEConfig.configWholeTaskTimeoutInterval(60 * 1000);

        XiaodiLockCommands.configWifi(macAddress, _ssid, _pwd, new OnXIAODIBLEConfigWifiListener() {
            @Override
            public void onConfigFailure(String _error, int _loglever) {
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                businessResponse.finish(tag, false, null, _error, _loglever);
            }

            @Override
            public void onConfigSuccess(BleLockResponse _bleLockResponse) {

                // The server is updated only after the lock has accepted the new configuration.
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                // 发送到服务器上
                sendWIFIConfigToServer();
            }

            @Override
            public void onLowBattery(BleLockResponse _bleLockResponse) {
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                // A low battery counts as a failure. The lock's response is passed as the result
                // data.
                businessResponse.finish(tag, false, _bleLockResponse, XiaodiSdkLibInit.application.getString(R.string.low_battery), 4);
            }
        });

    }

    /**
     * 发送wifi配置信息到服务器
     */
    private void sendWIFIConfigToServer() {

        // The server gets the original strings, not the padded byte buffers.
        ServerUnit.getInstance().updateDeviceWifiConfig(macAddress, ssid, pwd, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String _error, int _loglever) {
                // On newer firmware the server error is reported directly. On older firmware the
                // lock is cleared first, and clearWIFIConfig reports this same error once the
                // clear ends.
                if(BusinessUtil.supportNewFunctionAfter_20160811(softwareVersion))
                    businessResponse.finish(tag, false, null, _error, _loglever);
                else
                    // 要清除掉锁具的wifi配置信息
                    clearWIFIConfig(_error, _loglever);
            }

            @Override
            public void success(List _datas, String _describe) {

                LogUtil.i("更新锁具wifi信息成功");
                // Newer firmware needs a second lock step that switches Wi-Fi on. Older firmware
                // finishes here with the server's data and description.
                if(BusinessUtil.supportNewFunctionAfter_20160811(softwareVersion))
                    lockWifiSwitchReal();
                else
                    businessResponse.finish(tag, true, _datas, _describe, 4);
            }
        });

    }

    /**
     * 开锁wifi开关
     */
    private void lockWifiSwitchReal(){

        // This switches the lock's Wi-Fi on. The server is told only after the lock confirms.
        XiaodiLockCommands.toggleWifiStatus(macAddress, true, new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse _bleLockResponse) {
                lockWifiSwitchOnServer();
            }

            @Override
            public void onFailure(String _error, int _loglever) {
                businessResponse.finish(tag, false, null, _error, _loglever);
            }
        });

    }

    /**
     * 开锁wifi开关在服务器上
     */
    private void lockWifiSwitchOnServer(){

        // "1" records the on state on the server for this MAC address.
        ServerUnit.getInstance().updateDeviceWifiState(macAddress, "1", new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String _error, int _loglever) {
                // The lock is already on but the server did not record it, so the lock is switched
                // back off before the failure is reported.
                closeLockWifi(_error, _loglever);
            }

            @Override
            public void success(List _datas, String _describe) {
                businessResponse.finish(tag, true, _datas, _describe, 4);
            }
        });

    }

    /**
     * 开wifi成功但上传服务器失败，应当关闭wifi以保持服务器wifi状态与锁具状态一样
     */
    private void closeLockWifi(final String _error, final int _loglever){

        // onSuccess and onFailure are left empty because the result is reported in finish, which
        // is reached whether or not the switch-off worked.
        XiaodiLockCommands.toggleWifiStatus(macAddress, false, new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse _bleLockResponse) {
            }

            @Override
            public void onFailure(String __error, int __loglever) {
            }

            @Override
            public void finish(boolean _success, Object _t, String _describe, int __loglever) {
                // super.finish keeps whatever the base listener does on finish before this call
                // reports the result.
                super.finish(_success, _t, _describe, __loglever);
                // The outcome is always failure. The text and log level are the server's original
                // error; only the data comes from the switch-off response.
                businessResponse.finish(tag, false, _t, _error, _loglever);
            }
        });

    }

    /**
     * 清除锁具上的wifi配置信息，发送全为0x00的wifi名称和密码数据
     */
    private void clearWIFIConfig(String _error, int _loglevel) {

        if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
            // 发送到锁具上时，超时时间改为一分钟
            BLEConfig.configWholeTaskTimeoutInterval(60 * 1000);

        // The error and level are copied into final locals so the listener below can report them
        // later.
        final String error = _error;
        final int loglever = _loglevel;

        // Java zero-fills new arrays, so both buffers are sent as all 0x00. Their sizes match the
        // 33 and 65 bytes used by walk.
        byte[] ssidforclear = new byte[33];

        byte[] pwdforclear = new byte[65];

        XiaodiLockCommands.configWifi(macAddress, ssidforclear, pwdforclear, new OnXIAODIBLEConfigWifiListener() {
            @Override
            public void onConfigFailure(String __error, int __loglever) {
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                // Whether the clear fails, succeeds or hits a low battery, the result is the same
                // failure carrying the original server error. Only the timeout is restored first.
                businessResponse.finish(tag, false, null, error, loglever);
            }

            @Override
            public void onConfigSuccess(BleLockResponse _bleLockResponse) {
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                businessResponse.finish(tag, false, null, error, loglever);
            }

            @Override
            public void onLowBattery(BleLockResponse _bleLockResponse) {
                if(!BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion))
                    // 恢复默认超时时间
                    BLEConfig.resumeWholeTaskTimeoutInterval();
                businessResponse.finish(tag, false, null, error, loglever);
            }
        });

    }

}
