/*
 * Reassembles a smart-key reply that may arrive split across several GATT characteristic
 * notifications, then parses, validates and reports it through one listener. receiveData fills
 * receiveBuffer chunk by chunk, using the length carried in the first chunk. Once the frame is
 * complete, it waits for the write side to finish, marks the task finished and passes a parsed
 * SmartKeyBleResult to handlePacket. handlePacket checks the frame with validateResponse against
 * the command given to setSentCommand, and reports success only for an ack of 0x00. The counters
 * are instance state, so one receiver assembles one reply at a time.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEUtil;
import com.elrovia.core.receive.OnBLEResponse;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener.OnSmartKeyBLEListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.FrameChecksum;

/**
 * 
 * ClassName: SmartKeyDataReceiver <br/>  
 * Description: 智能钥匙蓝牙数据接收
 * 数据决定分发还是处理  
 */
public class SmartKeyDataReceiver extends OnBLEResponse {

	private static final String logTag = "b";
	/**
	 * Holds the frame being reassembled, sized 7 plus the length from the first chunk; set back to
	 * null after a complete frame is parsed or when a later chunk does not fit.
	 */
	private byte[] receiveBuffer;
	// 接收数据完成
	private boolean receiveFinished = false;
	// 接收次数
	private int receiveCount = 0;
	// 已经接受得数据长度
	private int receivedLength = 0;

	/**
	 * Only its first byte is used, compared with the reply's command byte in validateResponse, so
	 * it must be set before a reply arrives.
	 */
	private byte[] sentCommand;// 发送的命令
	/** 执行完成的回调 */
	private OnSmartKeyBLEListener listener;

	public SmartKeyDataReceiver() {
		super();
	}

	/**
	 * Errors from the BLE layer take the same path as receive errors and reach the listener only
	 * if one is set.
	 */
	@Override
	public void onError(String errorMsg, int loglevel) {
		notifyError(errorMsg, loglevel);
	}

	/**
	 * Returns this so the setters can be chained when the receiver is built.
	 */
	public SmartKeyDataReceiver setSentCommand(byte[] sentCommand) {
		this.sentCommand = sentCommand;
		return this;
	}

	public byte[] getSentCommand() {
		return sentCommand;
	}

	@Override
	public void receiveData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		byte[] data = characteristic.getValue();
		LogUtil.i(logTag,
				"接收到的数据:" + ByteUtil.bytesToHexString(data) + "\n数据是否接收完成=" + receiveFinished + ",接收数据的次数="
						+ receiveCount + ",完整包应该有的字节数=" + receivedLength + ",接收到的总数据="
						+ ByteUtil.bytesToHexString(receiveBuffer));
		if (!receiveFinished) {
			// The first chunk carries the header: at least 5 bytes are needed so that bytes 3 and
			// 4, the data length, can be read.
			if (receiveCount == 0) {
				// 第一次接收数据
				if (data == null || data.length < 5) {
					notifyError(
							XiaodiSdkLibInit.application
							.getString(R.string.on_data_received_validate_failure),
							6);
					return;
				}
				// The full frame is 7 bytes plus this length; if the two bytes give 10,
				// receiveBuffer gets 17 bytes.
				int totalCount = ByteUtil.lessThan4bytesInt(ByteUtil.getSubbytes(data, 3, 2));
				// A first chunk longer than the frame it announces is rejected, so the arraycopy
				// below cannot overrun the buffer.
				if (totalCount < 0 || data.length > 7 + totalCount) {
					notifyError(
							XiaodiSdkLibInit.application
							.getString(R.string.on_data_received_validate_failure),
							6);
					return;
				}
				receiveBuffer = new byte[7 + totalCount];
				System.arraycopy(data, 0, receiveBuffer, 0, data.length);
				receiveCount++;
				receivedLength = data.length;
				// In the example, a 12-byte first chunk leaves receivedLength at 12 of 17, so the
				// next notification is appended.
				if (data.length < receiveBuffer.length) {
					LogUtil.i(logTag, "数据接收次数:" + receiveCount + ",等待继续接收数据");
					receiveFinished = false;
				} else {
					receiveFinished = true;// 一次性接收完成
				}
			} else if (receiveCount >= 1) {
				// A later chunk must fit the space left: 5 more bytes complete the example frame,
				// while 6 reset the counters and report failure, so the next notification starts a
				// new frame.
				if (data == null || receiveBuffer == null
						|| data.length > receiveBuffer.length - receivedLength) {
					receiveCount = 0;
					receivedLength = 0;
					receiveBuffer = null;
					notifyError(
							XiaodiSdkLibInit.application
							.getString(R.string.on_data_received_validate_failure),
							6);
					return;
				}
				System.arraycopy(data, 0, receiveBuffer, receivedLength, data.length);
				receivedLength += data.length;
				receiveCount++;
				if (receivedLength < receiveBuffer.length) {
					LogUtil.i(logTag, "数据接收次数:" + receiveCount + ",等待继续接收数据");
					receiveFinished = false;
				} else {
					receiveFinished = true;
				}
			}
		}
		// Also reached with receiveFinished already true on entry, in which case the incoming
		// chunk is not copied.
		if (!receiveFinished) {
			LogUtil.i(logTag, "===数据接收次数:" + receiveCount + ",等待继续接收数据");
			return;
		}
		LogUtil.i(logTag, "数据接收完成");

