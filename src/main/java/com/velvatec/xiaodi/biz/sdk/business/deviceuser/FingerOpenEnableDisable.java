/*
 * Changes one user's fingerprint attributes on a lock and then stores a recomputed open type on
 * the server, undoing the lock changes if a later step fails. walk validates the open type,
 * records the current fingerprint state from BusinessUtil, computes the new open type, and fetches
 * the user's finger list from the server. The success callback turns the time range into bytes,
 * zeroing the last byte when that state is true, and starts a chain of attribute commands: each
 * command's success callback sends the next, and the last one triggers the server update. A lock
 * failure partway rolls back the fingers already done, and a server failure rolls back the whole
 * list. Every outcome is reported through businessResponse.finish, and the callbacks share the
 * finger lists, the time byte array and the saved last byte.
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
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的作用就是控制某个用户的开启/禁用指纹开锁功能
 */

public class FingerOpenEnableDisable {
    /**
     * Used both as the log tag and as the first argument to every start and finish call on
     * businessResponse.
     */
    private static final String tag = FingerOpenEnableDisable.class.getSimpleName();

    /**
     * Target lock for every server query and lock command in this flow.
     */
    private String macAddress;
    private String userAccount; // 操作指纹权限开启关闭控制的用户账户
    private String userOpenType;//用户开锁方式 可能 0 1 2 3 4 5 6 7
    /**
     * Set in walk to the parsed open type minus one when the fingerprint check returns true, and
     * plus one otherwise. For example, 5 becomes 4 or 6. It is sent to the server only after every
     * finger command has succeeded, or straight away when the user has no fingers.
     */
    private int userOpenTypeToUpdate;//根据用户开锁方式改变后计算出来的 最终应该更新的值

    /**
     * Chooses how the last time byte is handled in both passes. When it is true, the forward pass
     * zeroes that byte and the rollback restores it. When it is false, the forward pass sends the
     * bytes unchanged and the rollback writes zero. walk must set it before the server callback
     * reads it.
     */
    private boolean defaultUserFingerOpenStatus = false;//根据用户开锁方式得出的指纹开锁状态
    /**
     * A single array is shared by every forward and rollback command and changed in place, so a
     * zeroed last byte stays zero for all later commands until a rollback restores it.
     */
    private byte[] currentUserLockTimePeriodBytes;//该用户在该锁上的时效区间的二进制
    /**
     * Read only when defaultUserFingerOpenStatus is true. In the other case the rollback writes a
     * literal zero and never reads this field.
     */
    private byte defaultUserLockTimePeriodLastByte;//置0之前时效数据的最后一个字节
    /**
     * Replaced by a fresh list on each server success. Its index order fixes the order in which
     * lock commands are sent.
     */
    private List<JSONObject> currentUserFingerList = new ArrayList<>();//在开/禁用完成之前缓存
    /**
     * Holds either a copy of the fingers that succeeded before a lock failure, or, after a server
     * failure, the very same list object as currentUserFingerList.
     */
    private List<JSONObject> currentUserFingerListToRollback = new ArrayList<>();//更新失败时需要还原属性的指纹列表
    /**
     * Expected as three parts separated by '#'. Any other shape is replaced by the default full
     * range when the bytes are built.
     */
    private String userTimeRange;
    /**
     * Must not be null (walk throws otherwise). Its start call gates the flow, and its finish call
     * carries every result and error code.
     */
    private BusinessResponse businessResponse;


    /**
     * 构造方法
     *
     * @param macAddress        设备mac地址
     * @param userAccount       用户账户
     * @param userOpenType      用户开锁方式
     * @param userTimeRange     用户在设备上的使用时效信息字符串
     * @param businessResponse  业务响应实例
     */
    public FingerOpenEnableDisable(String macAddress, String userAccount, String userOpenType, String userTimeRange,
                                    BusinessResponse businessResponse) {
        // Stores the arguments without checking them. The null check and the parsing of the open
        // type happen only when walk runs.
        this.macAddress = macAddress;
        this.userAccount = userAccount;
        this.userOpenType = userOpenType;
        this.userTimeRange = userTimeRange;
        this.businessResponse = businessResponse;
    }

