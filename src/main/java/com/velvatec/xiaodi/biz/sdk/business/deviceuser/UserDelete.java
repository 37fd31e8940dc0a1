/*
 * Deletes a user from a lock through one chain of steps. walk checks the inputs and the manager
 * rules, then loads the user's fingerprint list from the server. It deletes each fingerprint on
 * the device over BLE one at a time, then the user's account on the device, then the user on the
 * server. Each step starts the next only from its success callback, so the steps never overlap,
 * and a failure at any step stops the chain and reports through onDeleteFailure.
 * currentUserFingerList is filled from the server response and read by every later step, including
 * the count sent with the final success.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceuser;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户信息删除任务:包括:删除用户。
 * 删除用户详细步骤:
 * 1、输入数据有效性验证;
 * 2、从服务器获取当前用户(userMobile)的指纹列表;
 * 3、若2中获取到的列表为空，表示当前用户没有指纹，则直接请求蓝牙删除当前用户（转到步骤5）;若2中获取的指纹列表不为空，则先请求蓝牙删除用户指纹;
 * 4、若步骤3中当前用户有指纹，当蓝牙删除完当前用户所有指纹以后请求蓝牙删除当前用户（转到步骤5）;
 * 5、请求蓝牙删除当前用户;
 * 6、请求服务器删除用户锁。
 */
public class UserDelete {

    private static final String tag = UserDelete.class.getSimpleName();
    // 当前锁的mac地址
    private String macAddress;
    // 登陆用户的联系方式
    private String loginUserMobile;
    // 管理用户的联系方式
    private String manageUserMobile;
    // 将要删除的用户联系方式
    private String userMobile;
    // 当前用户的指纹列表
    private JSONArray currentUserFingerList;

    /**
     * Every outcome, success or failure, is reported through this listener, which is why walk
     * refuses to start when it is null.
     */
    private OnUserDeleteListener onUserDeleteListener;

    /**
     * Only stores the arguments; nothing is validated or sent until walk is called.
     */
    public UserDelete(String macAddress, String loginUserMobile, String manageUserMobile
            , String userMobile
            , OnUserDeleteListener onUserDeleteListener) {
        this.macAddress = macAddress;
        this.loginUserMobile = loginUserMobile;
        this.manageUserMobile = manageUserMobile;
        this.userMobile = userMobile;
        this.onUserDeleteListener = onUserDeleteListener;
    }

