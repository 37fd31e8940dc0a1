/*
 * Switches the lock's open-record upload setting, first on the lock over BLE and then on the
 * server, and writes the other byte back to the lock if the server call fails. walk derives
 * defaultOpenRecordState from openRecordState, then changeOpenLogToggleONBLE sends a one-byte
 * flag. Its success calls changeOpenLogToggleONServer, and a failure there calls
 * resumeLockOpenDoorRecordControl. Both the byte and the server string are chosen from
 * defaultOpenRecordState, which only walk sets.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 开关同步开门记录
 */
public class OpenRecordUpdateEnableDisable {
    private static final String tag = "OpenRecordUpdateEnableDisable";

    private String macAddress;

    private String openRecordState;

    /**
     * True when openRecordState was "1" (case ignored); it selects the BLE byte, the server string
     * and the restore byte.
     */
    private boolean defaultOpenRecordState = false;// 默认开门实时同步状态


    private BusinessResponse businessResponse;

    public OpenRecordUpdateEnableDisable(String macAddress, String openRecordState, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.openRecordState = openRecordState;
        this.businessResponse = businessResponse;
    }


    /**
     * Writes the byte changeOpenLogToggleONBLE did not send (0x00 where it sent 0x01, and the
     * reverse). It then reports failure with the server's message and level, passing the lock's
     * reply along only as data.
     */
    private void resumeLockOpenDoorRecordControl(final String errorMessage, final int logLevel) {

        byte[] bytes;

        if (defaultOpenRecordState) {

            bytes = new byte[]{(byte) 0x00};
        } else {
            bytes = new byte[]{(byte) 0x01};
        }

        XiaodiLockCommands.toggleOpenLogUpload(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {

            }

            @Override
            public void onSuccess(BleLockResponse response) {

            }

            @Override
            public void finish(boolean isSuccess, Object data, String message, int level) {
                super.finish(isSuccess, data, message, level);

                businessResponse.finish(tag, false, data, errorMessage, logLevel);

            }
        });


    }

    private void changeOpenLogToggleONBLE() {

        byte[] bytes;
        // State true sends 0x01; false sends 0x00.
        if (defaultOpenRecordState) {

            bytes = new byte[]{(byte) 0x01};
        } else {
            bytes = new byte[]{(byte) 0x00};
        }

        XiaodiLockCommands.toggleOpenLogUpload(macAddress, bytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                // A BLE failure ends the flow without contacting the server.
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {

                LogUtil.i(tag, "修改锁上开锁记录实时上传功能成功，请求服务器修改...");
                // 继续向服务器发送同步开门记录 状态
                changeOpenLogToggleONServer();
            }
        });


    }


    private void changeOpenLogToggleONServer() {

        // State true sends "0" to the server; false sends "1".
        ServerUnit.getInstance().updateDeviceOpenLogUploadState(macAddress, defaultOpenRecordState?"0":"1", new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int level) {
                // The lock already holds the new setting, so it is written back before the failure
                // is reported.
                resumeLockOpenDoorRecordControl(message, level);
            }

            @Override
            public void success(List list, String message) {
                businessResponse.finish(tag, true, null, message, 4);

            }
        });


    }


    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        Object object = ServerUnit.buildObjectData(new String[]{"macAddress"}, new Object[]{macAddress});

        if (!businessResponse.start(tag, object)) return;

        // Any value other than "1", including null, counts as false.
        defaultOpenRecordState = "1".equalsIgnoreCase(openRecordState) ? true : false;

        changeOpenLogToggleONBLE();
    }

}