    /**
     * 远程从服务器查询用户的指纹列表
     *
     * @param macAddress  设备MAC字符串
     * @param userAccount 用户账号
     */
    private void getUserFingerList(String macAddress, String userAccount) {
        // The third argument is passed as null. Both callbacks run asynchronously and end the flow
        // or move it on.
        ServerUnit.getInstance().loadFingerList(macAddress, userAccount, null,
                new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void success(List data, String message) {
                        try {
                            // A new list is built so that a repeated run does not append to
                            // entries left from an earlier run.
                            currentUserFingerList = new ArrayList<>();
                            // The first element of data must be a String holding a JSON array. A
                            // parse error ends at the outer catch with error code 6.
                            JSONArray fingerArray = new JSONArray((String) data.get(0));
                            for (int i = 0; i < fingerArray.length(); i++) {
                                currentUserFingerList.add(fingerArray.getJSONObject(i));
                            }

                            LogUtil.i(tag, "当前用户的指纹列表：" + currentUserFingerList);
                            // When the list is empty, no lock command is sent. If the server
                            // update then fails, the rollback list it copies is empty too, so the
                            // flow finishes without touching the lock.
                            if (currentUserFingerList == null || currentUserFingerList.size() == 0) {
                                LogUtil.i(tag, "用户指纹开锁功能切换，当前用户没有指纹,直接更新服务器状态");
                                updateUserLockOpenTypeAsync();
                                return;
                            }

                            String tempTimeRange = "";
                            try {
                                // Example of a replaced range: "08:00:00-18:00:00#1-2-3" splits
                                // into 2 parts, and "a#b#" also gives 2 parts because split drops
                                // trailing empty strings, so both fall back to the default range.
                                if (TextUtils.isEmpty(userTimeRange)) {
                                    tempTimeRange = "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31";
                                } else {
                                    if (userTimeRange.split("#").length == 3) {
                                        tempTimeRange = userTimeRange;
                                    } else {
                                        tempTimeRange = "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31";
                                    }
                                }

                                // The array is built once here and then reused, changed in place,
                                // by every forward and rollback command.
                                currentUserLockTimePeriodBytes = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(tempTimeRange);
                            } catch (Exception e) {
                                // Any exception from the conversion ends the flow with code 6
                                // before any lock command is sent.
                                e.printStackTrace();
                                LogUtil.e(tag, "时效参数转换为字节数据异常");
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_parse_time_range_param_exception),
                                        6);
                                return;
                            }

                            try{
                                // Starts the chain at the first finger. Later fingers are sent
                                // only from success callbacks, so commands never overlap.
                                if (!defaultUserFingerOpenStatus) {
                                    updateUserFingerAttribute(0);
                                } else {
                                    //指纹开锁已开启时，将时效数据的最后一个字节置0
                                    defaultUserLockTimePeriodLastByte = currentUserLockTimePeriodBytes[currentUserLockTimePeriodBytes.length - 1];
                                    currentUserLockTimePeriodBytes[currentUserLockTimePeriodBytes.length - 1] = 0;
                                    updateUserFingerAttribute(0);
                                }
                            }catch (JSONException e) {
                                // Raised when the first finger lacks fingerType or fingerLockId.
                                // Nothing has been sent to the lock at this point, so no rollback
                                // is needed.
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                                        6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            businessResponse.finish(tag, false, null,
                                    XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                                    6);
                        }
                    }

                    @Override
                    public void failure(String errorMsg, int errCode) {
                        businessResponse.finish(tag, false, null, errorMsg, errCode);
                    }
                } );
    }


    /**
     * 判断是否能读取一个成员来更新指纹其属性 如果可以就开始调用远程更新 是一个循环调用
     * 该索引需要在currentUserFingerList持有的为开/禁用指纹时效的查询列表
     * @param index 要更新的指纹在currentUserFingerList中的位置
     */
    private void updateUserFingerAttribute(final int index) throws JSONException {
        // The index is always in range: the caller starts at 0 only for a non-empty list and
        // advances only while index is below the last position.
        JSONObject fingerObj = currentUserFingerList.get(index);
        String item3 = "0";
        String item2 = "0";
        byte[] attributeArray = new byte[]{0};
        try {
            // A missing item3 or item2 is only logged, and the value stays "0".
            item3 = fingerObj.getString("item3");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item2 = fingerObj.getString("item2");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // item3 takes precedence. With item3 "1" and item2 "1" the attribute is 0x0f, with only
        // item2 "1" it is 0xf0, and with neither it stays 0x00.
        if ("1".equals(item3)) {
            attributeArray = new byte[]{0x0f};
        } else if ("1".equals(item2)) {
            attributeArray = new byte[]{(byte) 0xf0};
        }

        // fingerType and fingerLockId are required: if either is missing, the JSONException goes
        // to the caller. A fingerType of "2" selects the command that takes arrays, and any other
        // value selects the single-byte one. Both receive 0xf0 and the shared time bytes.
        String fingerType = fingerObj.getString("fingerType");
        if ("2".equalsIgnoreCase(fingerType)) {
            // Dashes are turned into spaces, so "0A-1B" is handed over as "0A 1B" and parsed with
            // radix 16.
            XiaodiLockCommands.modifyFingerprintAttribute(macAddress,
                    ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerObj.getString("fingerLockId").replace("-", " "), 16),
                    attributeArray, new byte[]{(byte) 0xf0},
                    currentUserLockTimePeriodBytes, new OnXIAODIBLEListener() {
                        @Override
                        public void onFailure(String errorMsg, int errCode) {
                            try {
                                // The finger at index failed, so only the earlier ones were
                                // changed. A failure at index 2 queues fingers 0 and 1 for
                                // rollback, while a failure at index 0 queues none and finishes at
                                // once.
                                LogUtil.i(tag, "更新第"+(index+1)+"个指纹属性失败," + errorMsg);

                                //可能有部分更新成功，收集成功集合 可能都不成功
                                currentUserFingerListToRollback.clear();
                                for (int i = 0; i < index; i++) {
                                    currentUserFingerListToRollback.add(currentUserFingerList.get(i));
                                }

                                if (currentUserFingerListToRollback.size() > 0) {
                                    resumeUpdateUserFingerAttribute(0,
                                            XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                            6);
                                } else {
                                    //全部更新都不成功 给出提示
                                    businessResponse.finish(tag, false, null,
                                            XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                            6);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                        6);
                            }
                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {
                            try {
                                LogUtil.i(tag, "更新第"+(index+1)+"个指纹属性成功");
                                // If the last finger succeeds, the flow moves to the server
                                // update. Any earlier finger starts the next command from inside
                                // this callback.
                                if (index != currentUserFingerList.size() - 1) {
                                    updateUserFingerAttribute(index + 1);
                                } else {
                                    LogUtil.i(tag, "指纹属性更新完成");
                                    updateUserLockOpenTypeAsync();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                                        6);
                            }
                        }
                    });
        } else {
            // Same flow as the branch above, but this command takes single bytes, so only the
            // first attribute byte is passed.
            XiaodiLockCommands.updateFingerprintAttribute(macAddress,
                    ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerObj.getString("fingerLockId").replace("-", " "), 16),
                    attributeArray[0], (byte) 0xf0,
                    currentUserLockTimePeriodBytes, new OnXIAODIBLEListener() {
                        @Override
                        public void onFailure(String errorMsg, int errCode) {
                            try {
                                LogUtil.i(tag, "更新第"+(index+1)+"个指纹属性失败," + errorMsg);

                                //可能有部分更新成功，收集成功集合
                                currentUserFingerListToRollback.clear();
                                // Copies the prefix of fingers already changed, exactly as the
                                // branch above does.
                                for (int i = 0; i < index; i++) {
                                    currentUserFingerListToRollback.add(currentUserFingerList.get(i));
                                }

                                if (currentUserFingerListToRollback.size() > 0) {
                                    resumeUpdateUserFingerAttribute(0,
                                            XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                            6);
                                } else {
                                    //全部更新都不成功 给出提示
                                    businessResponse.finish(tag, false, null,
                                            XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                            6);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                        6);
                            }
                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {
                            try {
                                LogUtil.i(tag, "更新第"+(index+1)+"个指纹属性成功");
                                // Advances exactly as the branch above: the next finger is sent,
                                // or, after the last one, the server is updated.
                                if (index != currentUserFingerList.size() - 1) {
                                    updateUserFingerAttribute(index + 1);
                                } else {
                                    LogUtil.i(tag, "指纹属性更新完成");
                                    updateUserLockOpenTypeAsync();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null,
                                        XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                                        6);
                            }
                        }
                    });
        }
    }


    /**
     * 逐个还原currentUserFingerListToRollback中指纹的属性，全部处理后以失败结束
     *
     * @param index    要还原的指纹在回滚列表中的位置
     * @param errorMsg 结束时返回的错误信息
     * @param errCode  结束时返回的错误码
     */
    private void resumeUpdateUserFingerAttribute(final int index, final String errorMsg, final int errCode) throws JSONException {
        // The attribute is derived from the same stored JSON and by the same rule as in the
        // forward pass. As a result, forward and rollback commands differ only in the last time
        // byte.
        JSONObject fingerObj = currentUserFingerListToRollback.get(index);
        String item3 = "0";
        String item2 = "0";
        byte[] attributeArray = new byte[]{0};
        try {
            item3 = fingerObj.getString("item3");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item2 = fingerObj.getString("item2");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        if ("1".equalsIgnoreCase(item3)) {
            attributeArray[0] = 0x0f;
        } else if ("1".equalsIgnoreCase(item2)) {
            attributeArray[0] = (byte) 0xf0;
        }

        // This is the opposite condition from the forward pass. A zero written by the forward pass
        // is replaced with the last byte it held before.
        if (!defaultUserFingerOpenStatus) {
            // When the status is false, the forward pass sent the parsed bytes unchanged, and this
            // pass sends them again with the last byte set to 0.
            currentUserLockTimePeriodBytes[currentUserLockTimePeriodBytes.length-1] = 0;
        } else {
            currentUserLockTimePeriodBytes[currentUserLockTimePeriodBytes.length-1] = defaultUserLockTimePeriodLastByte;
        }
        String fingerType = fingerObj.getString("fingerType");
        // Uses the same fingerType dispatch and the same fingerLockId parsing as the forward pass.
        if ("2".equalsIgnoreCase(fingerType)) {
            XiaodiLockCommands.modifyFingerprintAttribute(macAddress,
                    ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerListToRollback.get(index).getString("fingerLockId").replace("-", " "), 16),
                    attributeArray, new byte[]{(byte) 0xf0},
                    currentUserLockTimePeriodBytes, new OnXIAODIBLEListener() {
                        @Override
                        public void onFailure(String error, int code) {
                            try {
                                LogUtil.i(tag, "取消更新第"+(index+1)+"个指纹属性失败," + error);
                                // A failed rollback step does not stop the chain. The next finger
                                // is still attempted, so every queued finger gets one command.
                                if (index != currentUserFingerListToRollback.size() - 1) {
                                    resumeUpdateUserFingerAttribute(index+1, errorMsg, errCode);
                                } else {
                                    LogUtil.i(tag, "取消更新指纹属性完成");
                                    // Ends as a failure with the errorMsg and errCode given at the
                                    // start of the rollback, not those of this command. Here
                                    // businessResponse itself is passed as the data argument.
                                    businessResponse.finish(tag, false, businessResponse, errorMsg, errCode);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null, errorMsg, errCode);
                            }
                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {
                            try {
                                LogUtil.i(tag, "取消更新第"+(index+1)+"个指纹属性成功");
                                if (index != currentUserFingerListToRollback.size() - 1) {
                                    resumeUpdateUserFingerAttribute(index+1, errorMsg, errCode);
                                } else {
                                    LogUtil.i(tag, "取消更新指纹属性完成");
                                    // The data argument here is the lock response from the last
                                    // rollback command.
                                    businessResponse.finish(tag, false, response, errorMsg, errCode);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null, errorMsg, errCode);
                            }
                        }
                    });
        } else {
            // Same chain as the branch above, using the single-byte command.
            XiaodiLockCommands.updateFingerprintAttribute(macAddress,
                    ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerListToRollback.get(index).getString("fingerLockId").replace("-", " "), 16),
                    attributeArray[0], (byte) 0xf0,
                    currentUserLockTimePeriodBytes, new OnXIAODIBLEListener() {
                        @Override
                        public void onFailure(String error, int code) {
                            try {
                                LogUtil.i(tag, "取消更新第"+(index+1)+"个指纹属性失败," + error);
                                if (index != currentUserFingerListToRollback.size() - 1) {
                                    // Advances on failure as well, as in the branch above.
                                    resumeUpdateUserFingerAttribute(index+1, errorMsg, errCode);
                                } else {
                                    LogUtil.i(tag, "取消更新指纹属性完成");
                                    businessResponse.finish(tag, false, businessResponse, errorMsg, errCode);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null, errorMsg, errCode);
                            }
                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {
                            try {
                                LogUtil.i(tag, "取消更新第"+(index+1)+"个指纹属性成功");
                                if (index != currentUserFingerListToRollback.size() - 1) {
                                    resumeUpdateUserFingerAttribute(index+1, errorMsg, errCode);
                                } else {
                                    LogUtil.i(tag, "取消更新指纹属性完成");
                                    businessResponse.finish(tag, false, response, errorMsg, errCode);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                businessResponse.finish(tag, false, null, errorMsg, errCode);
                            }
                        }
                    });
        }
    }


    /**
     * 异步方式更新用户在服务器上的开锁方式
     */
    private void updateUserLockOpenTypeAsync() {
        // The target open type is sent as decimal text, so 4 becomes "4".
        ServerUnit.getInstance().updateUserOpenType(macAddress, userAccount, userOpenTypeToUpdate + "",
                new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void success(List data, String message) {
                        // Success is reported with code 4, the server's message and no data.
                        businessResponse.finish(tag, true, null, message, 4);
                    }

                    @Override
                    public void failure(String errorMsg, int errCode) {
                        try {
                            LogUtil.i(tag, "服务器更新用户开锁方式失败," + errorMsg);
                            // After this assignment both fields refer to one list object, so the
                            // whole finger list is restored, and clearing either field would empty
                            // both.
                            currentUserFingerListToRollback = currentUserFingerList;
                            // This happens when the user had no fingers, so nothing on the lock
                            // was changed.
                            if (currentUserFingerListToRollback.size() == 0) {
                                //没有指纹需要还原
                                businessResponse.finish(tag, false, null, errorMsg, errCode);
                                return;
                            }
                            resumeUpdateUserFingerAttribute(0, errorMsg, errCode);
                        }catch (JSONException e){
                            // Raised when a stored finger lacks fingerType or fingerLockId at the
                            // start of the rollback.
                            e.printStackTrace();
                            businessResponse.finish(tag, false, null,
                                    XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                                    6);
                        }
                    }
                });
    }


    /**
     * 启动执行
     */
    public void walk() {
        if (businessResponse == null) {
            // This check throws instead of calling finish, because there is no response object to
            // report to.
            throw new IllegalArgumentException("businessResponse == null");
        }

        // If start returns false, the flow stops here without calling finish.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "userAccount", "userTimeRange"}, new Object[]{macAddress, userAccount, userTimeRange}))) {
            return;
        }

        int openType;
        try {
            // Non-numeric text such as "a" ends the flow with code 6.
            openType = Integer.parseInt(userOpenType);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            businessResponse.finish(tag, false, null,
                    XiaodiSdkLibInit.application.getString(R.string.on_parse_device_open_type_failure),
                    6);
            return;
        }
        // Values outside 0 to 7, such as 8, end the flow with code 6 before any server call.
        if (openType < 0 || openType > 7) {
            LogUtil.e(tag, "用户设备开锁方式校验异常");
            businessResponse.finish(tag, false, null,
                    XiaodiSdkLibInit.application.getString(R.string.on_device_open_type_not_in_0_and_7_range),
                    6);
            return;
        }

        boolean justOpenTypeExact = BusinessUtil.checkUserFingerOpenTypeState(userOpenType);
        // This must be set before the finger list is fetched, because the asynchronous callbacks
        // read it.
        defaultUserFingerOpenStatus = justOpenTypeExact;

        // Example: an open type of 3 with the check true becomes 2, and with the check false
        // becomes 4.
        userOpenTypeToUpdate = openType + (justOpenTypeExact ? -1 : 1);

        // From here on, every step runs in server or lock callbacks, and walk returns at once.
        getUserFingerList(macAddress, userAccount);
    }

}
