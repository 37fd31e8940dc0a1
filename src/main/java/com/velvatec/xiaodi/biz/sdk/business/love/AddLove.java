/*
 * Links one account's fingerprints to another account in one chained flow. It loads the
 * initiator's fingerprint list from the server, rewrites each fingerprint's attribute on the BLE
 * lock one at a time, records the relation on the server, then syncs the lock clock. Each step
 * starts the next from its success callback, and walk starts the chain. If a lock write or the
 * server insert fails, the fingerprints already rewritten go through a second chain that writes
 * them again with a different default attribute byte before the original error is reported. The
 * two fingerprint list fields are the state these chains share.
 */
package com.velvatec.xiaodi.biz.sdk.business.love;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.PacketBuilder;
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
 * 亲情设置之添加关联
 */

public class AddLove {
    /**
     * Identifies this flow in the start and finish calls on businessResponse and in some log
     * lines.
     */
    private static final String tag = "AddLove";
    private BusinessResponse businessResponse;
    private String macAddress;//设备号
    private String loginUserMobile;//登录用户手机号
    private String loginUserNickName;//登录用户昵称
    private String relationAccountFrom;//发起方账号
    private String relationNicknameFrom;//发起方昵称
    private String toRelationAccount;//被关联账号
    private String toRelationNickname;//被关联昵称
    /**
     * Passed unchanged to the server insert; the time windows written to the lock come from each
     * fingerprint's item5 instead.
     */
    private String timesetString;//授权时间
    /**
     * Filled by queryUserFingerList from the server's JSON; each entry is read here for
     * fingerType, fingerLockId, item3 and item5.
     */
    private List<JSONObject> selectedUserFingerList = new ArrayList<>();//被选中用户的所有指纹
    /**
     * Rebuilt before each rollback: after a lock failure it holds only the entries before the
     * failing one, after a server failure it is the same list object as selectedUserFingerList.
     */
    private List<JSONObject> toCancelAddLoveFingerList = new ArrayList<>();//添加亲情关联失败以后，需要取消关联的指纹

    /**
     * Only stores the values; nothing is checked until walk runs.
     */
    public AddLove(String macAddress, String loginUserMobile, String loginUserNickName, String relationAccountFrom, String relationNicknameFrom, String toRelationAccount, String toRelationNickname, String timesetString, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.loginUserMobile = loginUserMobile;
        this.loginUserNickName = loginUserNickName;
        this.relationAccountFrom = relationAccountFrom;
        this.relationNicknameFrom = relationNicknameFrom;
        this.toRelationAccount = toRelationAccount;
        this.toRelationNickname = toRelationNickname;
        this.timesetString = timesetString;
        this.businessResponse = businessResponse;
    }

    /**
     * 根据用户指纹列表进行设置，每个指纹的具体使用权限设置，可能不同；0刚开始是设置第一根；
     * 这里注意一点，添加亲情关联的时候，被关联用户的指纹锁ID没有变化
     ***/

