/*
 * Deletes one fingerprint alarm relation of a lock while keeping the device's fingerprint
 * attributes in step. walk checks inputs, then getFingerAlarmUserList fetches the lock's relation
 * list and keeps the entries matching alarmFingerLockId; with none, the flow stops.
 * loadFingerDetail then fetches the fingerprint record into selectedFingerInfo, which the later
 * steps share. With exactly one matching relation, the fingerprint's attributes are rewritten on
 * the device before the server record is deleted; with several, only the server record is deleted.
 * A failed server delete runs resumeFingerAlarmRelationDelete, which rewrites the attributes from
 * the stored record and then reports failure.
 */
package com.velvatec.xiaodi.biz.sdk.business.alarm;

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
 * 删除指纹报警关系。<br/>
 * <pre>
 * 前提判断：
 * 1.根据alarmFingerLockId 从设备报警列表关联中读出列表，
 * 		2.如果列表为空，表示该指纹没有关联，禁止操作。
 * 		3.如果该指纹只有1条关联信息，
 * 			3.1 先把设备中的属性改成禁用报警状态，然后删除服务器记录
 * 		4.如果该指纹有多条关联信息，则直接删除服务器记录
 * </pre>
 *
 */
public class FingerAlarmRelationDelete {

    private static final String tag = FingerAlarmRelationDelete.class.getSimpleName();
    /**
     * 锁的mac
     */
    private String macAddress;
    /**
     * 指纹报警关联ID
     */
    private String fingerAlarmRelationID;
    /**
     * 指纹锁ID
     */
    private String alarmFingerLockId;
    /**
     * 指纹类型
     */
    private String alarmFingerType;
    /**
     * BLE，SERVER流程控制器
     */
    private BusinessResponse businessResponse;
    /**
     * 当前被删除的指纹信息
     */
    private JSONObject selectedFingerInfo;

    /**
     * Only stores the arguments. alarmFingerType is used only for the fingerprint detail query and
     * is not part of the data validated in walk.
     */
    public FingerAlarmRelationDelete(String macAddress,
                                     String fingerAlarmRelationID,
                                     String alarmFingerLockId,
                                     String alarmFingerType,
                                     BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.fingerAlarmRelationID = fingerAlarmRelationID;
        this.alarmFingerLockId = alarmFingerLockId;
        this.alarmFingerType = alarmFingerType;
        this.businessResponse = businessResponse;
    }

