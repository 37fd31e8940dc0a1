/*
 * Resets a smart key over BLE in two steps. walk reports the key name through start,
 * getSmartKeySecret sends command 80 and stores the reply data in secretkeybytes, and then
 * cleanSmartKey sends command 82 with that data. The field carries state between the two
 * callbacks, and cleanSmartKey is called only after command 80 succeeds. Success finishes with the
 * command 82 reply as the result; any failure finishes with false.
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.SmartKeyBleHelper;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyBleResult;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener.OnSmartKeyBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

public class CleanSmartKey {

    private static final String tag = CleanSmartKey.class.getSimpleName();

    private String smartKeyName;// 智能钥匙名

    /**
     * Filled only by the command 80 success callback and read by cleanSmartKey.
     */
    private byte[] secretkeybytes;

    private BusinessResponse businessResponse;

    public CleanSmartKey(String smartKeyName, BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.businessResponse = businessResponse;
    }

    private void cleanSmartKey() {
        SmartKeyBleHelper.sendCommand82(smartKeyName, secretkeybytes, new OnSmartKeyBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(SmartKeyBleResult bleResponse) {
                // The raw command 82 reply is passed on as the result object;
                // DeleteDeviceOnSmartKey ignores it.
                businessResponse.finish(tag, true, bleResponse, null, 4);
            }
        });
    }

    private void getSmartKeySecret() {
        SmartKeyBleHelper.sendCommand80(smartKeyName, new OnSmartKeyBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(SmartKeyBleResult bleResponse) {
                secretkeybytes = bleResponse.getData();
                cleanSmartKey();
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"smartKeyName"};
        Object[] values = new Object[]{smartKeyName};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            // Nothing is sent unless start returns true.
            getSmartKeySecret();
        }
    }
}
