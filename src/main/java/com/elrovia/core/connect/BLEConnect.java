/*
 * Starts a GATT connection either from a known BluetoothDevice or from an adapter plus MAC
 * address, whichever the constructor supplied. Each instance builds its own BLEGattCallback wired
 * to the response manager and response listener. connect validates the inputs, refuses when the
 * system already reports six GATT-connected devices, registers a listener that forwards the
 * callback's success or failure to onBLEConnectListener, and then posts the connectGatt call to
 * the main thread. currentConnectCount counts calls to connect since the last success.
 */
package com.elrovia.core.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.util.log.LogUtil;
import com.elrovia.R;
import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.BLEInit;
import com.elrovia.core.BLEManage;
import com.elrovia.core.BLEService;
import com.elrovia.core.BLEUtil;
import com.elrovia.core.receive.BLEResponseManager;
import com.elrovia.core.receive.OnBLEResponse;

import java.util.List;

/**
 * 蓝牙连接相关接口类
 */

public class BLEConnect {
    private static final String TAG = BLEConnect.class.getSimpleName();
    
    private BluetoothAdapter bluetoothAdapter;//蓝牙适配器对象(两个二选一)
    private String targetMacAddress;//要进行连接的设备mac地址(两个二选一)
    private BluetoothDevice bluetoothDevice;//要进行连接的蓝牙设备对象(两个二选一)
    private BLEGattCallback bleGattCallback;
    
    private Context context;
    
    private OnBLEConnectListener onBLEConnectListener;//连接监听
    /**
     * Incremented at the start of every connect call, even one that then fails validation, and set
     * back to 0 only when the callback reports success; for example two failed calls followed by a
     * third leave it at 3.
     */
    private int currentConnectCount = 0;//当前连接次数
    
    /**
     * Device-based constructor; bluetoothAdapter and targetMacAddress stay null, so connect skips
     * the address checks.
     */
    public BLEConnect(BluetoothDevice bluetoothDevice, BLEResponseManager bleResponseManager, OnBLEResponse onBLEResponse, OnBLEConnectListener onBLEConnectListener) {
        this.bluetoothDevice = bluetoothDevice;
        this.onBLEConnectListener = onBLEConnectListener;
        // Read from the service's static field at construction time; connect throws if it is still
        // null.
        context = BLEService.bleService;
        
        currentConnectCount = 0;
        if (bleGattCallback == null) {
            bleGattCallback = new BLEGattCallback();
            bleGattCallback.registerBleResponse(bleResponseManager);
            bleGattCallback.registerOnBLEResponseListener(onBLEResponse);
        }
    }
    
    /**
     * Address-based constructor; bluetoothDevice stays null, so connect validates the adapter and
     * address and later looks the device up by its MAC.
     */
    public BLEConnect(BluetoothAdapter bluetoothAdapter, String address, BLEResponseManager bleResponseManager, OnBLEResponse onBLEResponse, BLEManage bleManage, OnBLEConnectListener onBLEConnectListener) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.targetMacAddress = address;
        this.onBLEConnectListener = onBLEConnectListener;
        context = BLEService.bleService;
        
