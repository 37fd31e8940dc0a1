/*
 * Binds a smart key to a lock in three asynchronous steps chained through callbacks. walk checks
 * the open-door key and turns it into keyPass. getConnSecretKey_0x3E asks the lock for a
 * connection secret, addSmartKeyOnDevice sends the key authorization with that secret, and
 * addSmartKeyOnServer records the key on the server. keyPass is written in walk and read only in
 * the server step, so that step depends on walk having run. Any failure ends with finish(false);
 * only server success ends with finish(true).
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 绑定智能钥匙到设备上分3步： 获取连接密钥->添加智能钥匙到设备端->添加智能钥匙到服务器端
 */
public class AddSmartKeyOnDevice {

    private static final String tag = AddSmartKeyOnDevice.class.getSimpleName();

    private String lockmac;// 设备mac地址
    private byte[] opensecretkey;// 开门密钥
    /**
     * Set in walk from opensecretkey and sent to the server as the key password.
     */
    private String keyPass;// 开门密钥的十六进制串
    private String smartKeyName;// 智能钥匙名

    private BusinessResponse businessResponse;

    public AddSmartKeyOnDevice(String smartKeyName, String lockmac, byte[] opensecretkey, BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.lockmac = lockmac;
        this.opensecretkey = opensecretkey;
        this.businessResponse = businessResponse;
    }

    /**
     * secretkeybytes is the data the lock returned in getConnSecretKey_0x3E; the server step runs
     * only after the lock accepts this authorization.
     */
    private void addSmartKeyOnDevice(byte[] secretkeybytes) {
        XiaodiLockCommands.addSmartKeyAuth(lockmac, opensecretkey, secretkeybytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                addSmartKeyOnServer();
            }
        });
    }

    private void addSmartKeyOnServer() {
        ServerUnit.getInstance().addLockSmartkey(lockmac, smartKeyName, keyPass, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void success(List list, String message) {
                // The result is the first element of the server list, or null when the list is
                // null or empty.
                Object resultScene = null;
                if (list != null && list.size() > 0) {
                    resultScene = list.get(0);
                }
                businessResponse.finish(tag, true, resultScene, message, 4);
            }
        });
    }

    /**
     * 获取蓝牙连接密钥
     */
    private void getConnSecretKey_0x3E() {
        XiaodiLockCommands.registerSmartKeyGetSecretKey(lockmac, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                addSmartKeyOnDevice(response.getData());
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"application", "lockmac", "smartKeyName", "opensecretkey"};
        // The application context is included with the logged inputs.
        Object[] values = new Object[]{XiaodiSdkLibInit.application, lockmac, smartKeyName, opensecretkey};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            // TextUtils.isEmpty is true for both null and "", so a key that yields no hex text
            // finishes with failure code 6 before any BLE command is sent.
            String secretKey = ByteUtil.bytesToHexString(opensecretkey);
            if (TextUtils.isEmpty(secretKey)) {
                businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_secret_key_data_failure), 6);
                return;
            }
            // Any spaces in the hex string are removed, e.g. "0A 1B" becomes "0A1B".
            keyPass = secretKey.replace(" ", "");
            getConnSecretKey_0x3E();
        }
    }
}
