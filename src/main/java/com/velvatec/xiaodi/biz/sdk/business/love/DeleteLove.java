/*
 * Removes a love relation between an account and a lock by chaining server calls and BLE lock
 * commands, each step starting the next from a listener callback. walk passes its inputs to
 * businessResponse.start and then loads the initiating account's fingers. With no fingers, only
 * the server relation is deleted. Otherwise the lock's relation list decides between two paths:
 * with one match, each finger's attributes are rewritten on the lock one by one before the server
 * deletion; with several, only the server deletion runs. If a lock write or a server deletion
 * after lock writes fails, the fingers already rewritten get restoring commands in sequence and
 * the operation finishes as a failure.
 */
package com.velvatec.xiaodi.biz.sdk.business.love;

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
 * 删除亲情关联，需要先取消设备上的指纹亲情关联
 */
public class DeleteLove {

    /**
     * Passed as the first argument to every start and finish call on businessResponse.
     */
    private static final String tag = DeleteLove.class.getSimpleName();

    /**
     * Gets one start per walk and one finish on whichever path ends the operation; walk rejects
     * null.
     */
    private BusinessResponse businessResponse;
    /**
     * Filled from the server in queryUserFingerList and read by index in
     * updateFingerAttributenOnBLELock. It decides whether the lock is touched and, on server
     * failure, what is rolled back.
     */
    private final List<JSONObject> selectedUserFingerList = new ArrayList<>(); //当前发起亲情关联用户的指纹列表
    private String macAddress;
    private String relationAccountFrom; //发起亲情关联的用户的
    /**
     * The only relation deleted on the server, whichever branch is taken.
     */
    private String loverelationID; //关联的服务器的亲情id

    public DeleteLove(String macAddress, String loverelationID, String relationAccountFrom, BusinessResponse businessResponse) {

        this.macAddress = macAddress;
        this.loverelationID = loverelationID;
        this.relationAccountFrom = relationAccountFrom;
        this.businessResponse = businessResponse;
    }

