/*
 * Disconnects a GATT connection and reports the result once the first of two routes arrives: the
 * normal disconnect notification or a timeout. requestDisconnect registers this object with the
 * callback, calls disconnect on the main thread and starts a one-shot timer, while onDisconnect
 * handles the notification. Both routes go through handleDisconnect, which sets disconnectFinish
 * so the later route is ignored, then closes and releases the connection before calling the
 * subclass's onDisconnectFinish.
 */
package com.elrovia.core;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.base.util.log.LogUtil;
import com.elrovia.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 断开蓝牙连接接口类
 */

abstract class DisconnectBLE {
    private static final String TAG = DisconnectBLE.class.getSimpleName();
    
    /**
     * Delivers the disconnect notification; this object is registered with it in requestDisconnect
     * and unregistered in onDisconnect.
     */
    private BLEGattCallback bleGattCallback;
    private BluetoothGatt bluetoothGatt;
    private boolean disconnectFinish = false;//断开是否已经完成
    
    DisconnectBLE(BLEGattCallback bleGattCallback, BluetoothGatt bluetoothGatt) {
        this.bleGattCallback = bleGattCallback;
        this.bluetoothGatt = bluetoothGatt;
    }
    
    /**
     * The flag is set before the null check, so even a null gatt ends the race; close, cache
     * refresh and removal from BLEManage then run in that order on the main thread.
     */
    private void handleDisconnect(final BluetoothGatt bluetoothGatt, final String message) {
        disconnectFinish = true;//完成断开，如果有异步通知过来的其他断开通知则不处理
        if (bluetoothGatt == null) {
            LogUtil.e(TAG, "handleDisconnect, bluetoothGatt == null");
            onDisconnectFinish(BLEInit.application.getString(R.string.system_error), null);
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "close线程=" + Thread.currentThread());
                bluetoothGatt.close();
                BLEManage.refreshBluetoothGatt(bluetoothGatt);//close之后刷新bluetoothGatt缓存
                BLEManage.removeConnect(bluetoothGatt.getDevice().getAddress());
                LogUtil.i(TAG, message);
                onDisconnectFinish(message, bluetoothGatt);
            }
        });
    }
    
    void onDisconnect(BluetoothGatt gatt) {
        // TAG is a static constant, so this lock is shared with the timer task and with every
        // other instance; the check and the flag set happen as one step.
        synchronized (TAG) {
            if (disconnectFinish) {//如果已完成断开，则不处理
                LogUtil.i(TAG, "已超时断开，取消正常接收到的断开消息");
                return;
            }
            bleGattCallback.unRegisterDisconnectBLE();//正常接收到了断开通知，注销断开回调
            handleDisconnect(gatt, BLEInit.application.getString(R.string.disconnect_normal));
        }
    }
    
    /**
     * Returns at once; the result arrives later through onDisconnectFinish, after the notification
     * or after BLEConfig.WAIT_DISCONNECT_INTERVAL milliseconds.
     */
    void requestDisconnect() {
        if (bluetoothGatt == null) {
            LogUtil.e(TAG, "requestDisconnect, bluetoothGatt == null");
            onDisconnectFinish(BLEInit.application.getString(R.string.system_error), null);
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bleGattCallback.registerDisconnectBLE(DisconnectBLE.this);//注册对象，用于接收断开通知的回调
                LogUtil.i(TAG, "disconnect线程=" + Thread.currentThread());
                bluetoothGatt.disconnect();
            }
        });
        
        final Timer timer = new Timer();//用于检测断开操作是否超时
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();//单次任务，结束计时线程
                synchronized (TAG) {
                    if (disconnectFinish) {//如果已完成断开，则不处理
                        LogUtil.i(TAG, "已正常接收到断开，取消超时断开消息");
                        return;
                    }
                    handleDisconnect(bluetoothGatt, BLEInit.application.getString(R.string.disconnect_on_timeout));
                }
            }
        };
        timer.schedule(task, BLEConfig.WAIT_DISCONNECT_INTERVAL);
    }
    
    /**
     * The gatt argument is null when no gatt was held, and the message is then the system error
     * string.
     */
    public abstract void onDisconnectFinish(String message, BluetoothGatt bluetoothGatt);
}
