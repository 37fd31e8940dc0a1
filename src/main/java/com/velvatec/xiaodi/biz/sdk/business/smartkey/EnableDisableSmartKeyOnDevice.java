/*
 * Turns a smart key's authorization on a lock on or off over BLE, then records the new state on
 * the server, reporting one outcome through the supplied BusinessResponse. walk() picks the branch
 * from the stored state: "1" deletes the key on the lock and sends "0" to the server; any other
 * value fetches a secret from the lock, adds the key with it, then sends "1". Each step starts
 * from the previous step's success callback, so the server is updated only after the lock accepted
 * the change. A failing step ends the flow by passing its reason and code to finish().
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.base.util.ByteUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

public class EnableDisableSmartKeyOnDevice {

	private static final String tag = EnableDisableSmartKeyOnDevice.class.getSimpleName();
	private String macAddress;
	private String keyCode;
	private String keyPass;
	private String state;
	private BusinessResponse businessResponse;
	/**
	 * Values are stored as given; keyPass must be a hexadecimal string because both lock commands
	 * parse it with radix 16, and businessResponse is only checked when walk() runs.
	 */
	public EnableDisableSmartKeyOnDevice(String macAddress, String keyCode, String keyPass, String state, BusinessResponse businessResponse) {
		this.macAddress = macAddress;
		this.keyCode = keyCode;
		this.keyPass = keyPass;
		this.state = state;
		this.businessResponse = businessResponse;
	}

	/**
	 * Second step of enabling: syssk is the payload the lock returned for the secret-key request,
	 * sent back unchanged together with the parsed keyPass.
	 */
	private void addSmartKeyOnDevice(byte[] syssk) {
		byte[] command51key = ByteUtil.parseRadixStringToBytes(keyPass, 16);
		XiaodiLockCommands.addSmartKeyAuth(macAddress, command51key, syssk, new OnXIAODIBLEListener() {
			@Override
			public void onFailure(String failureReason, int failureCodeType) {
				businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void onSuccess(BleLockResponse lockResponse) {
				// Only a confirmed add on the lock moves on to the server, with enable true so "1"
				// is sent.
				enableDisableSmartKeyStateOnServer(true);
			}
		});
	}

	/**
	 * The disable path needs no secret exchange and sends the delete command with the hex-parsed
	 * keyPass straight away.
	 */
	private void disableSmartKeyOnDevice() {
		byte[] deleteKey = ByteUtil.parseRadixStringToBytes(keyPass, 16);
		XiaodiLockCommands.deleteSmartKey(macAddress, deleteKey, new OnXIAODIBLEListener() {
			@Override
			public void onFailure(String failureReason, int failureCodeType) {
				businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void onSuccess(BleLockResponse lockResponse) {
				enableDisableSmartKeyStateOnServer(false);
			}
		});
	}


	/**
	 * Last step of both paths: success finishes with code 4 and the server's response text,
	 * failure forwards the server's reason and code.
	 */
	private void enableDisableSmartKeyStateOnServer(boolean enable) {
		// This local shadows the field, so the value sent follows the lock step that just
		// succeeded, not the state given to the constructor.
		String state;
		if(enable) {
			state = "1";//启用
		} else {
			state = "0";//禁用
		}

		ServerUnit.getInstance().updateSmartkeyState(macAddress, keyCode, keyPass, state, new ServerUnit.OnServerUnitListener() {
			@Override
			public void failure(String failureReason, int failureCodeType) {
				businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void success(List responseList, String responseData) {
				businessResponse.finish(tag, true, null, responseData, 4);
			}
		});
	}

	private void enableSmartKeyOnDevice() {
		getConnSecretKey_0x3E();
	}

	/**
	 * First step of enabling: asks the lock for the secret that the add command needs.
	 */
	private void getConnSecretKey_0x3E() {
		XiaodiLockCommands.registerSmartKeyGetSecretKey(macAddress, new OnXIAODIBLEListener() {
            @Override
			public void onFailure(String failureReason, int failureCodeType) {
				businessResponse.finish(tag, false, null, failureReason, failureCodeType);
			}

			@Override
			public void onSuccess(BleLockResponse lockResponse) {
                byte[] recData = lockResponse.getData();
				addSmartKeyOnDevice(recData);
			}
		});
	}

	/**
	 * Throws IllegalArgumentException without a response sink and returns quietly when start()
	 * refuses, so no BLE command is sent in either case.
	 */
	public void walk() {
		if(businessResponse == null) {
			throw new IllegalArgumentException("businessResponse == null");
		}
		if(!this.businessResponse.start(tag, ServerUnit.buildObjectData(new String[] {"macAddress", "keyCode", "keyPass"} ,
				new Object[] {macAddress, keyCode, keyPass}))) {
			return;
		}


		// equalsIgnoreCase against "1" matches only "1", so "0", "" or null all take the enable
		// path.
		if("1".equalsIgnoreCase(state)) {//如果当前状态是启用的，则执行禁用操作
			disableSmartKeyOnDevice();
		} else {//否则执行启用操作
			enableSmartKeyOnDevice();
		}
	}

}
