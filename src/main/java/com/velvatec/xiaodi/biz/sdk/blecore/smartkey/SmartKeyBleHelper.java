/*
 * Entry points for talking to a smart key over BLE. Each sendCommand method puts its optional
 * parameters in a SmartKeyRequest and passes it to SmartKeyBleSender, together with a
 * SmartKeyDataReceiver. That receiver holds the command byte sent and the caller's listener.
 * writeDefault instead writes a fixed payload to a set of candidate services and wraps the
 * caller's write listener.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.base.util.log.LogUtil;
import com.elrovia.core.BLEGattCallback;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyDataReceiver;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.request.SmartKeyBleSender;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.request.SmartKeyRequest;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener.OnSmartKeyBLEListener;

import java.util.UUID;

public class SmartKeyBleHelper {

    private static final String TAG = "";

    /**
     * 0x50 is decimal 80, matching the method name; no request body is sent.
     */
    public static void sendCommand80(String bleAddr, OnSmartKeyBLEListener listener) {
        SmartKeyBleSender.send(bleAddr, "", null, false, buildReceiver((byte) 0x50, listener));
    }

    /**
     * Shared by every sendCommand method: the receiver stores the sent command as a one-byte array
     * plus the listener to notify.
     */
    private static SmartKeyDataReceiver buildReceiver(byte command, OnSmartKeyBLEListener listener) {
        return new SmartKeyDataReceiver()
                .setSentCommand(new byte[]{command})
                .setListener(listener);
    }

    /**
     * Writes a fixed payload with five candidate service UUIDs and false for the last write flag.
     */
    public static void writeDefault(String bleAddr, final OnBLEWriteDataListener listener) {
        UUID[] serviceUUIDs = new UUID[]{
                UUID.fromString(""),
                UUID.fromString(""),
                UUID.fromString(""),
                UUID.fromString(""),
                UUID.fromString("")};

        byte[] defaultValue = "".getBytes();

        SmartKeyBleSender.write(bleAddr, serviceUUIDs, defaultValue, false, new OnBLEWriteDataListener() {


            @Override
            public void onWriteDataFinish() {
                listener.onWriteDataFinish();
            }

            @Override
            public void onWriteDataFail(String reason, int code) {
                // The original failure reason is only logged. The caller sees a localized
                // connection-error message, while the error code is passed through unchanged.
                LogUtil.e(TAG, reason);
                listener.onWriteDataFail(XiaodiSdkLibInit.application.getString(R.string.ble_connect_error), code);
            }


            @Override
            public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BLEGattCallback callback) {
                listener.onWriteDataSuccess(gatt, characteristic, status, callback);
            }
        });
    }

    /**
     * Here 82 is decimal, so the command byte is 0x52, unlike the hex literal used for command 80.
     */
    public static void sendCommand82(String bleAddr, byte[] paramVerify, OnSmartKeyBLEListener listener) {
        SmartKeyRequest request = new SmartKeyRequest()
                .setData(paramVerify);
        SmartKeyBleSender.send(bleAddr, "", request, false, buildReceiver((byte) 82, listener));
    }

    public static void sendCommand39(String bleAddr, String uid, byte[] lockKey, String smsCode, byte[] uidAndPassword, OnSmartKeyBLEListener listener) {
        SmartKeyRequest request = new SmartKeyRequest()
                .setToken(uid)
                .setKey(lockKey)
                .setName(smsCode)
                .setData(uidAndPassword);
        // Of all the sends here, only this one passes true as the fourth argument; 0x27 is decimal
        // 39.
        SmartKeyBleSender.send(bleAddr, "", request, true, buildReceiver((byte) 0x27, listener));
    }

    /**
     * 61 is decimal (0x3D); like command 80 it sends no request body.
     */
    public static void sendCommand61(String bleAddr, OnSmartKeyBLEListener listener) {
        SmartKeyBleSender.send(bleAddr, "", null, false, buildReceiver((byte) 61, listener));
    }

    /**
     * 81 is decimal (0x51). It is built the same way as sendCommand82 and differs only in the
     * command byte.
     */
    public static void sendCommand81(String bleAddr, byte[] paramVerify, OnSmartKeyBLEListener listener) {
        SmartKeyRequest request = new SmartKeyRequest()
                .setData(paramVerify);
        SmartKeyBleSender.send(bleAddr, "", request, false, buildReceiver((byte) 81, listener));
    }


}