    /**
     * The outcome arrives through finish rather than a return value, because every later step runs
     * from listener callbacks.
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        // The three inputs are packed into one object for start. A false result stops here, and no
        // finish call follows.
        final boolean canWalk = businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "loverelationID", "relationAccountFrom"},
                new Object[]{macAddress, loverelationID, relationAccountFrom}));
        if (!canWalk) return;

        queryUserFingerList(); // 查询当前发起亲情关联的用户的指纹列表

    }

    /**
     * Fingers whose lock attributes must be restored. After a lock failure it is rebuilt from the
     * entries before the failed index. After a server failure it is set to selectedUserFingerList
     * itself.
     */
    private List<JSONObject> toCancelDeleteLoveFingerList = new ArrayList<>();
    /**
     * Set only when the account has several matching relations, so a later server failure finishes
     * without rollback.
     */
    private boolean serverDeleteOnly = false; //未修改设备上的指纹，只删除服务器亲情
    /**
     * 取消当前发起亲情关联的用户的所有指纹的亲情关联 -- (关联失败时，需要回滚操作)
     */
    private void cancelFingerListDeleteLoveFunction(final int index, final String failureMsg, final int failureErrCode) {

        // Restores one finger per call and recurses from the listener to index + 1. A failed step
        // is logged and skipped rather than stopping the chain. The last entry always finishes
        // with false and the original failureMsg and failureErrCode. For example, with three
        // entries, indexes 0 and 1 start the next call and index 2 finishes.
        JSONObject finger;
        // These "0" defaults stay when a key is missing, since each getString failure is only
        // printed. That leaves addressNo at 0.
        String fingerTypeStr = "0";
        String item2Str = "0";
        // index stays in range: both callers pass 0 only for a non-empty list, and recursion stops
        // at the last index.
        finger = toCancelDeleteLoveFingerList.get(index);

        final byte[] addressNo = new byte[1];
        try {
            fingerTypeStr = finger.getString("item3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item2Str = finger.getString("item2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // item3 takes precedence. item3 "1" gives 0x0F, otherwise item2 "1" gives 0xF0, else the
        // byte stays 0.
        if ("1".equalsIgnoreCase(fingerTypeStr)) {
            addressNo[0] = (byte) 0x0F;
        } else if ("1".equalsIgnoreCase(item2Str)) {
            addressNo[0] = (byte) 0xF0;
        }
        // Any exception while reading or parsing item5 falls back to the default, so indexAttr is
        // always built.
        byte[] indexAttr = null;
        try {
            // The fallback here is the same fixed default time window string as in the forward
            // step.
            indexAttr  = BusinessUtil
                    .parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(finger.getString("item5"));
        }catch(Exception e){
            indexAttr = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek("00:00:00-23:59:00#-#2016 01 01-2099 12 31");
        }

        try {
            // fingerType "2" goes through modifyFingerprintAttribute with byte arrays. Any other
            // value goes through updateFingerprintAttribute with single bytes. Both send 0xF0 as
            // the second attribute.
            if ("2".equalsIgnoreCase(finger.getString("fingerType"))) {
                // Dashes in fingerLockId become spaces before the radix-16 parse, so "0A-1B" is
                // passed as "0A 1B".
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(finger.getString("fingerLockId").replace("-", " "), 16)
                        ,addressNo, new byte[]{(byte) 0xF0}, indexAttr, new OnXIAODIBLEListener() {
                            @Override
                            public void onFailure(String errMessage, int errResult) {
                                LogUtil.i("取消删除第" + (index + 1) + "个指纹蓝牙亲情关联失败");
                                // Reaching the last index ends the rollback with failure and null
                                // data even though this step failed. Earlier indexes move on to
                                // the next finger.
                                if (index == toCancelDeleteLoveFingerList.size() - 1) {
                                    LogUtil.i("取消删除蓝牙上该用户下所有指纹亲情关联操作完毕");
                                    businessResponse.finish(tag, false, null, failureMsg, failureErrCode);
                                } else {
                                    LogUtil.i("开始取消第" + (index + 1) + "个指纹蓝牙亲情关联");
                                    cancelFingerListDeleteLoveFunction(index + 1, failureMsg, failureErrCode);
                                }
                            }

                            @Override
                            public void onSuccess(BleLockResponse data) {
                                LogUtil.i("取消删除第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                                if (index == toCancelDeleteLoveFingerList.size() - 1) {
                                    LogUtil.i("取消删除蓝牙上该用户下所有指纹亲情关联成功");
                                    // The result flag stays false here; the lock's response is
                                    // only passed along as data.
                                    businessResponse.finish(tag, false, data, failureMsg, failureErrCode);
                                } else {
                                    cancelFingerListDeleteLoveFunction(index + 1, failureMsg, failureErrCode);
                                }

                            }
                        });
            } else {
                XiaodiLockCommands.updateFingerprintAttribute(macAddress,  ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(finger.getString("fingerLockId").replace("-", " "), 16)
                        ,addressNo[0 ], (byte) 0xF0, indexAttr, new OnXIAODIBLEListener() {
                            @Override
                            public void onFailure(String errMessage, int errResult) {
                                LogUtil.i("取消删除第" + (index + 1) + "个指纹蓝牙亲情关联失败");
                                if (index == toCancelDeleteLoveFingerList.size() - 1) {
                                    LogUtil.i("取消删除蓝牙上该用户下所有指纹亲情关联操作完毕");
                                    businessResponse.finish(tag, false, null, failureMsg, failureErrCode);
                                } else {
                                    LogUtil.i("开始取消第" + (index + 1) + "个指纹蓝牙亲情关联");
                                    cancelFingerListDeleteLoveFunction(index + 1, failureMsg, failureErrCode);
                                }
                            }

                            @Override
                            public void onSuccess(BleLockResponse data) {
                                LogUtil.i("取消删除第" + (index + 1) + "个指纹蓝牙亲情关联成功");
                                if (index == toCancelDeleteLoveFingerList.size() - 1) {
                                    LogUtil.i("取消删除蓝牙上该用户下所有指纹亲情关联成功");
                                    businessResponse.finish(tag, false, data, failureMsg, failureErrCode);
                                } else {
                                    cancelFingerListDeleteLoveFunction(index + 1, failureMsg, failureErrCode);
                                }

                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error on fingerType or fingerLockId ends the rollback at once. The remaining
            // entries are not sent, and code 6 replaces the original failure code.
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
        }

    }

    /**
     * 删除关联的服务器亲情
     */
    private void delLoveAccountRelationItem(String lvRelationID) {
        // Deletes the relation by id on the server.
        ServerUnit.getInstance().deleteLoveRelation(lvRelationID, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String failureMessage, int failureErrCode) {

                // Rollback happens only if the lock was changed. With serverDeleteOnly false, a
                // non-empty finger list means this call came after the last finger succeeded, so
                // every finger was rewritten.
                if (!serverDeleteOnly && selectedUserFingerList.size() > 0) {
                    // The same list is assigned, not a copy, so the rollback walks every finger
                    // with the server's failure message and code.
                    toCancelDeleteLoveFingerList = selectedUserFingerList;
                    cancelFingerListDeleteLoveFunction(0, failureMessage, failureErrCode);
                } else {
                    LogUtil.e(tag, "服务器删除亲情关联失败");
                    businessResponse.finish(tag, false, null, failureMessage, failureErrCode);
                }

            }

            @Override
            public void success(List dataList, String message) {
                // The only success finish in the class, with null data and code 4.
                businessResponse.finish(tag, true, null, message, 4);
            }
        });
    }

    /**
     * 传入：用户指纹，发送蓝牙，修改指纹的属性2
     */
    private void updateFingerAttributenOnBLELock(final int index) {

        JSONObject finger; //当前被处理的指纹的JSON
        // getLoveRelationList starts at 0 only after the list was found non-empty, and each
        // success advances by one, so index stays in range.
        finger = selectedUserFingerList.get(index);

        // Defaults to 0 and becomes 0xF0 only when item3 is "1"; a missing item3 is printed and
        // keeps 0. Unlike the rollback, item2 is not read here.
        byte[] addressNo = new byte[]{0};
        try {
            if ("1".equalsIgnoreCase(finger.getString("item3"))) {
                addressNo = new byte[]{(byte) 0xF0};
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] indexAttr = null;
        try {
            indexAttr = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(finger.getString("item5"));
        } catch (Exception e) { //当无法解析服务器返回的时间字段时，使用默认的时间
            e.printStackTrace();
            indexAttr = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek("00:00:00-23:59:00#-#2016 01 01-2099 12 31");
        }

        final byte[] addressNoFinal = addressNo;
        try {
            // Same split as the rollback, with 0xF0 as the second attribute in both branches.
            if ("2".equalsIgnoreCase(finger.getString("fingerType"))) {

                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil
                        .parseStringSplited2CharsBySpaceToBytesWithRadix(finger.getString("fingerLockId").replace("-", " "), 16)
                        , addressNoFinal, new byte[]{(byte) 0xF0}, indexAttr, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errMessage, int errResult) {
                        LogUtil.i(tag, "第" + (index + 1) + "个指纹删除蓝牙亲情关联失败," + errMessage);
                        // Only fingers before the failed one were rewritten, so the rollback list
                        // is rebuilt from indexes 0 to index - 1. For example, a failure at index
                        // 2 restores fingers 0 and 1.
                        toCancelDeleteLoveFingerList.clear();

                        for (int i = 0; i < index; i++) {
                            toCancelDeleteLoveFingerList.add(selectedUserFingerList.get(i));
                        }
                        // A failure on the first finger leaves nothing to restore, so it finishes
                        // at once. Both branches report the device-failure string with code 6.
                        if (toCancelDeleteLoveFingerList.size() > 0) {
                            cancelFingerListDeleteLoveFunction(0, XiaodiSdkLibInit.application.getString(R.string.on_delete_love_relation_on_device_failure), 6);
                        } else {
                            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_delete_love_relation_on_device_failure), 6);
                        }
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        LogUtil.i("第" + (index + 1) + "个指纹删除蓝牙亲情关联成功");
                        // Lock commands go strictly one at a time: the next finger is sent only
                        // from this success, and the server deletion only after the last one.
                        if (index == selectedUserFingerList.size() - 1) {
                            //指纹关联完成，开始删除服务器亲情关联--（即真正的删除关联）
                            LogUtil.i("删除蓝牙亲情关联成功");
                            delLoveAccountRelationItem(loverelationID);
                        } else {
                            updateFingerAttributenOnBLELock(index + 1);
                        }
                    }
                });

            } else {
                // Mirrors the branch above with single-byte arguments, and its callbacks apply the
                // same rollback and advance rules.
                XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil
                                .parseStringSplited2CharsBySpaceToBytesWithRadix(finger.getString("fingerLockId").replace("-", " "), 16)
                        , addressNoFinal[0], (byte) 0xF0, indexAttr, new OnXIAODIBLEListener() {
                            @Override
                            public void onFailure(String errMessage, int errResult) {
                                LogUtil.i(tag, "第" + (index + 1) + "个指纹删除蓝牙亲情关联失败," + errMessage);
                                toCancelDeleteLoveFingerList.clear();

                                for (int i = 0; i < index; i++) {
                                    toCancelDeleteLoveFingerList.add(selectedUserFingerList.get(i));
                                }
                                if (toCancelDeleteLoveFingerList.size() > 0) {
                                    cancelFingerListDeleteLoveFunction(0, XiaodiSdkLibInit.application.getString(R.string.on_delete_love_relation_on_device_failure), 6);
                                } else {
                                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_delete_love_relation_on_device_failure), 6);
                                }
                            }

                            @Override
                            public void onSuccess(BleLockResponse response) {
                                LogUtil.i("第" + (index + 1) + "个指纹删除蓝牙亲情关联成功");
                                if (index == selectedUserFingerList.size() - 1) {
                                    //指纹关联完成，开始删除服务器亲情关联--（即真正的删除关联）
                                    LogUtil.i("删除蓝牙亲情关联成功");
                                    delLoveAccountRelationItem(loverelationID);
                                } else {
                                    updateFingerAttributenOnBLELock(index + 1);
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
     * step-3 查询关联时是否满足条件
     */
    private void getLoveRelationList() {
        // Loads every love relation on this lock, which is then filtered by account.
        ServerUnit.getInstance().loadLoveRelationListOnDevice(macAddress, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String failureMessage, int failureErrCode) {
                businessResponse.finish(tag, false, null, failureMessage, failureErrCode);
            }

            @Override
            public void success(List dataList, String message) {
                try {
                    final List<JSONObject> loveRelationList = new ArrayList<>();
                    // The relation list arrives as a JSON array string in dataList's first
                    // element. Any exception here, including a missing field, ends with the
                    // parse-failure message and code 6.
                    JSONArray fingerListArray = new JSONArray((String) dataList.get(0));
                    for (int i = 0; i < fingerListArray.length(); i++) {
                        loveRelationList.add(fingerListArray.getJSONObject(i));
                    }

                    // An empty relation list finishes with failure before any lock or server
                    // change.
                    if (loveRelationList.size() < 1) {
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_not_found_love_relation_exception), 6);
                        return;
                    }

                    final List<JSONObject> matchLoveRelationList = new ArrayList<>();
                    for (JSONObject relationAccount : loveRelationList) {
                        // Matching is by account, ignoring case. getString throws when
                        // lvRelationaccount is absent, which the outer catch handles.
                        if (relationAccount.getString("lvRelationaccount").equalsIgnoreCase(relationAccountFrom)) {
                            matchLoveRelationList.add(relationAccount);
                        }
                    }
                    LogUtil.i(tag, "当前发起亲情的用户的亲情列表：" + matchLoveRelationList);
                    if (matchLoveRelationList.size() == 0) {
                        LogUtil.e(tag, "发起亲情关联的用户账号没有匹配到亲情关联信息");
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_not_found_matched_love_relation_exception), 6);
                        return;
                    }
                    // loverelationID is not compared, so the count covers every relation of this
                    // account on the lock.
                    if (matchLoveRelationList.size() == 1) {
                        //开始取消关联用户的所有指纹的亲情关联(当前用户在设备上的所有指纹只有与一个用户关联时，最后一个用户解除亲情关联时需要删除设备上的所有指纹亲情关联)
                        updateFingerAttributenOnBLELock(0);
                    } else {
                        LogUtil.i(tag, "取消亲情关联,当前发起关联的用户有多条亲情关联");
                        serverDeleteOnly = true;
                        delLoveAccountRelationItem(loverelationID);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
                }
            }
        });
    }


    /**
     * step-2 查询当前发起亲情关联的用户的指纹列表
     */
    private void queryUserFingerList() {
        // Loads the fingers on this lock for relationAccountFrom and appends each one to
        // selectedUserFingerList, which is not cleared anywhere in this class.
        ServerUnit.getInstance().loadFingerList(macAddress, relationAccountFrom, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String failureMessage, int failureErrCode) {
                businessResponse.finish(tag, false, null, failureMessage, failureErrCode);
            }

            @Override
            public void success(List dataList, String message) {
                try {
                    // The data arrives as a JSON array string in dataList's first element. Only
                    // JSONException is caught here, unlike getLoveRelationList.
                    JSONArray fingerListArray = new JSONArray((String) dataList.get(0));
                    for (int i = 0; i < fingerListArray.length(); i++) {
                        selectedUserFingerList.add(fingerListArray.getJSONObject(i));
                    }
                    LogUtil.i(tag, "当前发起亲情的用户的指纹列表：" + String.valueOf(selectedUserFingerList));
                    // With no fingers there is nothing to change on the lock. A server failure
                    // then cannot trigger a rollback, because the list is empty.
                    if (selectedUserFingerList == null || selectedUserFingerList.size() == 0) {
                        LogUtil.i(tag, "发起亲情关联的用户账号没有指纹");
                        //开始删除服务器亲情关联--（即真正的删除关联）
                        delLoveAccountRelationItem(loverelationID);
                        return;
                    }

                    //查询当前关联的数量，并进行判断后进入相应逻辑
                    getLoveRelationList();

                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
                }
            }
        });
    }

}
