/*
 * Static entry points that each turn one lock operation into a single LockCommandSender call. Each
 * call carries an action string naming the command, an optional LockData payload built with
 * chained setters, and a boolean flag. It also carries either a LockCommandRequest, which pairs a
 * one-byte command type with the caller's listener, or a bare OnBLEWriteDataListener. The methods
 * return nothing, so outcomes reach the caller only through the listener passed in. Two methods
 * use sendWithCipherCheck to add a key/value pair, and configWifi alone changes shared state, the
 * static BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock;

import com.elrovia.core.BLEConfig;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command.LockCommandSender;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command.LockData;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.LockCommandRequest;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLECheckManagePasswordListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLECollectFingerListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEConfigWifiListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;

/**
 * 对外提供的SDK功能
 * 
 * 
 */
public class XiaodiLockCommands {
    /**
     * 获取软件版本号
     * 
     * @param bindCode
     * @param listener
     */
    public static void getSoftwareVersion(String bindCode, OnXIAODIBLEListener listener) {
        // No LockData is sent; the LockCommandRequest pairs the command-type byte with the
        // caller's listener, the pattern most methods below repeat.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GETBLELOCKSOFTWAREVERSION", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 55 }).setListener(listener));
    }

    /**
     * 检查WiFi状态
     * 
     * @param bindCode
     * @param listener
     */
    public static void checkWifiStatus(String bindCode, OnBLEWriteDataListener listener) {
        // The listener is passed straight through instead of a LockCommandRequest, so no
        // command-type byte accompanies this request.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_WIFISTATUSCHECK", null, false, listener);
    }

    /**
     * 开启/关闭wifi功能
     * 
     * @param bindCode
     * @param listener
     */
    public static void toggleWifiStatus(String bindCode, boolean enableWifi, OnXIAODIBLEListener listener) {
        // The on/off choice travels in LockData via setEnableWifi, while the action string and
        // command type are the same for both directions.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_WIFISTATUSTOGGLE", new LockData().setEnableWifi(enableWifi), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 65 }).setListener(listener));
    }

