/*
 * Sends one lock command over Bluetooth. createManage checks the listener, adapter and address,
 * picks the service UUID set, builds the frame through LockCommand and returns a configured
 * BLEManage; the public methods then call write on it. The listener is either an
 * OnBLEWriteDataListener or a LockCommandRequest, and its type decides which callback is
 * installed, which UUIDs are used and how notifyFailure reports errors. sendWithCipherCheck adds a
 * device-key check through CheckDeviceCipher only when the address is not already connected, and
 * it sends from that check's success callback.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.R;
import com.elrovia.core.BLEInit;
import com.elrovia.core.BLEManage;
import com.elrovia.core.BLEUtil;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.LockCommandRequest;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.CheckDeviceCipher;

public class LockCommandSender {
    private static final String tag = "d";

    /**
     * 构造BLEManage的实例对象
     * @param mac 蓝牙设备的mac 地址
     * @param ble_lockcmd 蓝牙锁的命令
     * @param data 相关数据和参数的POJO对象
     * @param disconnectOnFinish 蓝牙写的操作成功后,是否断开连接
     * @param bluetoothlistener 回调监听 OnBLEWriteDataListener 或 LockCommandRequest
     * @return 返回实例化的BLEManage对象，返回为空，表示构造失败,已经回调处理了
     */
    @Nullable
    private static BLEManage createManage(String mac,
                                          String ble_lockcmd,
                                          LockData data,
                                          Boolean disconnectOnFinish, Object bluetoothlistener) {
        // A missing or wrong-typed listener throws instead of calling back, since there is nothing
        // to report to. Every later failure goes through notifyFailure and returns null.
        if (bluetoothlistener == null ||
                (!(bluetoothlistener instanceof OnBLEWriteDataListener) && !(bluetoothlistener instanceof LockCommandRequest))) {
            throw new IllegalArgumentException("not found action listener");
        }

        // The listener is attached before the checks below, so it also receives the results of the
        // eventual write.
        BLEManage manage = new BLEManage();
        //蓝牙回调监听
        if (bluetoothlistener instanceof OnBLEWriteDataListener) {
            manage.setOnBLEWriteDataListener((OnBLEWriteDataListener) bluetoothlistener);
        } else if (bluetoothlistener instanceof LockCommandRequest) {
            manage.setOnBLEResponse((LockCommandRequest) bluetoothlistener);
        }
        if (BLEInit.bluetoothAdapter == null) {
            // Failures here use code 6, as do the address and frame-building failures.
            notifyFailure(bluetoothlistener,BLEInit.application.getString(R.string.on_bluetooth_adapter_exception),6);
            return null;
        } else {
            // Empty or malformed addresses are rejected, so only a value accepted by
            // BLEUtil.checkAddress reaches the target setup.
            if (TextUtils.isEmpty(mac)||!BLEUtil.checkAddress(mac)) {
                notifyFailure(bluetoothlistener,BLEInit.application.getString(R.string.device_attribute_validate_failure),6);
                return null;
            } else {
                if (BLEUtil.checkAddress(mac)) {
                    manage.setTargetDeviceAddress(mac);
                } else {
                    manage.setTargetDeviceName(mac);
                }
            }

            // The UUID set follows the listener type: write-data listeners get
            // writeDataServiceUuids, and LockCommandRequest gets lockServiceUuids.
            if (bluetoothlistener instanceof OnBLEWriteDataListener) {
                manage.setServiceUUIDs(ServiceUuids.writeDataServiceUuids());
            }else{
                manage.setServiceUUIDs(ServiceUuids.lockServiceUuids());

            }

        }
        LockCommand lockCommand = new LockCommand(ble_lockcmd, data);
        // build must succeed before getFrame is read; a false result is reported and nothing is
        // sent.
        if (!lockCommand.build()) {
            notifyFailure(bluetoothlistener,XiaodiSdkLibInit.application.getString(com.velvatec.xiaodi.biz.sdk.R.string.on_build_data_to_write_failure),6);
            return null;
        }
        byte[] writedata = lockCommand.getFrame();
        manage.setData(writedata);
        // The Boolean is passed straight through; BLEManage decides whether to disconnect after
        // the write.
        manage.setDisconnectOnFinish(disconnectOnFinish);
        LogUtil.e(tag, "小嘀管家发送协议数据,准备发送数据,设备属性=" + mac + ",待发送的数据=" + ByteUtil.bytesToHexString(writedata));
        return manage;
    }


    /**
     * 蓝牙锁通讯接口
     * @param mac 蓝牙锁mac
     * @param cmd 待发送蓝牙指令
     * @param data 附带数据
     * @param disconnectOnFinish 命令执行结束是否断开与蓝牙设备连接
     * @param bluetoothlistener 对于系统级别蓝牙接口，请传入监听{@link OnBLEWriteDataListener}，其他情况传入{@link LockCommandRequest}
     */
    public static void sendCommand(String mac, String cmd, LockData data, Boolean disconnectOnFinish,
                                   Object bluetoothlistener) {
        // A null manage means the failure was already reported to the listener, so this just
        // returns.
        BLEManage manage = createManage(mac,cmd,data,disconnectOnFinish,bluetoothlistener);
        if(manage==null){
            return;
        }
        manage.write();
    }

    /**
     * 通知执行失败
     */
    private static void notifyFailure(Object action, String failureMsg ,int failureCode){
        // Dispatches to onWriteDataFail or onError depending on the listener type; anything that
        // is not an OnBLEWriteDataListener is cast to LockCommandRequest.
        if(action instanceof OnBLEWriteDataListener){
            ((OnBLEWriteDataListener) action).onWriteDataFail(failureMsg,failureCode);
        }else {
            ((LockCommandRequest) action).onError(failureMsg, failureCode);
        }
    }

    /**
     * 蓝牙设备未连接时，先校验设备密钥，校验通过后再发送指令
     */
    public static void sendWithCipherCheck(final String deviceAddress,
                                           final String command,
                                           final LockData lockData,
                                           final Boolean disconnectOnFinish,
                                           String aesKey, String secretKey, final Object listener){
        // When checkConnectStatus reports a live connection, the key check is skipped and the
        // command is sent at once.
        if(!BLEManage.checkConnectStatus(deviceAddress)) {
            CheckDeviceCipher checkDeviceCipher = new CheckDeviceCipher(deviceAddress, aesKey, secretKey,
                    new CheckDeviceCipher.OnCheckCipherListener() {
                @Override
                public void onCheckSucces() {
                    // Runs in the success callback, so the frame is built only after the check
                    // passes.
                    BLEManage manage = createManage(deviceAddress,command,lockData,disconnectOnFinish,listener);
                    if(manage==null){
                        return;
                    }

                    manage.write();
                }

                @Override
                public void onCheckFailure(String errorMessage, int errorCode) {
                    // Passes the checker's own message and code on unchanged.
                    notifyFailure(listener,errorMessage,errorCode);
                }
            });
            // walk starts the check; returning here keeps the direct-send path below from also
            // running.
            checkDeviceCipher.walk();
            return;
        }
        BLEManage manage = createManage(deviceAddress,command,lockData,disconnectOnFinish,listener);
        if(manage==null){
            return;
        }

        manage.write();

    }
}
