/*
 * Adds a mobile account to a lock and then to the server, removing the lock entry again if the
 * server step fails. walk checks how many accounts the device already holds, singerUserAddOnBLE
 * adds the account over BLE, and singerUserAddOnServer saves the user on the server.
 * resumeSingerUserAddOnBLE deletes the BLE account when the server refuses it. Each step starts
 * from the previous step's success callback, so the order is fixed.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceuser;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 用户添加
 * 蓝牙上添加 --> 服务器上添加 --> 蓝牙上取消添加 --> end(finish)
 */
public class UserAdd {
    private final static String tag = "UserAdd";

    private String macAddress;//蓝牙mac
    private String usedAccountNum;
    private String loginUserMobile;
    private String username;
    private String usermobile;
    private Class clazz;//用户属性
    private BusinessResponse businessResponse;

    public UserAdd(String macAddress, String usedAccountNum, String loginUserMobile, String username, String usermobile, Class clazz
            , BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.usedAccountNum = usedAccountNum;
        this.loginUserMobile = loginUserMobile;
        this.username = username;
        this.usermobile = usermobile;
        this.clazz = clazz;
        this.businessResponse = businessResponse;
    }

    /**
     * Undoes the BLE add after a server failure. The delete result is only logged, and the
     * reported failure always carries the server's message and code.
     */
    private void resumeSingerUserAddOnBLE(final String errMsg, final int errCode) {
        XiaodiLockCommands.deleteMobileAccount(macAddress, usermobile, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String err, int code) {
                LogUtil.i(tag, "蓝牙上取消添加用户失败");
                // 不关注回滚结果
            }

            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                LogUtil.i(tag, "蓝牙上取消添加用户成功");
                // 不关注回滚结果
            }

            @Override
            public void finish(boolean isSuccess, Object object, String hintText, int errorFailureCode) {
                super.finish(isSuccess, object, hintText, errorFailureCode);
                businessResponse.finish(tag, false, null, errMsg, errCode);
            }
        });
    }

    /**
     * 用户添加时蓝牙上添加用户
     */
    private void singerUserAddOnBLE() {
        XiaodiLockCommands.addMobileAccount(macAddress, usermobile, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String err, int code) {
                LogUtil.i(tag, "蓝牙上添加用户失败," + err);
                // A BLE failure ends the task with the lock's error; nothing was added, so there
                // is nothing to undo.
                businessResponse.finish(tag, false, null, err, code);
            }

            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                LogUtil.i(tag, "蓝牙上添加用户成功");
                singerUserAddOnServer();
            }
        });
    }


    /**
     * 用户添加时服务器上添加用户
     */
    private void singerUserAddOnServer() {
        // The server call carries the logged-in user's mobile, the new user's mobile and name, and
        // clazz.
        ServerUnit.getInstance().updateUserInfo(macAddress, loginUserMobile, usermobile, username, clazz, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int errorFailureCode) {
                resumeSingerUserAddOnBLE(message, errorFailureCode);
            }

            @Override
            public void success(List obj, String message) {
                // On success, the first element of the server result is returned as the result
                // object with code 4.
                businessResponse.finish(tag, true, obj.get(0), null, 4);
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        // If start refuses the task, nothing is sent and businessResponse.finish is not called.
        boolean started = businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "usedAccountNum", "loginUserMobile", "usermobile"},
                new Object[]{macAddress, usedAccountNum, loginUserMobile, usermobile}));
        if (!started) {
            return;
        }

        try {
            // A count of 150 or above stops the task before any BLE command is sent; for example,
            // "149" continues while "150" finishes with code 4.
            if (Integer.parseInt(usedAccountNum) >= 150) { //设备上已注册的用户最多150个
                businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.reach_max_register_user_on_device),
                        4);
                return;
            }
        } catch (NumberFormatException e) {
            // A count that is not an integer, such as "abc" or null, ends the task with code 6
            // before anything is sent.
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_user_added_on_device_exception),
                    6);
            return;
        }
        singerUserAddOnBLE();
    }
}
