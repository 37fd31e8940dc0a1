/*
 * Sends the fixed open-door payload to one device. It logs the bytes as hex, then starts a
 * BLEManage write to the door service UUIDs that disconnects when finished. Results go to the
 * caller's listener, which must not be null.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.opendoor;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEManage;
import com.elrovia.core.writeData.OnBLEWriteDataListener;

public class OpenDoorWriter {
    private static final String TAG = "";

    public static void writeOpenDoor(final String bleAddress, final OnBLEWriteDataListener onBLEWriteDataListener) {
        if (onBLEWriteDataListener == null) {
            throw new IllegalArgumentException("onBLEWriteDataListener == null");
        }
        // Unlike lock commands, this payload is sent as is, with no frame header, length or
        // checksum.
        byte[] data = DoorConstants.getOpenDoorBytes();
        LogUtil.e(TAG, "" + bleAddress + ",data=" + ByteUtil.bytesToHexString(data));
        BLEManage bleManage = new BLEManage();
        bleManage.setTargetDeviceAddress(bleAddress);
        bleManage.setData(data);
        bleManage.setServiceUUIDs(DoorConstants.getServiceUuids());
        bleManage.setDisconnectOnFinish(true);
        bleManage.setOnBLEWriteDataListener(onBLEWriteDataListener);
        bleManage.write();
    }
}