    /**
     * 当前指纹只有1条关联关系，删除服务器记录前，将该指纹在设备上取消报警提示功能。
     */
    private void fingerAlarmRelationDeleteOnDevice() throws JSONException {
        // A missing item5 throws JSONException, which propagates to the catch in
        // loadFingerDetail's callback. An empty one is replaced by the default validity string
        // before being converted to the byte form the attribute commands take.
        String item5 = selectedFingerInfo.getString("item5");
        item5 = TextUtils.isEmpty(item5) ? "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31" : item5;
        byte[] validTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(item5);
        LogUtil.i(tag, "当前指纹只有1条关联信息，删除关联后将禁用报警功能");
        LogUtil.i(tag, "当前删除的报警关联关系对应的指纹信息为：fingerinfo = " + selectedFingerInfo);
        // s is the first attribute value written and stays 0 unless item2 is "1". In that case it
        // becomes -16, which the log describes as keeping the family-fingerprint function. The
        // second value is always -16 here.
        int s = 0;
        try {
            String item2 = selectedFingerInfo.getString("item2");
            if ("1".equalsIgnoreCase(item2)) {
                LogUtil.i(tag, "该指纹同时是亲情指纹，保留亲情功能");
                s = -16;
            }
        } catch (JSONException e) {
            // A missing item2 is only logged and leaves s at 0, so the flow continues.
            e.printStackTrace();
        }

        // fingerType "2" goes through modifyFingerprintAttribute with one-element arrays; any
        // other type goes through updateFingerprintAttribute with plain bytes. Both receive the
        // same id, values and validity time. The id is fingerLockId with hyphens turned into
        // spaces and parsed with radix 16, e.g. "0A-1B" is passed as "0A 1B".
        if ("2".equalsIgnoreCase(selectedFingerInfo.getString("fingerType"))) {
            XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(selectedFingerInfo.getString("fingerLockId").replace("-", " "), 16),
                    new byte[]{(byte) s}, new byte[]{-16}, validTime, new OnXIAODIBLEListener() {
                        @Override
                        public void onFailure(String errorMsg, int loglevel) {
                            businessResponse.finish(tag, false, null, errorMsg, loglevel);
                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {
                            // The server record is deleted only after the device accepts the
                            // attribute change.
                            fingerAlarmRelationDeleteOnServer();
                        }
                    });
            // Keeps the updateFingerprintAttribute call below from also being sent.
            return;
        }
        XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(selectedFingerInfo.getString("fingerLockId").replace("-", " "), 16),
                (byte) s, (byte) -16, validTime, new OnXIAODIBLEListener() {
                    @Override
                    public void onFailure(String errorMsg, int loglevel) {
                        businessResponse.finish(tag, false, errorMsg, errorMsg, loglevel);
                    }

                    @Override
                    public void onSuccess(BleLockResponse response) {
                        // Same chaining as the type "2" branch: device first, then server.
                        fingerAlarmRelationDeleteOnServer();
                    }
                });
    }

    /**
     * 删除报警关联信息
     */
    private void fingerAlarmRelationDeleteOnServer() {
        // The relation is deleted by fingerAlarmRelationID alone. alarmFingerLockId served only to
        // count the fingerprint's relations.
        ServerUnit.getInstance().delFingerAlarmRelationByRelationId(fingerAlarmRelationID, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List list, String successMsg) {
                businessResponse.finish(tag, true, list, successMsg, 4);
            }

            @Override
            public void failure(String errorMsg, int loglevel) {
                // The restore runs on every server failure, including the several-relations path
                // that never changed the device.
                resumeFingerAlarmRelationDelete(errorMsg, loglevel);
            }
        });
    }

    /**
     * 获取报警用户列表
     */
    private void getFingerAlarmUserList() {
        ServerUnit.getInstance().getFingerAlarmUserList(macAddress, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List list, String successMsg) {
                try {
                    // The relation list arrives as a JSON array string in the first list element.
                    JSONArray alarmRelationArray = new JSONArray((String) list.get(0));
                    LogUtil.i(tag, "当前设备报警关联列表=" + alarmRelationArray);
                    List<JSONObject> currentFingerAlarmRelationList = new ArrayList<>();
                    // Each entry's alarmAlarmrelation is compared case-insensitively with
                    // alarmFingerLockId. For example, entries "A1", "a1" and "B2" with id "A1"
                    // give two matches, so the device is left alone. An entry without the key
                    // throws and ends in the parse-failure report.
                    for (int i = 0; i < alarmRelationArray.length(); i++) {
                        String alarmAlarmrelationToJudge = alarmRelationArray.getJSONObject(i).getString("alarmAlarmrelation");
                        if (alarmAlarmrelationToJudge.equalsIgnoreCase(alarmFingerLockId)) {
                            currentFingerAlarmRelationList.add(alarmRelationArray.getJSONObject(i));
                        }
                    }
                    // Zero matches means this fingerprint has no relation to delete. The flow ends
                    // with level 6 and changes neither the device nor the server.
                    if (currentFingerAlarmRelationList.size() == 0) {
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_not_equals_alarm_relation_into_by_finger_lock_id_at_alarm_relation_list), 6);
                        return;
                    }
                    // The matched list is passed on only so loadFingerDetail can count it.
                    loadFingerDetail(alarmFingerLockId, alarmFingerType, currentFingerAlarmRelationList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed list or a missing key ends the flow with the parse-failure
                    // message at level 6.
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_analysis_alarm_relation_list_failure), 6);
                }
            }

            @Override
            public void failure(String errorMsg, int loglevel) {
                businessResponse.finish(tag, false, null, errorMsg, loglevel);
            }
        });
    }

    /**
     * 下载指纹信息。
     */
    private void loadFingerDetail(final String fingerLockId, final String _fingerType, final List<JSONObject> currentFingerAlarmRelationList) {
        ServerUnit.getInstance().loadFingerDetail(macAddress, fingerLockId, _fingerType, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List list, String successMsg) {
                try {
                    // The detail arrives the same way as the relation list: a JSON array string in
                    // the first element.
                    JSONArray fingerInfoArray = new JSONArray((String) list.get(0));
                    // Exactly one record is required; zero or several records end the flow as a
                    // validation failure.
                    if (fingerInfoArray.length() != 1) {
//						返回数据验证失败
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_finger_detail_validate_failure), 6);
                        return;
                    }
                    // Kept in a field because both the device step and the restore step read it
                    // later, from other callbacks.
                    selectedFingerInfo = fingerInfoArray.getJSONObject(0);
                    // JSONExceptions thrown synchronously by fingerAlarmRelationDeleteOnDevice,
                    // such as a missing fingerType or fingerLockId, also land in the catch below.
                    // They are reported as a detail parse failure.
                    if (currentFingerAlarmRelationList.size() == 1) {//该指纹只有一条规则，删除前要先在设备上禁用该指纹的报警功能
                        fingerAlarmRelationDeleteOnDevice();
                    } else {//多条规则，直接删除服务器记录
                        LogUtil.i(tag, "当前指纹有多条关联信息，直接删除服务器的记录");
                        fingerAlarmRelationDeleteOnServer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
//					指纹下载解析出错
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_finger_detail_analysis_failure), 6);

                }
            }

            @Override
            public void failure(String errorMsg, int loglevel) {
                businessResponse.finish(tag, false, null, errorMsg, loglevel);
            }
        });
    }


    /**
     * 当某一步操作失败，则恢复操作。
     */
    private void resumeFingerAlarmRelationDelete(final String errorMsg, final int _loglevel) {
        // A single try covers item5, fingerType and fingerLockId. If any is missing, no restore
        // command is sent and the outer catch reports failure.
        try {
            String item5 = selectedFingerInfo.getString("item5");
            // item3 and item2 default to "0" when absent, so a missing value only disables its
            // branch below.
            String item3 = "0";
            try {
                item3 = selectedFingerInfo.getString("item3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String item2 = "0";
            int s = 0;
            try {
                item2 = selectedFingerInfo.getString("item2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // item3 "1" takes precedence and gives 15; otherwise item2 "1" gives -16; otherwise s
            // stays 0. For example, item3 "1" with item2 "1" gives 15, whereas the delete step
            // looks only at item2.
            if ("1".equalsIgnoreCase(item3)) {
                s = 15;
            } else if ("1".equalsIgnoreCase(item2)) {
                s = -16;
            }

            // Same default and conversion as in the delete step, so both steps write the same
            // validity time.
            item5 = TextUtils.isEmpty(item5) ? "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31" : item5;
            byte[] validTime = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(item5);
            if ("2".equalsIgnoreCase(selectedFingerInfo.getString("fingerType"))) {
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(selectedFingerInfo.getString("fingerLockId").replace("-", " "), 16),
                        new byte[]{(byte) s}, new byte[]{-16}, validTime, new OnXIAODIBLEListener() {
                            @Override
                            public void finish(boolean success, Object data, String _errorMsg, int loglevel) {
                                super.finish(success, data, _errorMsg, loglevel);
                                // Reports failure with the server's original message and level,
                                // ignoring the restore command's own success flag and message.
                                businessResponse.finish(tag, false, data, errorMsg, _loglevel);
                            }

                            @Override
                            public void onFailure(String _errorMsg, int _loglevel) {

                            }

                            @Override
                            public void onSuccess(BleLockResponse response) {

                            }
                        });

                // Keeps the updateFingerprintAttribute call below from also being sent.
                return;
            }
            XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(selectedFingerInfo.getString("fingerLockId").replace("-", " "), 16),
                    (byte) s, (byte) -16, validTime, new OnXIAODIBLEListener() {
                        @Override
                        public void finish(boolean success, Object data, String _errorMsg, int loglevel) {
                            super.finish(success, data, _errorMsg, loglevel);
                            // Same reporting rule as the type "2" branch: the server's error,
                            // never the restore result.
                            businessResponse.finish(tag, false, data, errorMsg, _loglevel);
                        }

                        @Override
                        public void onFailure(String _errorMsg, int _loglevel) {

                        }

                        @Override
                        public void onSuccess(BleLockResponse response) {

                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when a stored field is missing. No restore command goes out, and failure is
            // reported with an empty data string.
            businessResponse.finish(tag, false, "", errorMsg, _loglevel);
        }

    }

    /**
     * 启动流程
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse ==  null");
        }
        // Only these three values are validated; alarmFingerType is not.
        boolean validate = businessResponse.start(tag, ServerUnit.buildObjectData(
                new String[]{"macAddress", "fingerAlarmRelationID", "alarmFingerLockId"},
                new Object[]{macAddress, fingerAlarmRelationID, alarmFingerLockId}));
        if (!validate) {
            return;
        }
        // All later steps are chained from this request's server callback, so walk returns before
        // the deletion completes.
        getFingerAlarmUserList();
    }

}
