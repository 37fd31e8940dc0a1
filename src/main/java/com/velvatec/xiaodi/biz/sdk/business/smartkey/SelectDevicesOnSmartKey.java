/*
 * Reads the list of devices stored on a smart key over BLE. walk() announces the request through
 * BusinessResponse, then command 80 fetches a secret from the key and command 81, sent with that
 * secret, returns the encoded list. The reply is XOR-ed with the secret, checked, and cut into
 * 6-byte entries; success delivers a List<String>, and a reply that fails the checks ends with
 * failure code 6.
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.SmartKeyBleHelper;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyBleResult;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener.OnSmartKeyBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicesOnSmartKey {

	private static final String tag = SelectDevicesOnSmartKey.class.getSimpleName();
	private String smartKeyName;
    private BusinessResponse businessResponse;
    public SelectDevicesOnSmartKey(String smartKeyName, BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.businessResponse = businessResponse;
    }

    private void getCommunicateSecret() {
	    SmartKeyBleHelper.sendCommand80(smartKeyName, new OnSmartKeyBLEListener() {
			@Override
			public void onFailure(String failureReason, int failureCodeType) {
				businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void onSuccess(SmartKeyBleResult smartKeyBleResult) {
                getDeviceListOnSmartKey(smartKeyBleResult.getData());
			}
		});
    }

    /**
     * secretkeybytes is final so the callback can reuse it to decode the reply.
     */
    private void getDeviceListOnSmartKey(final byte[] secretkeybytes) {
		SmartKeyBleHelper.sendCommand81(smartKeyName, secretkeybytes, new OnSmartKeyBLEListener() {
			@Override
			public void onFailure(String failureReason, int failureCodeType) {
                businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void onSuccess(SmartKeyBleResult smartKeyBleResult) {
                byte[] mData = smartKeyBleResult.getData();
				// Replies shorter than two bytes skip decoding and fall through to the failure at
				// the end.
				if(mData != null && mData.length >= 2) {
                    byte[] decryptedData = ByteUtil.bytesXor(mData, secretkeybytes);
					// Decoded layout: byte 0 is the entry count, byte 1 a check byte, and the rest
					// holds 6-byte entries.
					byte count = decryptedData[0];
				    byte checkData = decryptedData[1];
				    byte[] tempData = ByteUtil.getSubbytes(decryptedData, 2, decryptedData.length - 2);
					// Java bytes are signed, so the sum uses signed values; for example count 3
					// with check 17 gives 20 (0x14) and passes, and an 18-byte body then yields
					// three entries.
					int sum = count + checkData;
				    if(sum == 0x14 && tempData != null && tempData.length % 6 == 0) {
						List<String> deviceList = new ArrayList<>();
						// The loop follows count, not the body length; if getSubbytes returns null
						// for a slice the flow ends with code 6, and a count of zero returns an
						// empty list as success.
						for(int i = 0; i < count; i++) {
							byte[] deviceBytes = ByteUtil.getSubbytes(tempData, i * 6, 6);
							if(deviceBytes == null) {
								businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_load_device_list_from_smart_key_failure), 6);
								return;
							}
							// Each 6-byte slice becomes a String in the platform default charset.
							String smartKeyMac = new String(deviceBytes);
							deviceList.add(smartKeyMac);
						}
						LogUtil.i(tag, "从智能钥匙获取设备列表成功，设备列表字节数组为:" + ByteUtil.bytesToHexString(tempData));
						LogUtil.i(tag, "从智能钥匙获取设备列表成功，设备列表数据为:" + deviceList);
						businessResponse.finish(tag, true, deviceList, null, 4);
						return;
					}
				}
				// Reached for a short reply, a failed sum check, a null body or a body length not
				// divisible by 6.
				businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_load_device_list_from_smart_key_failure), 6);
			}
		});
    }

	public void walk() {
		if(businessResponse == null) {
			throw new IllegalArgumentException("businessResponse == null");
		}
		if(!this.businessResponse.start(tag, ServerUnit.buildObjectData(new String[] {"smartKeyName"} ,
				new Object[] {smartKeyName}))) {
			return;
		}

        getCommunicateSecret();
	}

}
