/*
 * Checks that a payload is 11 bytes, wraps it in a command 0x05 frame, logs the frame as hex and
 * starts a BLE write that disconnects when finished. A bad payload is reported through the
 * listener without any write. A missing listener throws instead.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.lockcommand;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEManage;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;

/**
 * <b>指令帧数据发送<b/>
 */
public class LockCommandWriter {
	private static final String TAG = "";

	public static void writeCommand(final String bleAddress, byte[] data, final OnBLEWriteDataListener onBLEWriteDataListener) {
		if (null == onBLEWriteDataListener) {
			throw new IllegalArgumentException("onBLEWriteDataListener == null");
		}
		// Exactly 11 bytes fill offsets 3 to 13 of the frame, up to the checksum slot. Any other
		// length fails with a localized message and code 4.
		if (null == data || 11 != data.length) {
			onBLEWriteDataListener.onWriteDataFail(XiaodiSdkLibInit.application.getString(R.string.on_validate_mobile_num_failure), 4);
			return;
		}
		//组帧
		byte[] command = LockCommandFrames.buildFrame((byte) 0X05, data);
		LogUtil.e(TAG, "" + bleAddress + ",data=" + ByteUtil.bytesToHexString(command));
		writeFrame(bleAddress, command, true, onBLEWriteDataListener);
	}


	/**
	 * Each call builds a fresh BLEManage, points it at the device, payload, lock service UUIDs and
	 * disconnect flag, and lets write() report back through the listener.
	 */
	private static void writeFrame(final String bleAddress, byte[] data, Boolean disconnectOnFinish, final OnBLEWriteDataListener onBLEWriteDataListener) {
		if (onBLEWriteDataListener == null) {
			throw new IllegalArgumentException("onBLEWriteDataListener == null");
		}
		BLEManage bleManage = new BLEManage();
		bleManage.setTargetDeviceAddress(bleAddress);
		bleManage.setData(data);
		bleManage.setServiceUUIDs(LockCommandFrames.getServiceUuids());
		bleManage.setDisconnectOnFinish(disconnectOnFinish);
		bleManage.setOnBLEWriteDataListener(onBLEWriteDataListener);
		bleManage.write();
	}
}
