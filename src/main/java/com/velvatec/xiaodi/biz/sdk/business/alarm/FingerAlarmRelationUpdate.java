/*
 * Links a stored fingerprint on the lock to an alarm account, keeping the lock and the server in
 * step. walk reports the start to businessResponse and then loads the fingerprint's details from
 * the server. updateFingerAttribute rewrites that fingerprint's attribute on the lock over BLE,
 * using fixed flag bytes and an all-day time range, and only then inserts the relation on the
 * server. If the server insert fails, resumeFingerAlarmRelationUpdate writes the lock's previous
 * attribute back from the loaded details and reports the server's error. selectedFingerInfo is
 * state shared across these asynchronous steps.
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

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新指纹的报警联动
 */

public class FingerAlarmRelationUpdate {
    /**
     * Log tag, and also the key passed to businessResponse.start and to every finish call, so the
     * listener can tell which operation is reporting.
     */
    private static final String tag = FingerAlarmRelationUpdate.class.getSimpleName();

    private String macAddress = null;
    private String loginUserMobile = null;
    private String fingerlockid = null;
    private String fingerlockname = null;
    private String lvPassiverelationaccount = null;
    private String lvPassiverelationaccountname = null;
    /**
     * Caller-supplied type, used for the server detail lookup and for the final server insert; the
     * choice of lock command instead reads "fingerType" from the loaded detail.
     */
    private String fingerType = null;
    private BusinessResponse businessResponse;
    /**
     * Set only when the server detail holds exactly one fingerprint; read by the lock update and
     * by the restore step, so neither may run before loadFingerDetail succeeds.
     */
    private JSONObject selectedFingerInfo = null;
    private String loginUserNickName = null;

    public FingerAlarmRelationUpdate(String macAddress,
                                     String fingerlockid,
                                     String fingerlockname,
                                     String fingerType,
                                     String loginUserMobile,
                                     String loginUserNickName,
                                     String lvPassiverelationaccount,
                                     String lvPassiverelationaccountname,
                                     BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.fingerlockid = fingerlockid;
        this.fingerlockname = fingerlockname;
        this.fingerType = fingerType;
        this.loginUserMobile = loginUserMobile;
        this.loginUserNickName = loginUserNickName;
        this.lvPassiverelationaccount = lvPassiverelationaccount;
        this.lvPassiverelationaccountname = lvPassiverelationaccountname;
        this.businessResponse = businessResponse;
    }