    /**
     * 配置WiFi命令
     * 
     * @param bindCode
     * @param wifiSSID
     * @param wifiPassword
     * @param listener
     */
    public static void configWifi(String bindCode, byte[] wifiSSID, byte[] wifiPassword, final OnXIAODIBLEConfigWifiListener listener) {
        // Raises the whole-task timeout to 60 000 ms before sending; because the field is static,
        // any other command run while configuration is pending sees the longer limit too.
        BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL = (60 * 1000); // 配网超时时间
        // The caller's listener is wrapped so that each of the three callbacks first resets the
        // timeout to 12 000 ms and then forwards the result unchanged; resetting first means any
        // follow-up command the caller starts from its callback already runs with the shorter
        // limit.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_CONFIGBLELOCKWIFIPARAMS", new LockData().setWifiSsid(wifiSSID).setWifiPassword(wifiPassword), false, new LockCommandRequest().setCmdType(new byte[] { (byte) -11 }).setListener(
                new OnXIAODIBLEConfigWifiListener() {
                    @Override
                    public void onConfigSuccess(BleLockResponse result) {
                        BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL = (12 * 1000); // 还原超时时间
                        listener.onConfigSuccess(result);
                    }

                    @Override
                    public void onConfigFailure(String error, int loglevel) {
                        BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL = (12 * 1000); // 还原超时时间
                        listener.onConfigFailure(error, loglevel);
                    }

                    @Override
                    public void onLowBattery(BleLockResponse result) {
                        BLEConfig.WHOLE_TASK_TIMEOUT_INTERVAL = (12 * 1000); // 还原超时时间
                        listener.onLowBattery(result);
                    }

                }));
        
    }
    
    /**
     * 核对管理员密码是否为默认密码:88888888
     */
    public static void checkManagePassword(String bindCode, final OnXIAODIBLECheckManagePasswordListener listener) {
        // The payload carries the fixed password from the doc comment, encoded with
        // String.getBytes; the anonymous listener forwards each of its three callbacks unchanged
        // to the caller's listener.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_CHECKBLELOCKMANAGEPASSWORD", new LockData().setManagePwd("88888888".getBytes()), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 54 }).setListener(new OnXIAODIBLECheckManagePasswordListener() {

            @Override
            public void onCheckFailure(String error, int loglevel) {
                listener.onCheckFailure(error, loglevel);
            }

            @Override
            public void onCheckSuccess(BleLockResponse result) {
                listener.onCheckSuccess(result);
            }

            @Override
            public void onClear(BleLockResponse result) {
                listener.onClear(result);
            }
        }));
    }

    /**
     * 修改密码
     */
    public static void updateLockOpenPassword(String bindCode, byte[] lock6ByteOldOpenPwd, OnXIAODIBLEListener listener) {
        // Only one password array is sent, through setOpenLockPwd; this method takes no second
        // password value.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_UPDATEBLELOCKOPENLOCKPASSWORD_SIMPLE", new LockData().setOpenLockPwd(lock6ByteOldOpenPwd), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 48 }).setListener(listener));
    }

    /**
     * 配置报警密码
     * 
     * @param bindCode
     * @param alarmPwd
     * @param listener
     */
    public static void configAlarmPassword(String bindCode, byte[] alarmPwd, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_CONFIGBLELOCKALARMPWD", new LockData().setAlarmPwd(alarmPwd), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 56 }).setListener(listener));
    }

    /**
     * 增加指纹的第一步操作:锁端等待录入指纹
     */
    public static void addFingerprint(String bindCode, final OnXIAODIBLECollectFingerListener listener) {
        // The wrapper adds no behaviour: template collection, collection success and failure are
        // each forwarded unchanged to the caller's listener.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_ADDBLELOCKFINGER", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 36 }).setListener(new OnXIAODIBLECollectFingerListener() {

            @Override
            public void onTemplateCollectSuccess(long templateId, BleLockResponse result) {
                listener.onTemplateCollectSuccess(templateId, result);
            }

            @Override
            public void onCollectSuccess(String userAccount, long fingerPageId, BleLockResponse result) {
                listener.onCollectSuccess(userAccount, fingerPageId, result);
            }

            @Override
            public void onCollectFailure(String error, int loglevel) {
                listener.onCollectFailure(error, loglevel);
            }
        }));
    }

    /**
     * 增加指纹的第一步操作:锁端等待录入指纹（增强版）
     */
    public static void addFingerprintBetter(String bindCode, final OnXIAODIBLECollectFingerListener listener) {
        // Same forwarding wrapper as addFingerprint, but the action string and command type
        // differ, so the lock receives a distinct request.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_ADDBLELOCKFINGER_BETTER", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 83 }).setListener(new OnXIAODIBLECollectFingerListener() {

            @Override
            public void onTemplateCollectSuccess(long templateId, BleLockResponse result) {
                listener.onTemplateCollectSuccess(templateId, result);

            }

            @Override
            public void onCollectSuccess(String userAccount, long fingerPageId, BleLockResponse result) {
                listener.onCollectSuccess(userAccount, fingerPageId, result);

            }

            @Override
            public void onCollectFailure(String error, int loglevel) {
                listener.onCollectFailure(error, loglevel);
            }
        }));
    }

    /**
     * 确认添加指纹
     * 
     * @param bindCode
     * @param listener
     */
    public static void confirmAddFingerprint(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_ADDBLELOCKFINGER_CONFIRM", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 84 }).setListener(listener));
    }

    /**
     * 设置蓝牙锁程序升级模式
     */
    public static void updateProgrammingModel(String bindCode, OnBLEWriteDataListener listener) {
        // Like checkWifiStatus, this passes the bare listener, so no command-type byte is
        // attached.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_UPDATEBLEDEVICEPROGRAMMINGMODEL", null, false, listener);
    }

    /**
     * 断开BLE连接
     * 
     * @param bindCode
     * @param listener
     */
    public static void disconnectDevice(String bindCode, OnBLEWriteDataListener listener) {
        // The only bare-listener command that passes true for the flag; the two open-lock methods
        // are the other callers that pass true.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_DISCONNECTBLEDEVICE", null, true, listener);
    }

    /**
     * 获取密钥
     */
    public static void getSecretKey(String bindCode, OnXIAODIBLEListener listener) {
        // getSecretKeyWithParams sends this same action string and command type, but through
        // sendWithCipherCheck.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GETBLELOCKSECRETKEY", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 58 }).setListener(listener));
    }

    /**
     * 注册智能钥匙并获取密钥
     * 
     * @param bindCode
     * @param listener
     */
    public static void registerSmartKeyGetSecretKey(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_REGISTERSMARTKEYGETSECRETKEY", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 62 }).setListener(listener));
    }

    /**
     * 生成临时密钥
     * 
     * @param bindCode
     * @param listener
     */
    public static void generateTempSecretKey(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GENERATETEMPSECRETKEY", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 63 }).setListener(listener));
    }

    /**
     * 添加手机号
     */
    public static void addMobileAccount(String bindCode, String mobileAccount, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_ADDBLELOCKMOBILEACCOUNT", new LockData().setMobileAccount(mobileAccount), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 37 }).setListener(listener));
    }

    /**
     * 注册蓝牙锁
     * 
     * @param bindCode
     * @param listener
     */
    public static void registerLock(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_REGISTERBLELOCKDEVICE", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 52 }).setListener(listener));
    }

    /**
     * 修改锁端指纹属性
     *
     * @param bindCode
     * @param lock2ByteFingerPageId,
     * @param lock1ByteLoveStatus
     * @param lock1ByteTimeStatus
     * @param lock14ByteTimeRange
     * @param listener
     */
    public static void modifyFingerprintAttribute(String bindCode, byte[] lock2ByteFingerPageId, byte[] lock1ByteLoveStatus, byte[] lock1ByteTimeStatus, byte[] lock14ByteTimeRange, OnXIAODIBLEListener listener) {
        // Every field arrives as a ready-made byte array, with the sizes given by the parameter
        // names (2, 1, 1 and 14 bytes); no length is checked here.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_LOCKWILKFINGERATTRIBUTEMODIFY", new LockData().setFingerPageId(lock2ByteFingerPageId).setLoveAlarmFlag(lock1ByteLoveStatus).setTimeStatus(lock1ByteTimeStatus)
                .setTimeRange(lock14ByteTimeRange), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 89 }).setListener(listener));
    }

    /**
     * 修改指纹的属性
     * 
     * @param bindCode
     * @param lock2ByteFingerPageId,
     * @param loveAlarmFlag
     * @param timeStatus
     * @param timeRange
     * @param listener
     */
    public static void updateFingerprintAttribute(String bindCode, byte[] lock2ByteFingerPageId, byte loveAlarmFlag, byte timeStatus, byte[] timeRange, OnXIAODIBLEListener listener) {
        // Unlike modifyFingerprintAttribute, the flag and time status arrive as single bytes and
        // are wrapped in one-element arrays so the same LockData setters apply; the action string
        // and command type also differ.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_UPDATEBLELOCKFINGERATTRIBUTE", new LockData().setFingerPageId(lock2ByteFingerPageId).setLoveAlarmFlag(new byte[] { loveAlarmFlag }).setTimeStatus(new byte[] { timeStatus })
                .setTimeRange(timeRange), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 43 }).setListener(listener));
    }

    /**
     * 删除蓝牙锁的指纹
     * 
     * @param bindCode
     * @param lock2ByteFingerPageId
     * @param listener
     */
    public static void deleteLockFingerprint(String bindCode, byte[] lock2ByteFingerPageId, OnXIAODIBLEListener listener) {
        // This method and deleteFingerprint build the same one-field payload but send different
        // action strings and command types.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_LOCKWILKFINGERDELETE", new LockData().setFingerPageId(lock2ByteFingerPageId), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 88 }).setListener(listener));
    }

    /**
     * 删除指纹
     * 
     * @param bindCode
     * @param lock2ByteFingerPageId
     * @param listener
     */
    public static void deleteFingerprint(String bindCode, byte[] lock2ByteFingerPageId, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_DELETEBLELOCKFINGER", new LockData().setFingerPageId(lock2ByteFingerPageId), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 40 }).setListener(listener));
    }

    /**
     * 删除手机号
     * 
     * @param bindCode
     * @param mobileAccount
     * @param listener
     */
    public static void deleteMobileAccount(String bindCode, String mobileAccount, OnXIAODIBLEListener listener) {
        // Uses the same LockData field as addMobileAccount, with its own action string and command
        // type.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_DELETEBLELOCKMOBILEACCOUNT", new LockData().setMobileAccount(mobileAccount), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 41 }).setListener(listener));
    }

    /**
     * 删除智能钥匙
     * 
     * @param bindCode
     * @param listener
     */
    public static void deleteSmartKey(String bindCode, byte[] secretKey13, OnXIAODIBLEListener listener) {
        // Sends only the secretKey13 array, whereas addSmartKeyAuth sends it together with
        // secretKey.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_DELETESMARTKEY", new LockData().setSecretKey13(secretKey13), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 42 }).setListener(listener));
    }

    /**
     * 添加智能钥匙授权
     * 
     * @param bindCode
     * @param listener
     */
    public static void addSmartKeyAuth(String bindCode, byte[] secretKey13, byte[] secretKey, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_ADDSMARTKEYAUTH", new LockData().setSecretKey13(secretKey13).setSecretKey(secretKey), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 38 }).setListener(listener));
    }

    /**
     * 清除所有的手机号
     * 
     * @param bindCode
     * @param listener
     */
    public static void clearMobileAccount(String bindCode, final Object listener) {
        // The runtime type decides the call: an OnXIAODIBLEListener is wrapped in a
        // LockCommandRequest with a command type, and anything else, including null since
        // instanceof is false for it, is handed to sendCommand unchanged.
        if (listener instanceof OnXIAODIBLEListener) {
            LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_CLEARBLELOCKMOBILEACCOUNT", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 53 }).setListener((OnXIAODIBLEListener) listener));
        } else {
            LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_CLEARBLELOCKMOBILEACCOUNT", null, false, listener);
        }
    }

    /**
     * 同步指纹列表
     * @param bindCode
     * @param listener
     */
    public static void syncFingerprintList(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_SYNCLOCKWILKFINGERLIST", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 87 }).setListener(listener));
    }

    /**
     * 同步锁的时间
     * @param bindCode
     * @param listener
     */
    public static void syncLockTime(String bindCode, byte[] lock4time, OnXIAODIBLEListener listener) {
        // The time bytes are passed exactly as given; this method reads no clock itself.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_SYNCBLELOCKTIME", new LockData().setTimeSync(lock4time), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 35 }).setListener(listener));
    }

    /**
     *  安全性校验  获取challenge
     * @param bindCode
     * @param listener
     */
    public static void getLockChallenge(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GETLOCKCHALLENGE", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 97 }).setListener(listener));
    }



    /***
     * 安全性校验  获取seid
     * @param bindCode
     * @param listener
     */
    public static void getLockSeid(String bindCode, OnXIAODIBLEListener listener) {
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GETLOCKSEID", null, false, new LockCommandRequest().setCmdType(new byte[] { (byte) 96 }).setListener(listener));
    }

    /**
     *  返回seid 后 获取到校验mac值  验证校验
     * @param bindCode
     * @param listener
     */
    public static void verifyChallengeMac(String bindCode, byte[] stringMac, OnXIAODIBLEListener listener) {
        // The MAC bytes come from the caller and are placed in LockData via setVerifyMac; this
        // method does no computation of its own.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_VERIFYCHALLENGEMAC", new LockData().setVerifyMac(stringMac), false, new LockCommandRequest().setCmdType(new byte[] { (byte) 98 }).setListener(listener));

    }



    /**
     * 开锁
     *
     * @param bindCode
     * @param mobileAccount
     * @param channelPwd
     * @param secretKey
     * @param listener
     */
    public static void openLockEnhance(String bindCode, String mobileAccount, String channelPwd, byte[] secretKey, OnXIAODIBLEListener listener) {
        // Account, channel password and secret key go in one payload, and the flag is true, as in
        // disconnectDevice.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_OPENBLELOCKENHANCE", new LockData().setMobileAccount(mobileAccount).setChannelPwd(channelPwd).setSecretKey(secretKey), true, new LockCommandRequest().setCmdType(new byte[] { (byte) 57 }).setListener(listener));
    }

    /**
     * 携带额外参数的开锁协议
     *
     * @param bindCode
     * @param mobileAccount
     * @param channelPwd
     * @param secretKey
     * @param paramKey
     * @param paramsValue
     * @param listener
     */
    public static void openLockEnhanceWithExtra(String bindCode, String mobileAccount, String channelPwd, byte[] secretKey,
                                                String paramKey, String paramsValue, OnXIAODIBLEListener listener) {
        // Same action, payload, flag and command type as openLockEnhance, but routed through
        // sendWithCipherCheck with the extra key/value pair.
        LockCommandSender.sendWithCipherCheck(bindCode, "com.velvatec.ble.BLE_CMDTYPE_OPENBLELOCKENHANCE", new LockData().setMobileAccount(mobileAccount).setChannelPwd(channelPwd).setSecretKey(secretKey), true, paramKey, paramsValue, new LockCommandRequest().setCmdType(new byte[] { (byte) 57 }).setListener(listener));
    }
    // 日志上传开关
    public static void toggleOpenLogUpload(String bindCode, byte[] lock1ByteOpenLogToggle, OnXIAODIBLEListener listener) {
        // The toggle state is sent as the one-byte array passed to setOpenLogToggle.
        LockCommandSender.sendCommand(bindCode, "com.velvatec.ble.BLE_CMDTYPE_OPENLOGUPLOADTOGGLE", new LockData().setOpenLogToggle(lock1ByteOpenLogToggle), false, new LockCommandRequest().setCmdType(new byte[] { (byte) -7 }).setListener(listener));
    }

    /**
     * 获取密钥（携带额外参数）
     */
    public static void getSecretKeyWithParams(String bindCode, String paramKey, String paramsValue, OnXIAODIBLEListener listener) {
        LockCommandSender.sendWithCipherCheck(bindCode, "com.velvatec.ble.BLE_CMDTYPE_GETBLELOCKSECRETKEY", null, false, paramKey, paramsValue, new LockCommandRequest().setCmdType(new byte[] { (byte) 58 }).setListener(listener));
    }
}
