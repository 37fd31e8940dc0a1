/*
 * Reassembles one lock answer frame from successive BLE notifications, validates it against the
 * command that was sent, and routes its status byte to whichever of four listener types was set.
 * receiveData buffers bytes until the frame's declared length is reached, then passes a
 * BleLockResponse to handle; every failure goes through onError. All outcomes except a finger
 * template report mark the task finished on the response manager, so a collect-finger command
 * keeps receiving frames until its final answer. Call setCmdType and setListener before the answer
 * arrives: without cmdType the frame fails validation, and without a listener the error is only
 * logged.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.receive.OnBLEResponse;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.FrameChecksum;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLECheckManagePasswordListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLECollectFingerListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEConfigWifiListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;

import java.util.Arrays;

/**
 * Receives the lock's answer to one command (frames may come in several notifications), checks
 * it and hands it to the listener. Status bytes: 0x00 done, 0xF0 done with the default manager
 * password still set, 0x01 a finger template taken (more answers follow), 0x02 done but the
 * battery is low; anything else is a failure.
 */
public class LockCommandRequest extends OnBLEResponse {
    private static final String TAG = "LockCommandRequest";
    public static final byte STATUS_OK = 0x00;
    public static final byte STATUS_TEMPLATE = 0x01;
    public static final byte STATUS_LOW_BATTERY = 0x02;
    public static final byte STATUS_DEFAULT = (byte) 0xF0;

    /**
     * Only the first byte is compared with the answer's command byte.
     */
    private byte[] cmdType;
    /**
     * Checked with instanceof in handle and onError. An object of none of the four types gets no
     * callback.
     */
    private Object listener;
    /**
     * The partial frame being assembled, null between frames; received counts how many of its
     * bytes are filled.
     */
    private byte[] buffer;
    private int received;

    public LockCommandRequest setCmdType(byte[] cmdType) {
        this.cmdType = cmdType;
        return this;
    }

    public LockCommandRequest setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void receiveData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        LogUtil.i(TAG, "received " + ByteUtil.bytesToHexString(data));
        if (data == null || data.length == 0) {
            return;
        }
        if (buffer == null) {
            // A new frame must start with 0xFE and carry its two length bytes at offsets 3 and 4.
            if (data.length < 5 || data[0] != (byte) 0xFE) {
                onError(XiaodiSdkLibInit.application.getString(R.string.on_data_received_validate_failure), 6);
                return;
            }
            int length = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
            // Five header bytes, then the payload, then two checksum bytes: a length of 0x0005
            // gives a 12-byte frame.
            buffer = new byte[7 + length];
            received = 0;
        }
        // Bytes past the frame's end in the same notification are discarded.
        int count = Math.min(data.length, buffer.length - received);
        System.arraycopy(data, 0, buffer, received, count);
        received += count;
        if (received < buffer.length) {
            return;
        }
        BleLockResponse response = new BleLockResponse(buffer);
        // Cleared before handle, so a following notification (such as the next finger template)
        // starts a new frame.
        buffer = null;
        received = 0;
        handle(response);
    }

    private void handle(BleLockResponse response) {
        byte[] raw = response.getRawData();
        // The checksum is recomputed over all bytes but the last two. The answer must also echo
        // the command that was sent and carry a status byte, meaning a payload length of at least
        // 1.
        if (!Arrays.equals(response.getPackageCheckSum(), FrameChecksum.computeChecksum(raw))
                || cmdType == null || response.getCmd() == null || response.getCmd()[0] != cmdType[0]
                || response.getAck() == null) {
            onError(XiaodiSdkLibInit.application.getString(R.string.on_received_data_format_validate_failure), 6);
            return;
        }
        byte status = response.getAck()[0];
        // Status 0x01 with any other listener type falls through to the failure branch below.
        if (listener instanceof OnXIAODIBLECollectFingerListener && status == STATUS_TEMPLATE) {
            // More templates follow: the task goes on.
            ((OnXIAODIBLECollectFingerListener) listener).onTemplateCollectSuccess(ByteUtil.lessThan4bytesInt(response.getData()), response);
            return;
        }
        // The task is finished before the status is checked; onError also calls finishTask.
        finishTask();
        if (status != STATUS_OK && status != STATUS_DEFAULT && status != STATUS_LOW_BATTERY) {
            onError(XiaodiSdkLibInit.application.getString(R.string.on_device_ack_failure), 6);
            return;
        }
        // Plain listeners see 0x00, 0xF0 and 0x02 alike as success.
        if (listener instanceof OnXIAODIBLEListener) {
            ((OnXIAODIBLEListener) listener).finish(true, response, "", -1);
        } else if (listener instanceof OnXIAODIBLEConfigWifiListener) {
            // 0xF0 counts as an ordinary configuration success here.
            if (status == STATUS_LOW_BATTERY) {
                ((OnXIAODIBLEConfigWifiListener) listener).onLowBattery(response);
            } else {
                ((OnXIAODIBLEConfigWifiListener) listener).onConfigSuccess(response);
            }
        } else if (listener instanceof OnXIAODIBLECheckManagePasswordListener) {
            // Low battery (0x02) counts as an ordinary check success here.
            if (status == STATUS_DEFAULT) {
                ((OnXIAODIBLECheckManagePasswordListener) listener).onClear(response);
            } else {
                ((OnXIAODIBLECheckManagePasswordListener) listener).onCheckSuccess(response);
            }
        } else if (listener instanceof OnXIAODIBLECollectFingerListener) {
            byte[] data = response.getData();
            // Up to the first two data bytes form the finger's page id. It is passed as hex text
            // with spaces replaced by dashes, and also as a number.
            byte[] pageId = ByteUtil.getSubbytes(data, 0, Math.min(2, data.length));
            ((OnXIAODIBLECollectFingerListener) listener).onCollectSuccess(ByteUtil.bytesToHexString(pageId).replace(" ", "-"),
                    ByteUtil.lessThan4bytesInt(pageId), response);
        }
    }

    private void finishTask() {
        // The manager is inherited from OnBLEResponse and may be absent, so the flag is set only
        // when one exists.
        if (getBleResponseManager() != null) {
            getBleResponseManager().setTaskFinishFlag(true);
        }
    }

    @Override
    public void onError(String errorMsg, int loglevel) {
        // Every error also ends the task, including an error raised while a frame is still being
        // assembled.
        finishTask();
        if (listener instanceof OnXIAODIBLEListener) {
            ((OnXIAODIBLEListener) listener).finish(false, null, errorMsg, loglevel);
        } else if (listener instanceof OnXIAODIBLEConfigWifiListener) {
            ((OnXIAODIBLEConfigWifiListener) listener).onConfigFailure(errorMsg, loglevel);
        } else if (listener instanceof OnXIAODIBLECheckManagePasswordListener) {
            ((OnXIAODIBLECheckManagePasswordListener) listener).onCheckFailure(errorMsg, loglevel);
        } else if (listener instanceof OnXIAODIBLECollectFingerListener) {
            ((OnXIAODIBLECollectFingerListener) listener).onCollectFailure(errorMsg, loglevel);
        } else {
            LogUtil.e(TAG, "no listener for " + errorMsg);
        }
    }
}
