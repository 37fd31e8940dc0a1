/*
 * Collects through chained setters what is needed to register a device, then runs the add flow
 * from startAdd. startAdd checks the input, records network state and whether the meter type is a
 * D820SE, and stops offline adds the device cannot support. If the QR code's MAC passes
 * BLEUtil.checkAddress, AddDevice continues directly; otherwise a Bluetooth scan looks for a
 * lock-named device and hands its address to AddDevice. Failures reach the listener as addFailure
 * with a message and a code.
 */
package com.velvatec.xiaodi.biz.sdk.register;

import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.text.TextUtils;

import com.elrovia.core.BLEUtil;
import com.base.util.log.LogUtil;
import com.base.util.net.NoHttpUtil;
import com.elrovia.core.BLEManage;
import com.elrovia.core.scan.OnBLEScanListener;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.qrcode.DeviceQRCode;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.business.adddevice.AddDevice;

import java.util.List;
import java.util.Map;

/**
 * 选择绑定项
 */

public class DeviceRegisterSelector {
    private static final String TAG = "a";
    private String deviceType;
    /**
     * online and cipher are recomputed on each startAdd and read by checkOfflineAllowed, so that
     * check must come after they are set.
     */
    private boolean online;
    private boolean cipher;
    private String operatorAccount;
    private DeviceQRCode deviceQRCode;
    private String deviceNickName;
    private Location location;
    private AddDevice addDevice;
    private AddDevice.OnAddDeviceListener onAddDeviceListener;

    /**
     * Returns an error message or null; a missing QR code is the only rejection, while an empty or
     * overlong nickname is silently replaced.
     */
    private String validateParams() {
        if (deviceQRCode == null) {
            return "参数异常";
        }

        // 昵称为空或过长时使用默认名称
        if (TextUtils.isEmpty(deviceNickName) || deviceNickName.length() > 20) {
            // A nickname longer than 20 characters is replaced too. Types "11" and "lock",
            // compared ignoring case, default to 智能锁 instead.
            deviceNickName = "保险箱";
            if ("11".equalsIgnoreCase(deviceQRCode.getDeviceType())
                    || "lock".equalsIgnoreCase(deviceQRCode.getDeviceType())) {
                deviceNickName = "智能锁";
            }
        }

        return null;
    }

    public DeviceRegisterSelector setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
        return this;
    }

    public DeviceRegisterSelector setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
        return this;
    }

    public DeviceRegisterSelector setDeviceQRCode(DeviceQRCode deviceQRCode) {
        this.deviceQRCode = deviceQRCode;
        return this;
    }

    public DeviceRegisterSelector setLocation(Location location) {
        this.location = location;
        return this;
    }

    public DeviceRegisterSelector setAddDevice(AddDevice addDevice) {
        this.addDevice = addDevice;
        return this;
    }

    public DeviceRegisterSelector setOnAddDeviceListener(AddDevice.OnAddDeviceListener onAddDeviceListener) {
        this.onAddDeviceListener = onAddDeviceListener;
        return this;
    }


    @Override
    public String toString() {
        return "DeviceBaseRegisterSelecter{" +
                "deviceType='" + deviceType + '\'' +
                ", online=" + online +
                ", cipher=" + cipher +
                ", operatorAccount='" + operatorAccount + '\'' +
                ", deviceQRCode=" + deviceQRCode +
                ", deviceNickName='" + deviceNickName + '\'' +
                ", location=" + location +
                ", onAddDeviceListener=" + onAddDeviceListener +
                '}';
    }

    /**
     * Must be called after setDeviceQRCode; without it the flow ends with code 4.
     */
    public void startAdd() {
        LogUtil.i(TAG, "接口请求数据:" + this);
        String errorMsg = validateParams();
        if (errorMsg != null) {
            LogUtil.e(TAG, errorMsg);
            if (onAddDeviceListener != null) onAddDeviceListener.addFailure(errorMsg, 4);
            return;
        }
        // The copied deviceType is read only by toString; the checks below ask the QR code again.
        String meterType = deviceQRCode.getMeterType();
        deviceType = deviceQRCode.getDeviceType();
        // 判断网络
        online = NoHttpUtil.checkNetworkAvailable(XiaodiSdkLibInit.application);
        // 判断是否为 D820SE 设备
        cipher = BusinessUtil.is_D820SE(meterType);
        // 根据使用网络,及设备类型，判断能否添加设备
        if (!checkOfflineAllowed()) return;

        continueAddDevice();
    }

    /**
     * 并不是所有设备都支持离线操作
     */
    private boolean checkOfflineAllowed() {
        // Offline, only type "11" or "lock" (ignoring case) may go on; e.g. type "safe" with no
        // network fails with code 4.
        if (!online && !"11".equalsIgnoreCase(deviceQRCode.getDeviceType())
                && !"lock".equalsIgnoreCase(deviceQRCode.getDeviceType())) {
            String msg = "离线情况下不允许添加智能锁之外的设备";
            LogUtil.e(TAG, msg);
            if (onAddDeviceListener != null) onAddDeviceListener.addFailure(msg, 4);
            return false;
        }
        // Even a lock is refused offline when the meter type is a D820SE; when online is true both
        // checks pass.
        if (!online && cipher) {
            String msg = "离线情况下不允许添加gemalto加密设备";
            LogUtil.e(TAG, msg);
            if (onAddDeviceListener != null) onAddDeviceListener.addFailure(msg, 4);
            return false;
        }
        return true;
    }

    private void continueAddDevice() {
        // With a valid MAC the scan is skipped; if no AddDevice was set, nothing more happens and
        // the listener is not called.
        if (!isMacInvalid()) {
            if (addDevice != null) {
                addDevice.continueAdd();
            }
        } else {
            scanForLock();
        }
    }

    private boolean isMacInvalid() {
        return !BLEUtil.checkAddress(deviceQRCode.getDeviceMac());
    }

    /**
     * Reset at the start of each scan and checked in the callback so later callbacks are ignored
     * after the first match.
     */
    private boolean found;

    private void scanForLock() {
        // A new BLEManage per scan; the callback captures it to stop scanning once a lock is
        // found.
        final BLEManage bleManage = new BLEManage();
        found = false;
        bleManage.setOnBLEScanListener(new OnBLEScanListener() {
            @Override
            public void onFoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Testing and setting found under one lock lets only the first matching device
                // through even if callbacks overlap.
                synchronized (TAG) {
                    if (found) return;

                    // Any device whose name starts with REGLOCK_ or LOCK_ matches, e.g. "LOCK_01";
                    // its address replaces the QR code's MAC in AddDevice.
                    if (device != null && !TextUtils.isEmpty(device.getName())
                            && (device.getName().startsWith(XiaodiSdkLibInit.DESSMANN_REGLOCKNAME_PREFIX)
                            || device.getName().startsWith(XiaodiSdkLibInit.DESSMANN_LOCKNAME_PREFIX))) {
                        found = true;
                        bleManage.stopScan();
                        if (addDevice != null) {
                            addDevice.setLockmacString(device.getAddress());
                            addDevice.continueAdd();
                        }
                    }
                }
            }

            @Override
            public void onScanFail(String msg, int scanCode) {
                // Scan errors pass through with the scanner's own message and code.
                if (onAddDeviceListener != null) onAddDeviceListener.addFailure(msg, scanCode);
            }

            @Override
            public void onScanFinish(List<Map<String, Object>> resultList) {
                // Reports code 4 with a not-found message; the result list is not inspected.
                if (onAddDeviceListener != null) onAddDeviceListener.addFailure("未发现设备", 4);
            }

        });
        bleManage.startScan();
    }


}