		// The reply can arrive before the write callback. The thread sleeps 1000 ms and then
		// continues if the write state is still good, but returns without finishing the task if
		// the write failed meanwhile.
		if (!getBleResponseManager().getBleManage().getBleWriteData().isDataWrittenFinish()) {
			LogUtil.e(logTag, "数据接收完成之后还没有收到数据写入完成的回调,wait 1000 ms ...");
			SystemClock.sleep(1000);
			if (getBleResponseManager().getBleManage().getBleWriteData().isDataWrittenState()) {
				if (getBleResponseManager().getBleManage().getBleWriteData().isDataWrittenFinish()) {
					LogUtil.e(logTag, "数据接收完成,已等到数据写入完成的回调，继续写下一包数据");
				} else {
					LogUtil.e(logTag, "数据接收完成,仍然没有收到数据写入完成的回调，通过反射改写了底层协议栈的繁忙状态，不再继续等待，继续写下一包数据");
				}
			} else {
				LogUtil.e(logTag, "等待过程中收到数据写入失败的消息");
				return;
			}
		}
		// Counters are cleared before parsing, so the next reply starts fresh even if parsing or
		// validation fails.
		getBleResponseManager().setTaskFinishFlag(true);
		receiveFinished = false;
		receiveCount = 0;
		receivedLength = 0;
		LogUtil.i(logTag, "接收到的总数据:" + ByteUtil.bytesToHexString(receiveBuffer));
		// 解析接收到的完整数据结果
		SmartKeyBleResult resultMsg = new SmartKeyBleResult(receiveBuffer);
		String result = resultMsg.getParseResult();
		// The buffer is dropped once SmartKeyBleResult has been built from it.
		receiveBuffer = null;
		// Any parse result other than the literal CorretCode is reported as an analysis failure.
		if (!result.equalsIgnoreCase("CorretCode")) {// 数据解析
			// 数据解析失败，通知错误
			notifyError(
					XiaodiSdkLibInit.application
					.getString(R.string.on_received_data_alalysis_failure),
					6);
			return;
		} else {
			// 接收数据解析成功
			handlePacket(resultMsg);
		}
	}

	/**
	 * Description:校验数据包的合法性 <br/> 
	 */
	private boolean validateResponse(SmartKeyBleResult mResultMsg) {
		// Fields are checked in frame order and the first mismatch returns false after logging the
		// field; handlePacket turns false into a format-validation error.
		if (mResultMsg == null || mResultMsg.getRawData() == null) {
			LogUtil.i(logTag, "智能钥匙通用蓝牙操作数据校验,蓝牙设备返回的数据包解析失败");
			return false;
		}

		byte[] packageHead = mResultMsg.getPackageHead();
		byte[] packageAttribute = mResultMsg.getPackageAttribute();
		byte[] cmd = mResultMsg.getCmd();
		byte[] packageDataLength = mResultMsg.getPackageDataLength();
		byte[] ack = mResultMsg.getAck();
		byte[] dataField = mResultMsg.getDataField();
		byte[] packageCheckSum = mResultMsg.getPackageCheckSum();

		// 检验数据包包头
		if (packageHead == null || !(packageHead.length == 1
				&& packageHead[0] == (byte) 0xFE)) {// 数据包起始的第一个字节0xFE
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回数据包头不正确,packageHead="
							+ ByteUtil.bytesToHexString(packageHead));
			return false;
		}

		// 校验数据包属性
		if (packageAttribute == null || !(packageAttribute.length == 1
				&& packageAttribute[0] == (byte) 0x09)) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回数据包属性不正确,packageAttribute="
							+ ByteUtil.bytesToHexString(packageAttribute));
			return false;
		}

		// 检验数据包的命令字
		if (cmd == null || !(cmd.length == 1 && cmd[0] == sentCommand[0])) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回命令字不正确,cmd=" + ByteUtil.bytesToHexString(cmd));
			return false;
		}

		// 检验数据包数据区长度,先将包长度数据转换为整数类型
		if (packageDataLength == null || !(packageDataLength.length == 2)) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回数据长度不正确,cmd=" + ByteUtil.bytesToHexString(cmd));
			return false;
		}
		
		// 没有数据区时，长度指示的长度应为1
		if (!((dataField != null && dataField.length != 0)
				|| ((packageDataLength[0] & 0xFF) << 8) + (packageDataLength[1] & 0xFF) == 1)) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回的数据包数据区长度指示的长度与实际数据区数据长度不匹配");
			return false;
		}
		// 有数据区时，长度指示的长度为数据区长度+1
		if (!((dataField == null || dataField.length == 0)
				|| ((packageDataLength[0] & 0xFF) << 8) + (packageDataLength[1] & 0xFF) == dataField.length + 1)) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回的数据包数据区长度指示的长度与实际数据区数据长度不匹配");
			return false;
		}

		// ack 应答参数
		if (ack == null || !(ack.length == 1
				&& (ack[0] == (byte) 0x00 || ack[0] == (byte) 0x01 || ack[0] == (byte) 0x02))) {
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回数据包应答参数不正确,ack=" + ByteUtil.bytesToHexString(ack));
			return false;
		}

		// 计算校验和并与蓝牙返回的校验和比较
		byte[] checksum = FrameChecksum.computeChecksum(mResultMsg.getRawData());
		// 将包校验位与计算的校验和比较
		if (packageCheckSum == null
				|| !ByteUtil.compareTwoBytes(packageCheckSum, checksum)) {
			// The checksum is recomputed by FrameChecksum over the whole raw frame and must match
			// the frame's checksum bytes exactly.
			LogUtil.i(logTag,
					"智能钥匙通用蓝牙操作数据校验,蓝牙设备返回的数据包校验位校验失败");
			return false;
		}
		LogUtil.i(logTag, "智能钥匙通用蓝牙操作数据校验,0x" + ByteUtil.bytesToHexString(cmd) + ",应答数据格式校验成功");
		return true;
	}
	
	
	/***
	 * 收到发送命令的应答数据之后的处理 
	 */
	private void handlePacket(SmartKeyBleResult result) {
		// cmd and ack are read first only for logging. ack[0] is indexed after validateResponse
		// has ensured a one-byte ack, and the success call to the listener has no null check, so
		// setListener must have been called.
		byte[] cmd = result.getCmd();// 接收到的命令字
		byte[] ack = result.getAck();
		LogUtil.i(logTag,
				"接收数据的命令号=" + ByteUtil.bytesToHexString(cmd) + ",发送数据的命令号="
						+ ByteUtil.bytesToHexString(this.sentCommand));
		// 命令执行的结果,数据校验之后调用回调
		if (!validateResponse(result)) {
			// 数据格式校验失败，通知错误
			notifyError(
					XiaodiSdkLibInit.application
					.getString(R.string.on_received_data_format_validate_failure),
					6);
			return;
		}

		/**
		 * 判断蓝牙设备的应答状态
		 */
		if (!(ack[0] == (byte) 0x00)) {// 蓝牙设备响应失败
			LogUtil.e(logTag,
					"分发数据," + "0x" + ByteUtil.bytesToHexString(cmd)
							+ "返回了失败的应答状态");
			notifyError(
					XiaodiSdkLibInit.application
					.getString(R.string.on_device_ack_failure),
					6);
			return;
		}
		/*******************************************************************************************************
		*************************************************** 成功 **********************************************
		*******************************************************************************************************/
		listener.finish(true, result, "", -1);

	}
	
	
	
	

	/***
	 * 通知执行结果
	 * 
	 * @param message
	 */
	private void notifyError(String message, int loglevel) {
		// Without a listener the error is only logged.
		LogUtil.i(logTag, "返回数据异常处理" + "\nerrorMsg=" + message + "\nloglevel="
				+ BLEUtil.getLogTag(loglevel));
		if (listener != null) {
			listener.finish(false, null, message, loglevel);
		}
	}

	/**
	 * The same listener receives both success results and errors.
	 */
	public SmartKeyDataReceiver setListener(OnSmartKeyBLEListener listener) {
		this.listener = listener;
		return this;
	}



}