    // 请求蓝牙删除当前锁用户的指纹，按索引依次删除
    private void deleteCurrentUserFingerListOnBLE(int index) throws JSONException {
        // A fingerType of "2" selects deleteLockFingerprint and any other value selects
        // deleteFingerprint. Both get fingerLockId with hyphens replaced by spaces before it is
        // parsed in radix 16, so "0A-1F" is passed on as "0A 1F".
        if ("2".equalsIgnoreCase(
                currentUserFingerList.getJSONObject(index).getString("fingerType"))) {
            XiaodiLockCommands.deleteLockFingerprint(macAddress
                    , ByteUtil
                    .parseStringSplited2CharsBySpaceToBytesWithRadix(
                            currentUserFingerList.getJSONObject(index)
                                    .getString("fingerLockId").replace("-", " "), 16)
                    , new OnXIAODIBLEListener() {
                        @Override
                        public void onSuccess(BleLockResponse bleLockResponse) {
                            try {
                                LogUtil.i(tag, "设备上删除用户指纹成功，当前删除的指纹索引为:" + index);
                                // The next index is requested only after the device confirms the
                                // current one. For a list of 3, indexes 0, 1 and 2 run in turn,
                                // and after index 2 (equal to length - 1) the account deletion
                                // starts.
                                if (index < currentUserFingerList.length() - 1) {
                                    deleteCurrentUserFingerListOnBLE(index + 1);
                                    return;
                                }
                                LogUtil.i(tag, "设备上删除用户指纹成功,删除完成");
                                deleteCurrentUserOnBLE();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A bad entry at the next index throws here before any command is
                                // sent, and it is reported with the same code 6 used for device
                                // failures.
                                onUserDeleteListener.onDeleteFailure(
                                        XiaodiSdkLibInit.application.getString(
                                                R.string.on_parse_finger_data_from_server_failure)
                                        , 6);
                            }
                        }

                        @Override
                        public void onFailure(String error, int failureFrom) {
                            LogUtil.i(tag, "设备上删除用户指纹失败," + error);
                            // Stops the whole chain: fingerprints deleted before this one stay
                            // deleted, while the account stays on both the device and the server.
                            onUserDeleteListener.onDeleteFailure(
                                    XiaodiSdkLibInit.application.getString(
                                            R.string.on_delete_user_finger_on_device_failure)
                                    , 6);
                        }
                    });
        } else {
            XiaodiLockCommands.deleteFingerprint(macAddress
                    , ByteUtil
                    .parseStringSplited2CharsBySpaceToBytesWithRadix(
                            currentUserFingerList.getJSONObject(index)
                                    .getString("fingerLockId").replace("-", " "), 16)
                    , new OnXIAODIBLEListener() {
                        @Override
                        public void onSuccess(BleLockResponse bleLockResponse) {
                            try {
                                LogUtil.i(tag, "设备上删除用户指纹成功，当前删除的指纹索引为:" + index);
                                // Same sequencing as the branch above, so both fingerprint types
                                // share one index walk through the list.
                                if (index < currentUserFingerList.length() - 1) {
                                    deleteCurrentUserFingerListOnBLE(index + 1);
                                    return;
                                }
                                LogUtil.i(tag, "设备上删除用户指纹成功,删除完成");
                                deleteCurrentUserOnBLE();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onUserDeleteListener.onDeleteFailure(
                                        XiaodiSdkLibInit.application.getString(
                                                R.string.on_parse_finger_data_from_server_failure)
                                        , 6);
                            }
                        }

                        @Override
                        public void onFailure(String error, int failureFrom) {
                            LogUtil.i(tag, "设备上删除用户指纹失败," + error);
                            onUserDeleteListener.onDeleteFailure(
                                    XiaodiSdkLibInit.application.getString(
                                            R.string.on_delete_user_finger_on_device_failure)
                                    , 6);
                        }
                    });
        }
    }