    /**
     * Entry point. Throws when no response listener was given; if businessResponse.start returns
     * false, the flow stops here and this class reports no finish.
     */
    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse ==  null");
        }
        // Packs the request fields as parallel name and value arrays for start, so the two arrays
        // must stay in the same order.
        Object object = ServerUnit.buildObjectData(
                new String[]{"macAddress", "loginUserMobile", "fingerlockid", "fingerlockname", "lvPassiverelationaccount", "lvPassiverelationaccountname"},
                new Object[]{
                        macAddress,
                        loginUserMobile,
                        fingerlockid,
                        fingerlockname,
                        lvPassiverelationaccount,
                        lvPassiverelationaccountname
                }
        );

        if (!businessResponse.start(tag, object))
            return;

        loadFingerDetail(macAddress, fingerType, fingerlockid);
    }

    /**
     * 加载指纹详情
     */
    private void loadFingerDetail(final String macAddress, final String fingerType, final String fingerlockid) {
        // On failure the server's message and code are passed straight through to
        // businessResponse.
        ServerUnit.getInstance().loadFingerDetail(macAddress, fingerlockid, fingerType, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String errorMsg, int errorCode) {
                businessResponse.finish(tag, false, null, errorMsg, errorCode);
            }

            @Override
            public void success(List objectList, String msg) {
                try {
                    // The first list element is parsed as JSON array text; a malformed string
                    // lands in the JSONException handler below.
                    JSONArray fingerList = new JSONArray(((String) objectList.get(0)));
                    // The loop body runs once and uses break as an early exit, so each branch ends
                    // the block.
                    while (true) {
                        // Zero matches and several matches both count as a validation failure with
                        // code 6.
                        if (!(fingerList.length() == 1)) {
                            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_finger_detail_validate_failure), 6);
                            break;
                        }

                        selectedFingerInfo = fingerList.getJSONObject(0);
                        updateFingerAttribute(fingerlockid);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_finger_detail_analysis_failure), 6);
                }
            }
        });
    }

    /**
     * 更新锁端的指纹属性，时效默认全天
     */
    private void updateFingerAttribute(String fingerlockid) {
        try {
            // The fixed range string covers 00:00:00 to 23:59:00 on weekdays 1 through 7, between
            // 2016 01 01 and 2099 12 31, so the lock entry is valid all day.
            byte[] currentUserTimeRangeByte = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek("00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31");
            LogUtil.i(tag, "\u589e\u52a0\u6307\u7eb9\u62a5\u8b66\u5173\u8054\uff0c\u65f6\u6548\u9ed8\u8ba4\u5168\u5929\nfingerlockid="
                    + fingerlockid
                    + "\ncurrentUserTimeRange=00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31\ncurrentUserTimeRangeBytes="
                    + ByteUtil.bytesToHexString(currentUserTimeRangeByte));

            // A value of "2" in the loaded detail picks modifyFingerprintAttribute with
            // one-element byte arrays; any other value uses updateFingerprintAttribute with single
            // bytes. A missing key throws JSONException and is reported as a parse failure.
            if ("2".equalsIgnoreCase(selectedFingerInfo.getString("fingerType"))) {
                // Hyphens in the id become spaces, so the id splits into two-character pairs
                // parsed in base 16; for example "01-0A" becomes "01 0A", giving bytes 0x01 and
                // 0x0A. This step writes flags 0x0f and 0x00; the restore step may write others.
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerlockid.replace("-", " "), 16),
                        new byte[]{0x0f},
                        new byte[]{0x00},
                        currentUserTimeRangeByte, new OnXIAODIBLEListener() {

                            @Override
                            public void onFailure(String error, int errorCode) {
                                businessResponse.finish(tag, false, null, error, errorCode);
                            }

                            @Override
                            public void onSuccess(BleLockResponse bleLockResponse) {
                                // The server relation is recorded only after the lock has accepted
                                // the change, so a lock failure never reaches the server.
                                addAlarmAccountRelationOnServer();
                            }
                        });
            } else {
                XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerlockid.replace("-", " "), 16),
                        (byte) 0x0f,
                        (byte) 0x00, currentUserTimeRangeByte, new OnXIAODIBLEListener() {
                            @Override
                            public void onFailure(String error, int errorCode) {
                                businessResponse.finish(tag, false, null, error, errorCode);
                            }

                            @Override
                            public void onSuccess(BleLockResponse bleLockResponse) {
                                addAlarmAccountRelationOnServer();
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_finger_detail_analysis_failure), 6);
        }
    }

    private void addAlarmAccountRelationOnServer() {
        ServerUnit.getInstance().insertFingerAlarmAccountRelationItem(macAddress,
                loginUserMobile,
                loginUserNickName,
                fingerlockid,
                fingerlockname,
                lvPassiverelationaccount,
                lvPassiverelationaccountname,
                fingerType,
                new ServerUnit.OnServerUnitListener() {
                    @Override
                    public void failure(String msg, int errorCode) {
                        // The server rejected the relation after the lock had already been
                        // changed, so the lock is rolled back. The server's message and code, not
                        // the rollback result, become the final error.
                        resumeFingerAlarmRelationUpdate(msg, errorCode);
                    }

                    @Override
                    public void success(List objectList, String msg) {
                        // The only successful end of the whole flow; the server's result list is
                        // handed back as data, with code 4.
                        businessResponse.finish(tag, true, objectList, msg, 4);
                    }
                });
    }

    /**
     * 服务器关联失败时，恢复锁端原有的指纹属性
     */
    private void resumeFingerAlarmRelationUpdate(final String errorMsg, final int errorCode) {
        try {
            // Rebuilds the lock's previous settings from the detail fetched earlier; item5 holds
            // the old time range string.
            String currentUserTimeRange = selectedFingerInfo.getString("item5");

            int firstByteInt = 0;
            int secondByteInt = 0;

            // Flag bytes are chosen by priority: item3 equal to "1" gives 0x0f and 0x00; otherwise
            // item2 equal to "1" gives 0xf0 and 0xf0; otherwise both stay 0x00.
            if ("1".equalsIgnoreCase(selectedFingerInfo.getString("item3"))) {
                firstByteInt = 0x0f;
            } else if ("1".equalsIgnoreCase(selectedFingerInfo.getString("item2"))) {
                firstByteInt = 0xf0;
                secondByteInt = 0xf0;
            }

            // An empty stored range falls back to the same all-day range that was written when the
            // relation was added.
            if (TextUtils.isEmpty(currentUserTimeRange))
                currentUserTimeRange = "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31";

            byte[] currentUserTimeRangeByte = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(currentUserTimeRange);

            if ("2".equalsIgnoreCase(selectedFingerInfo.getString("fingerType"))) {
                XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerlockid.replace("-", " "), 16),
                        new byte[]{(byte) firstByteInt},
                        new byte[]{(byte) secondByteInt},
                        currentUserTimeRangeByte, new OnXIAODIBLEListener() {

                            @Override
                            public void onFailure(String error, int code) {

                            }

                            @Override
                            public void onSuccess(BleLockResponse bleLockResponse) {

                            }

                            // The report is made in finish rather than in onFailure or onSuccess.
                            // It is always a failure carrying the original server error, with the
                            // lock response's data passed along.
                            @Override
                            public void finish(boolean isSuccess, Object data, String msg, int code) {
                                super.finish(isSuccess, data, msg, code);
                                businessResponse.finish(tag, false, data, errorMsg, errorCode);
                            }
                        });
            } else {
                XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerlockid.replace("-", " "), 16),
                        (byte) firstByteInt,
                        (byte) secondByteInt, currentUserTimeRangeByte, new OnXIAODIBLEListener() {
                            @Override
                            public void onFailure(String error, int code) {

                            }

                            @Override
                            public void onSuccess(BleLockResponse bleLockResponse) {
                            }

                            @Override
                            public void finish(boolean isSuccess, Object data, String msg, int code) {
                                super.finish(isSuccess, data, msg, code);
                                businessResponse.finish(tag, false, data, errorMsg, errorCode);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            businessResponse.finish(tag, false, null, errorMsg, errorCode);
        }
    }
}
