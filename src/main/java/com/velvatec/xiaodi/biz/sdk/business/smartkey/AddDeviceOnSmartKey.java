/*
 * Re-registers a lock with a smart key over BLE in two chained asynchronous steps. walk reports
 * the inputs through start and, only when start returns true, sends command 61 to the smart key.
 * The data in that reply goes to register, which derives an open-door key from the mobile number
 * and sends command 39 with the lock MAC, the channel password and that data. Each failure
 * callback ends the flow with finish(false); success of command 39 ends it with finish(true) and
 * the derived key as the result.
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.base.util.ByteUtil;
import com.base.util.StringUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.SmartKeyBleHelper;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyBleResult;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.listener.OnSmartKeyBLEListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.PacketBuilder;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

/**
 * 智能钥匙下添加设备，就是重新注册一次。
 */
public class AddDeviceOnSmartKey {

    private static final String tag = AddDeviceOnSmartKey.class.getSimpleName();

    private String smartKeyName;// 智能钥匙名
    private String mobile;// 手机号，用于计算开门密钥
    private String relativedLockMac;// 锁蓝牙mac地址
    private String relativedLockChannelPwd;// 关联锁的通信信道密码
    private BusinessResponse businessResponse;

    public AddDeviceOnSmartKey(String smartKeyName, String mobile, String relativedLockMac, String relativedLockChannelPwd,
                               BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.mobile = mobile;
        this.relativedLockMac = relativedLockMac;
        this.relativedLockChannelPwd = relativedLockChannelPwd;
        this.businessResponse = businessResponse;
    }

    /**
     * secretKeyBytes is the payload of the command 61 reply; this method is called only from the
     * success callback in registerGetSecret.
     */
    private void register(final byte[] secretKeyBytes) {
        String tempMac = StringUtil.reserveString(relativedLockMac, true);
        // Colons are stripped so the string holds only hex digits before it is parsed in base 16,
        // e.g. "AA:BB" becomes "AABB".
        tempMac = tempMac.replace(":", "");
        byte[] macBuff = ByteUtil.parseRadixStringToBytes(tempMac, 16);// MAC地址的Hex
        // 得到设备的mac地址
        LogUtil.e(tag, "设备mac数据=" + ByteUtil.bytesToHexString(macBuff));

        // Declared final because the success listener below captures it and returns it as the
        // result; the log line tolerates a null key by printing length 0.
        final byte[] opensecretkey = PacketBuilder.buildSecretKey13(mobile);// 根据手机号计算开门密钥
        LogUtil.i(tag, "开门秘钥数据长度=" + (opensecretkey == null ? 0 : opensecretkey.length));
        SmartKeyBleHelper.sendCommand39(smartKeyName, relativedLockMac, opensecretkey, relativedLockChannelPwd, secretKeyBytes, new OnSmartKeyBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(SmartKeyBleResult bleResponse) {
                // The derived open-door key is the result object, so a caller such as
                // DeleteDeviceOnSmartKey gets it back through onSuccess.
                businessResponse.finish(tag, true, opensecretkey, null, 4);
            }
        });
    }

    private void registerGetSecret() {
        SmartKeyBleHelper.sendCommand61(smartKeyName, new OnSmartKeyBLEListener() {
            @Override
            public void onFailure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void onSuccess(SmartKeyBleResult bleResponse) {
                register(bleResponse.getData());
            }
        });
    }

    /**
     * A null businessResponse throws before any BLE traffic; the channel password is logged under
     * the key "relativedChannelPwd", not the field name.
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"smartKeyName", "mobile", "relativedLockMac", "relativedChannelPwd"};
        Object[] values = new Object[]{smartKeyName, mobile, relativedLockMac, relativedLockChannelPwd};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            registerGetSecret();
        }
    }
}