    // 请求蓝牙删除当前用户
    private void deleteCurrentUserOnBLE() {
        // Reached either after the last fingerprint is deleted or directly when the user has no
        // fingerprints.
        XiaodiLockCommands.deleteMobileAccount(macAddress, userMobile, new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                LogUtil.i(tag, "设备上删除用户成功");
                deleteUserLockOnServer();
            }

            @Override
            public void onFailure(String error, int failureFrom) {
                LogUtil.i(tag, "设备上删除用户失败," + error);
                // Code 6 marks failures during the device and parsing steps, while input checks in
                // walk report code 4.
                onUserDeleteListener.onDeleteFailure(
                        XiaodiSdkLibInit.application.getString(
                                R.string.on_delete_user_on_device_failure)
                        , 6);
            }
        });
    }

    // 请求服务器删除当前用户
    private void deleteUserLockOnServer() {
        // Runs only after the device has removed the account, so if the device step fails the
        // server record is left untouched.
        ServerUnit.getInstance().deleteUser(macAddress, userMobile
                , new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void success(List list, String msg) {
                        // The count is the length of the fetched list. The chain only gets here
                        // after the device has confirmed every entry, so this equals the number of
                        // fingerprints deleted, and it is 0 when the list was empty.
                        onUserDeleteListener.onDeleteSuccess("删除用户成功"
                                , currentUserFingerList.length());
                    }

                    @Override
                    public void failure(String error, int errorCode) {
                        // The server's own message and code are passed through unchanged.
                        onUserDeleteListener.onDeleteFailure(error, errorCode);
                    }
                });
    }

    // 从服务器获取当前用户的指纹列表
    private void getUserFingerList(String macAddress, String userMobile) {
        // The server reply drives the whole device part of the deletion, so nothing is sent to the
        // lock before this request succeeds.
        ServerUnit.getInstance().loadFingerList(macAddress, userMobile, null
                , new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void success(List list, String msg) {
                        // 解析返回的指纹列表
                        try {
                            // Only the first element of the result is read, as a JSON array
                            // string. It is stored in the shared field before any deletion so the
                            // later callbacks and the success count can read it.
                            currentUserFingerList = new JSONArray((String) list.get(0));
                            // The empty case skips straight to account deletion, which also
                            // guarantees that index 0 exists when the fingerprint walk starts.
                            if (currentUserFingerList.length() == 0) {
                                LogUtil.i(tag, "用户没有指纹,直接请求蓝牙删除用户");
                                deleteCurrentUserOnBLE();
                                return;
                            }
                            LogUtil.i(tag, "用户有指纹，先请求蓝牙删除指纹");
                            deleteCurrentUserFingerListOnBLE(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onUserDeleteListener.onDeleteFailure(
                                    XiaodiSdkLibInit.application.getString(
                                            R.string.on_parse_finger_data_from_server_failure)
                                    , 6);
                        }
                    }

                    @Override
                    public void failure(String error, int errorCode) {
                        // Server failures are passed through with the server's own code.
                        onUserDeleteListener.onDeleteFailure(error, errorCode);
                    }
                });
    }

    public void walk() {
        // With no listener the task only logs and ends, since no result could be delivered.
        if (onUserDeleteListener == null) {
            LogUtil.e(tag, "onUserDeleteListener == null");
            return;
        }
        // 对输入数据有效性验证
        String error = BusinessValidation.validateUserDelete(ServerUnit.buildObjectData(
                new String[]{"macAddress", "loginUserMobile", "manageUserMobile", "userMobile"}
                , new Object[]{macAddress, loginUserMobile, manageUserMobile, userMobile}));
        // Any non-empty message from validation is a failure with code 4, and nothing is sent to
        // the server or device.
        if (!TextUtils.isEmpty(error)) {
            onUserDeleteListener.onDeleteFailure(error
                    , 4);
            return;
        }
        // A user who is not the manager may not delete the manager. For example, with manager "A",
        // login "B" and target "A", this rejects with code 4.
        if (userMobile.equals(manageUserMobile) && !loginUserMobile.equals(manageUserMobile)) {
            onUserDeleteListener
                    .onDeleteFailure(XiaodiSdkLibInit.application
                                    .getString(R.string.
                                            on_common_user_can_not_delete_lock_manager_exception)
                            , 4);
            return;
        }
        // 如果删除的用户是管理员，交由回调处理
        if (manageUserMobile.equalsIgnoreCase(userMobile)) {
            // Reached only when the manager is deleting their own account: no deletion is
            // performed here, and the caller receives the lock address and a message to handle it.
            onUserDeleteListener.isDeviceManager(macAddress, XiaodiSdkLibInit.application.getString(R.string.on_delete_user_is_lock_manager_and_will_logout_lock));
            return;
        }
        // From here on the target is an ordinary user, and the asynchronous chain starts with the
        // fingerprint list.
        getUserFingerList(macAddress, userMobile);
    }

    /**
     * failureFrom is 4 for input checks in walk, 6 for device and parse failures, and otherwise
     * the code the server returned.
     */
    public interface OnUserDeleteListener {
        /**
         * Called once the server delete succeeds, with the number of fingerprint entries that were
         * deleted on the device.
         */
        void onDeleteSuccess(String deleteSuccess, int fingerDeleteCount);

        void onDeleteFailure(String error, int failureFrom);

        // 当前删除的用户就是锁的管理用户时回调
        void isDeviceManager(String macAddress, String msg);
    }
}