        currentConnectCount = 0;
        if (bleGattCallback == null) {
            bleGattCallback = new BLEGattCallback();
            bleGattCallback.registerBleResponse(bleResponseManager);
            bleGattCallback.registerOnBLEResponseListener(onBLEResponse);
        }
    }
    
    private void connectAddress() {
        // By this point connect() has checked that the address is a valid Bluetooth address,
        // e.g. "AA:BB:CC:DD:EE:FF".
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(targetMacAddress);
        connectDevice(device);
    }
    
    /**
     * A null device is reported to the listener rather than thrown; autoConnect is false, so the
     * system makes a direct connection attempt, and its result arrives asynchronously through
     * bleGattCallback.
     */
    private void connectDevice(BluetoothDevice device) {
        LogUtil.i(TAG, "连接线程=" + Thread.currentThread());
        if (device == null) {
            onBLEConnectListener.onConnectFail(BLEInit.application.getString(R.string.on_bluetooth_adapter_exception), 6, null);
            return;
        }
        device.connectGatt(context, false, bleGattCallback);
    }
    
    /**
     * 执行连接
     */
    public void connect() {
        // Missing setup is treated as a programming error and throws, while bad connection inputs
        // below are reported through the listener instead.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (BLEInit.application == null) {
            throw new IllegalArgumentException("BLEInit.application == null");
        }
        if (onBLEConnectListener == null) {
            throw new IllegalArgumentException("onBLEConnectListener == null");
        }
        
        LogUtil.i(TAG, "bluetoothDevice=" + bluetoothDevice +
                "\nbluetoothAdapter=" + bluetoothAdapter +
                "\ntargetMacAddress=" + targetMacAddress);
        
        currentConnectCount++;//连接开始次数累加
        if (bluetoothDevice == null) {//如果有设备则不用验证，如果无设备则需要验证下参数
            if (bluetoothAdapter == null) {
                onBLEConnectListener.onConnectFail(BLEInit.application.getString(R.string.on_bluetooth_device_or_adapter_or_mac_validate_failure), 6, null);
                return;
            } else {
                // The address must be a valid Bluetooth address with uppercase hex, as the
                // adapter's lookup requires, e.g. "AA:BB:CC:DD:EE:FF".
                if (targetMacAddress == null || !BluetoothAdapter.checkBluetoothAddress(targetMacAddress)) {
                    onBLEConnectListener.onConnectFail(BLEInit.application.getString(R.string.on_bluetooth_device_or_adapter_or_mac_validate_failure), 6, null);
                    return;
                }
            }
        }
        
        // Counts every device the system holds on the GATT profile, not only ones opened here;
        // with 6 or more the call stops at this point, with 5 it goes on.
        List<BluetoothDevice> bluetoothDevices = BLEInit.bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        LogUtil.i(TAG, "已连接的设备列表=" + bluetoothDevices);
        if (bluetoothDevices != null && bluetoothDevices.size() >= 6) {//已连接的设备数达到上限，则没法继续连接
            onBLEConnectListener.onConnectFail(BLEInit.application.getString(R.string.already_connect_max_count_device_can_not_connect_more), 4, null);
            return;
        }
        // Registered before connectGatt is posted, so any result of this attempt finds a listener;
        // failures pass the message, log level and gatt through unchanged.
        bleGattCallback.registerOnGattConnectListener(new OnGattBLEConnectListener() {
            @Override
            public void onConnectFail(String errorMsg, int loglevel, BluetoothGatt bluetoothGatt) {
                LogUtil.i(TAG, "连接失败" + "\nerrorMsg=" + errorMsg + "\nloglevel=" + BLEUtil.getLogTag(loglevel));
                onBLEConnectListener.onConnectFail(errorMsg, loglevel, bluetoothGatt);
            }
            
            @Override
            public void onConnectSuccss(BluetoothGatt bluetoothGatt, int status, int newState, BLEGattCallback bleGattCallback) {
                LogUtil.i(TAG, "已连接成功");
                currentConnectCount = 0;//连接成功则进行重置
                onBLEConnectListener.onConnectSuccess(bluetoothGatt, status, newState, bleGattCallback);
            }
        });
        LogUtil.i(TAG, "第" + currentConnectCount + "次开始连接");
        
        // The connection call runs on the main thread, so connect returns before the attempt
        // starts.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bluetoothDevice != null) {//如果有设备对象则直接用设备对象连接
                    connectDevice(bluetoothDevice);
                    
                } else {//否则是通过MAC地址连接
                    connectAddress();
                }
            }
        });
        
    }
    
    /**
     * 当前连接次数(获取到的是最后一次连接的次数，如果该次连接成功则次数会被重置)
     */
    public int getCurrentConnectCount() {
        // After a successful connection this reads 0; after a failure it still holds the number of
        // the failed attempt.
        return currentConnectCount;
    }
    
    /**
     * GATT Callback触发执行连接的监听接口
     */
    public interface OnGattBLEConnectListener {
        /**
         * logLevel is passed on to onBLEConnectListener and turned into a log tag by
         * BLEUtil.getLogTag.
         */
        void onConnectFail(String errorMsg, int logLevel, BluetoothGatt bluetoothGatt);
        
        void onConnectSuccss(BluetoothGatt bluetoothGatt, int status, int newState, BLEGattCallback bleGattCallback);
    }
}
