/*
 * Removes a smart key from a lock and then from the server. walk reports the inputs through start.
 * deleteSmartKeyOnDevice sends the delete command over BLE with keyPass parsed as base-16 bytes,
 * and only on its success does deleteSmartKeyOnServer send the same lockmac, keyCode and keyPass
 * to the server. The server record is therefore left alone when the lock step fails. Either
 * failure ends with finish(false).
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.base.util.ByteUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 从设备端和服务器端删除一个智能钥匙
 */
public class DeleteSmartKeyOnDevice {

    private static final String tag = DeleteSmartKeyOnDevice.class.getSimpleName();

    private String lockmac;
    private String keyCode;
    /**
     * Parsed in base 16, so it must be a hex string such as the one AddSmartKeyOnDevice sends to
     * the server.
     */
    private String keyPass;
    private BusinessResponse businessResponse;

    public DeleteSmartKeyOnDevice(String lockmac, String keyCode, String keyPass, BusinessResponse businessResponse) {
        this.lockmac = lockmac;
        this.keyCode = keyCode;
        this.keyPass = keyPass;
        this.businessResponse = businessResponse;
    }

    private void deleteSmartKeyOnDevice() {
        XiaodiLockCommands.deleteSmartKey(lockmac, ByteUtil.parseRadixStringToBytes(keyPass, 16), new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                deleteSmartKeyOnServer();
            }
        });
    }

    private void deleteSmartKeyOnServer() {
        ServerUnit.getInstance().delLockSmartkey(lockmac, keyCode, keyPass, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void success(List list, String message) {
                // The server list is not used; success carries a null result and the server
                // message.
                businessResponse.finish(tag, true, null, message, 4);
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"lockmac", "keyCode", "keyPass"};
        Object[] values = new Object[]{lockmac, keyCode, keyPass};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            deleteSmartKeyOnDevice();
        }
    }
}