    private void addLoveAccountRelationOnBLELock(final int index) {
        // The outer catch handles a missing fingerType or fingerLockId, which ends the flow; item3
        // and item5 have their own catches, so a missing value there falls back to a default.
        try {
            /**
             * 根据选中用户信息获取周期表
             */
            String approvals = "00:00:00-23:59:00#-#2016 01 01-2099 12 31";
            JSONObject fingerData = selectedUserFingerList.get(index);
            // The add step writes 0xF0 by default and 0x0F when item3 equals "1"; the rollback
            // keeps the 0x0F case but defaults to 0x00.
            byte[] mms = new byte[]{(byte) 0xF0};
            try {
                String accountIdString = fingerData.getString("item3");
                if ("1".equalsIgnoreCase(accountIdString)) {
                    mms = new byte[]{(byte) 0x0F};
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String item5 = fingerData.getString("item5");
                if (!TextUtils.isEmpty(item5)) {
                    String[] timeArray = item5.split("#");
                    // Only a value with exactly three parts replaces the default; for example
                    // "a#b" keeps the default window.
                    if (timeArray.length == 3) {
                        approvals = item5;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            byte[] authenTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(approvals);
            // Fingerprints with fingerType "2" go through modifyFingerprintAttribute with byte
            // arrays, all others through updateFingerprintAttribute with single bytes. The
            // fingerLockId has its dashes turned into spaces before parsing with radix 16, so
            // "0A-1B" is parsed as "0A 1B".
            if ("2".equalsIgnoreCase(fingerData.getString("fingerType"))) {
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerData.getString("fingerLockId").replace("-", " "), 16), mms, new byte[]{(byte) 0xF0}, authenTime, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        // A failure at index k puts entries 0 to k-1 into the rollback list, since
                        // those were already written; the failing entry is left out. At index 0
                        // the list stays empty, so the error is reported directly.
                        toCancelAddLoveFingerList.clear();
                        for (int i = 0; i < index; i++) {
                            toCancelAddLoveFingerList.add(selectedUserFingerList.get(i));
                        }
                        if (toCancelAddLoveFingerList.size() > 0) {
                            cancelFingerListAddLoveFunction(0, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                        } else {
                            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                        }
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        LogUtil.i("第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                        // The next fingerprint is only sent after this one succeeds, so lock
                        // commands never overlap; after the last one the server record is
                        // inserted.
                        if (index == selectedUserFingerList.size() - 1) {
                            LogUtil.i("蓝牙上该用户下所有指纹添加亲情关联成功");
                            addLoveAccountRelationOnServer();
                        } else {
                            addLoveAccountRelationOnBLELock(index + 1);
                        }
                    }
                });
            } else {
                // Same flow as the type "2" branch, passing the first attribute byte and 0xF0 as
                // single bytes.
                XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerData.getString("fingerLockId").replace("-", " "), 16), mms[0], (byte) 0xF0, authenTime, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        toCancelAddLoveFingerList.clear();
                        for (int i = 0; i < index; i++) {
                            toCancelAddLoveFingerList.add(selectedUserFingerList.get(i));
                        }
                        if (toCancelAddLoveFingerList.size() > 0) {
                            cancelFingerListAddLoveFunction(0, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                        } else {
                            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                        }
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        LogUtil.i("第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                        if (index == selectedUserFingerList.size() - 1) {
                            LogUtil.i("蓝牙上该用户下所有指纹添加亲情关联成功");
                            addLoveAccountRelationOnServer();
                        } else {
                            addLoveAccountRelationOnBLELock(index + 1);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
        }
    }

    /**
     * 蓝牙锁设置成功以后，给服务器添加亲情关联
     */
    private void addLoveAccountRelationOnServer() {
        // Reached either after every lock write succeeded or straight from queryUserFingerList
        // when the initiator has no fingerprints.
        ServerUnit.getInstance().insertLoveRelation(macAddress, loginUserMobile, loginUserNickName, relationAccountFrom, relationNicknameFrom, toRelationAccount, toRelationNickname, timesetString, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String errorMessage, int errorCode) {
                // On a server failure all fingerprints were written to the lock, so the whole list
                // is rolled back. The assignment shares the list object instead of copying it.
                if (selectedUserFingerList != null && selectedUserFingerList.size() > 0) {
                    toCancelAddLoveFingerList = selectedUserFingerList;
                    cancelFingerListAddLoveFunction(0, errorMessage, errorCode);
                } else {
                    businessResponse.finish(tag, false, null, errorMessage, errorCode);
                }
            }

            @Override
            public void success(List dataList, String message) {
                // The time sync runs only once the server holds the relation.
                syncTimeToBLE();
            }
        });
    }

    /**
     * 添加亲情关联失败以后，对已关联的指纹一根一根取消亲情关联
     *
     * @param index    当前要取消的指纹在列表中的位置
     * @param message  全部取消完毕后回传的错误信息
     * @param logLevel 全部取消完毕后回传的日志级别
     */
    private void cancelFingerListAddLoveFunction(final int index, final String message, final int logLevel) {
        // Unlike the add chain, this one moves past a failed undo so each entry gets one attempt.
        // It always finishes with success false and the message and level it was given, so the
        // caller sees the original error.
        try {
            JSONObject fingerData = toCancelAddLoveFingerList.get(index);
            byte[] mms = new byte[]{(byte) 0x00};
            try {
                String accountIdString = fingerData.getString("item3");
                if ("1".equalsIgnoreCase(accountIdString)) {
                    mms = new byte[]{(byte) 0x0F};
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If item5 is missing, empty or fails to parse, the same default window as the add step is sent.
            // Unlike the add step, item5 is not checked for three '#' parts here.
            String defaultApprovals = "00:00:00-23:59:00#-#2016 01 01-2099 12 31";
            byte[] authenTime;
            try {
                String item5 = fingerData.getString("item5");
                // The broad catch also covers an exception from parsing item5; a null parse result
                // falls back to the default window as well.
                authenTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(TextUtils.isEmpty(item5) ? defaultApprovals : item5);
                if (authenTime == null) {
                    authenTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(defaultApprovals);
                }
            } catch (Exception e) {
                e.printStackTrace();
                authenTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(defaultApprovals);
            }
            if ("2".equalsIgnoreCase(fingerData.getString("fingerType"))) {
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerData.getString("fingerLockId").replace("-", " "), 16), mms, new byte[]{(byte) 0xF0}, authenTime, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        LogUtil.i("取消第" + (index + 1) + "个指纹蓝牙亲情关联失败");
                        // A failed undo does not stop the chain; only the last index reports,
                        // using the original error.
                        if (index == toCancelAddLoveFingerList.size() - 1) {
                            LogUtil.i("取消蓝牙上该用户下所有指纹亲情关联操作完毕");
                            businessResponse.finish(tag, false, null, message, logLevel);
                        } else {
                            LogUtil.i("开始取消第" + (index + 1) + "个指纹蓝牙亲情关联");
                            cancelFingerListAddLoveFunction(index + 1, message, logLevel);
                        }
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        LogUtil.i("取消第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                        if (index == toCancelAddLoveFingerList.size() - 1) {
                            LogUtil.i("取消蓝牙上该用户下所有指纹亲情关联成功");
                            // Reported as failure even when every undo succeeded, because the
                            // relation was not added; the last undo's response is passed along.
                            businessResponse.finish(tag, false, response, message, logLevel);
                        } else {
                            cancelFingerListAddLoveFunction(index + 1, message, logLevel);
                        }
                    }
                });
            } else {
                XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerData.getString("fingerLockId").replace("-", " "), 16), mms[0], (byte) 0xF0, authenTime, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        LogUtil.i("取消第" + (index + 1) + "个指纹蓝牙亲情关联失败");
                        if (index == toCancelAddLoveFingerList.size() - 1) {
                            LogUtil.i("取消蓝牙上该用户下所有指纹亲情关联操作完毕");
                            businessResponse.finish(tag, false, null, message, logLevel);
                        } else {
                            LogUtil.i("开始取消第" + (index + 1) + "个指纹蓝牙亲情关联");
                            cancelFingerListAddLoveFunction(index + 1, message, logLevel);
                        }
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        LogUtil.i("取消第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                        if (index == toCancelAddLoveFingerList.size() - 1) {
                            LogUtil.i("取消蓝牙上该用户下所有指纹亲情关联成功");
                            businessResponse.finish(tag, false, response, message, logLevel);
                        } else {
                            cancelFingerListAddLoveFunction(index + 1, message, logLevel);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A missing fingerType or fingerLockId stops the rollback here, so the entries after
            // this one are not undone.
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
        }
    }

    /**
     * 根据发起方账号，获取用户指纹列表，然后设置亲情关联
     */
    private void queryUserFingerList() {
        // A new list on each query, so entries from an earlier run are not kept.
        selectedUserFingerList = new ArrayList<>();
        ServerUnit.getInstance().loadFingerList(macAddress, relationAccountFrom, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String errorMessage, int errorCode) {
                businessResponse.finish(tag, false, null, errorMessage, errorCode);
            }

            @Override
            public void success(List dataList, String message) {
                try {
                    // Only the first element of dataList is read, as a string holding a JSON array
                    // of fingerprint objects.
                    JSONArray jsonArray = new JSONArray((String) dataList.get(0));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject fingerData = jsonArray.getJSONObject(i);
                        selectedUserFingerList.add(fingerData);
                    }
                    LogUtil.i(tag, "当前选中用户的指纹列表：" + selectedUserFingerList);
                    // With no fingerprints the lock steps are skipped; a later server failure then
                    // finishes directly because there is nothing to undo.
                    if (selectedUserFingerList == null || selectedUserFingerList.size() == 0) {//选中用户没有指纹，直接设置服务器
                        LogUtil.i(tag, "亲情设置获取选中用户的所有指纹，当前用户没有指纹");
                        addLoveAccountRelationOnServer();
                    } else {
                        addLoveAccountRelationOnBLELock(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
                }
            }
        });
    }

    /**
     * 同步设备时间
     */
    private void syncTimeToBLE() {
        XiaodiLockCommands.syncLockTime(macAddress, PacketBuilder.encodeCurrentTime(), new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse response) {
                // Both outcomes report success true since the relation is already stored; only the
                // message differs, with level 4.
                businessResponse.finish(tag, true, response, XiaodiSdkLibInit.application.getString(R.string.on_device_time_sync_success), 4);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                businessResponse.finish(tag, true, null, XiaodiSdkLibInit.application.getString(R.string.on_device_time_sync_failure), 4);
            }
        });
    }

    /**
     * 业务流程开始
     */
    public void walk() {
        // Thrown before any server or lock call, so a missing callback never leaves a half-done
        // relation.
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        // When start returns false the flow stops without calling finish; the four values are
        // packed under matching keys for start.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"loginUserMobile", "macAddress", "relationAccountFrom", "toRelationAccount"}, new Object[]{loginUserMobile, macAddress, relationAccountFrom, toRelationAccount}))) {
            return;
        }
        queryUserFingerList();
    }
}
