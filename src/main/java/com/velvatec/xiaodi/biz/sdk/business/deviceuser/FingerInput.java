/*
 * Runs fingerprint enrollment for one lock user over BLE and, when a network is present, records
 * the result on the server. walk validates the inputs and the finger quota, then initFingerInput
 * starts template collection. When collection completes, updateUserSingleFingerAttribute writes
 * the time range and alarm mode to the lock. After that write, online mode uploads through
 * addUserFingerInfoAsync, while offline mode reports success straight away (after
 * confirmFingerInput on newer firmware). Failures go through handlerErrorWithLoglevel or
 * handleFingerInputFailureEvent. On newer firmware these disconnect the lock; on older firmware
 * they delete the partial fingerprint from the lock, and a failed device confirmation after an
 * online upload removes the server record.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceuser;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.base.util.net.BeanUtil;
import com.base.util.net.NoHttpUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLECollectFingerListener;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.DisconnectLockImmediately;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 录入指纹 业务
 */
public class FingerInput {

    private static final String tag = FingerInput.class.getSimpleName();


    /**
     * Device and user parameters from the constructor, validated in walk and passed back unchanged
     * to onInputSuccessOffline.
     */
    private String macAddress;
    private String softwareVersion;
    private String meterType;
    private String usedFinderNum;
    private String loginUserMobile;
    private String userAccount;
    private String userNickName;
    private String userTimeRange;
    private String userOpenType;
    private String userLoveAlarmFlag;

    //指纹录入数据
    private long fingerCollectionCount = 0;
    /**
     * Fingerprint ID assembled from the collection callbacks as dash-separated segments; it is
     * recreated on each initFingerInput so a new run starts empty.
     */
    private StringBuilder generatedFingerIDBuilder;
    /**
     * Complete ID, set only when collection reaches count 6; it is reused for the attribute write
     * and the offline success callback.
     */
    private String fingerLockId;
    /**
     * Single object deserialized from the server reply, handed to onInputSuccessOnline after the
     * upload or after device confirmation.
     */
    private Object fingerObjectFromServer;
    /**
     * ID derived from the builder at rollback time, padded to three segments before it is sent to
     * the lock.
     */
    private String fingerIDToDelete;


    /**
     * Set to false by walk when no network is available and never set back, so one run stays
     * entirely online or entirely offline.
     */
    private boolean online = true;
    /**
     * Target type for deserializing the server's finger record list.
     */
    private Class clazz;
    private OnFingerInputListener onFingerInputListener;

    /**
     * Note the parameter order: userLoveAlarmFlag comes before userOpenType, unlike the field
     * declarations, so callers must pass them in this order.
     */
    public FingerInput(String macAddress, String softwareVersion, String meterType, String usedFinderNum, String loginUserMobile, String userAccount, String userNickName, String userTimeRange, String userLoveAlarmFlag, String userOpenType, Class clazz, OnFingerInputListener onFingerInputListener) {
        this.macAddress = macAddress;
        this.softwareVersion = softwareVersion;
        this.meterType = meterType;
        this.usedFinderNum = usedFinderNum;
        this.loginUserMobile = loginUserMobile;
        this.userAccount = userAccount;
        this.userNickName = userNickName;
        this.userTimeRange = userTimeRange;
        this.userLoveAlarmFlag = userLoveAlarmFlag;
        this.userOpenType = userOpenType;
        this.clazz = clazz;
        this.onFingerInputListener = onFingerInputListener;
    }

    //0.1 添加录入的指纹信息到服务器
    private void addUserFingerInfoAsync(final String fingerID, final String fingerName) {

        // No finger record ID is sent, so the server creates a new record for this fingerprint
        // name and lock ID.
        ServerUnit.getInstance().updateFingerInfo(macAddress, loginUserMobile, userAccount, fingerName, fingerID, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void success(List data, String _loadingText) {
                String notice = XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure);
                JSONObject jsonObject = null;
                try {
                // The first raw JSON object is kept beside the deserialized bean because its "id"
                // field is needed if the device later rejects the confirmation.
                JSONArray jsonArray = new JSONArray((String) data.get(0));
                jsonObject = jsonArray.getJSONObject(0); //用于指纹录入完成后的最终确认

                    List list = BeanUtil.antiSerializationJsonString((String) data.get(0), clazz);
                    // Anything other than exactly one record, including null, is treated as a
                    // parse failure and takes the normal failure path.
                    if (list == null || list.size() != 1) {
                        handlerErrorWithLoglevel(notice, 6);
                        return;
                    }
                    fingerObjectFromServer = list.get(0);
                    // Newer firmware needs an explicit device confirmation before success is
                    // reported; older firmware is finished once the server has the record.
                    if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
                        confirmFingerInput(jsonObject);
                        return;
                    }
                    onFingerInputListener.onInputSuccessOnline(fingerObjectFromServer);
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerErrorWithLoglevel(notice, 6);
                }
            }

            @Override
            public void failure(String message, int _loglevel) {
                handlerErrorWithLoglevel(message,_loglevel);
            }
        });
    }

    //0.2 确认录入的指纹有效性
    private void confirmFingerInput(final JSONObject userFingerinfo) {
        XiaodiLockCommands.confirmAddFingerprint(macAddress, new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                LogUtil.i(tag, "确认指纹录入，设备返回成功");
                if (!online) {
                    // The count reported is one more than usedFinderNum, e.g. "3" becomes "4"; the
                    // parse cannot fail here because walk already rejected non-numeric values.
                    onFingerInputListener.onInputSuccessOffline(macAddress, softwareVersion, "" + (Integer.valueOf(usedFinderNum) + 1), loginUserMobile, userAccount, userNickName, userTimeRange, userLoveAlarmFlag, fingerLockId);
                    return;
                }
                onFingerInputListener.onInputSuccessOnline(fingerObjectFromServer);
            }

            @Override
            public void onFailure(String message, int _loglevel) {
                LogUtil.i(tag, "确认指纹录入，设备返回失败，" + message);
                // In offline mode userFingerinfo is null, so this early return ensures the server
                // rollback below is only reached with a real record.
                if (!online) {
                    onFingerInputListener.onError(message, _loglevel);
                    return;
                }
                // Online, the device refused confirmation after the server already stored the
                // finger, so the server record is deleted before the error is reported.
                deleteUserFingerInfoServer(userFingerinfo, XiaodiSdkLibInit.application.getString(R.string.on_confirm_input_finger_failure), 6);
            }
        });
    }

    //0.3 如果 确认指纹录入失败,删除服务器上的指纹信息
    private void deleteUserFingerInfoServer(JSONObject jsonObject, final String message, final int _loglevel) {
        try {
            ServerUnit.getInstance().deleteFinger(jsonObject.getString("id"), "1", new ServerUnit.OnServerUnitListener() {
                @Override
                public void success(List data, String _loadingText) {
                    LogUtil.e(tag, "确认指纹录入，设备返回失败，服务器回滚成功," + _loadingText);
                    onFingerInputListener.onError(message, _loglevel);
                }

                @Override
                public void failure(String errmsg, int errLoglevel) {
                    LogUtil.e(tag, "确认指纹录入，设备返回失败，服务器回滚失败," + errmsg);
                    // The caller still gets the original message, but the level is forced to 6
                    // because server and lock now disagree.
                    onFingerInputListener.onError(message, 6);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            onFingerInputListener.onError(XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure), 6);
        }
    }


    //0.4 无需关关联到服务器处理的指纹录入失败回滚接口
    private void handleFingerInputFailureEvent(final String message, final int _loglevel) {
        // Snapshot of the collected segments; the builder ends with "-" whenever collection
        // stopped before the sixth count.
        fingerIDToDelete = generatedFingerIDBuilder.toString();
        LogUtil.i(tag, "当前指纹采集次数:" + fingerCollectionCount + ",要删除的指纹ID=" + fingerIDToDelete);

        // Rollback is only attempted when at least one template step was counted and some segment
        // text exists; otherwise a separate "nothing to delete" error is reported.
        if (fingerCollectionCount > 0 && !TextUtils.isEmpty(fingerIDToDelete)) { //错位到6次的,即完整的单次指纹录入失败要回滚

            // 不完整的指纹ID用第一段补足为三段
            if (fingerIDToDelete.endsWith("-")) {
                // Padding assumes 11-character segments. With the last dash at 23, "A-B-" becomes
                // "A-B-A"; with the last dash at 11, "A-" becomes "A-A-A". Any other partial
                // length is sent unpadded.
                if (fingerIDToDelete.lastIndexOf("-") == 23) {
                    String theFinal = fingerIDToDelete.split("-")[0];
                    fingerIDToDelete += theFinal;
                } else if (fingerIDToDelete.lastIndexOf("-") == 11) {
                    String theFinal = fingerIDToDelete.split("-")[0];
                    fingerIDToDelete += theFinal;
                    fingerIDToDelete += "-" + theFinal;
                }
            }

            LogUtil.i(tag,"正在删除录入失败的指纹片段, fingerIDToDelete = " + fingerIDToDelete);
            // Dashes become spaces so the ID can be parsed as space-separated two-character hex
            // tokens into the byte array the lock command takes.
            XiaodiLockCommands.deleteFingerprint(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerIDToDelete.replace("-", " "), 16), new OnXIAODIBLEListener() {
                @Override
                public void onSuccess(BleLockResponse bleLockResponse) {
                    LogUtil.i(tag,"锁上录入失败的指纹已删除,指纹ID=" + fingerIDToDelete);
                }

                @Override
                public void onFailure(String errorMessage, int loglevel) {
                    LogUtil.i(tag,"锁上录入失败的指纹删除失败");

                }

                @Override
                public void finish(boolean isSuccess, Object o, String resultMessage, int resultLoglevel) {
                    super.finish(isSuccess, o, resultMessage, resultLoglevel);
                    // The caller's error is raised from finish, not from onSuccess or onFailure,
                    // so the delete result is only logged and the original message and level are
                    // passed through.
                    onFingerInputListener.onError(message, _loglevel);
                }
            });
            return;
        }
        // Reached when collection never progressed, e.g. a failure before the first segment
        // arrived.
        onFingerInputListener.onError(XiaodiSdkLibInit.application.getString(R.string.on_no_finger_can_be_delete_exception), 6);

    }

    //0.5 指纹录入失败时的处理: 新协议断开锁连接后回调错误, 旧协议回滚锁上的指纹片段
    private void handlerErrorWithLoglevel(final String message, final int _loglevel) {
        // Newer firmware does not roll back the partial fingerprint; it drops the BLE connection
        // and reports the error once the disconnect finishes.
        if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
            DisconnectLockImmediately disconnectLockImmediately = new DisconnectLockImmediately(macAddress, new BusinessResponse() {
                @Override
                public void finish(String type, boolean successful, Object data, String resultMessage, int resultLoglevel) {
                    super.finish(type, successful, data, resultMessage, resultLoglevel);
                    onFingerInputListener.onError(message, _loglevel);
                }
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailure(String errorMessage, int errorLoglevel) {
                }
            });
            disconnectLockImmediately.walk();
            return;
        }
        handleFingerInputFailureEvent(message, _loglevel);
    }


    //0.6 启动指纹录入
    private void initFingerInput() {
        // Counters and the ID builder are reset on every start so that a rollback never sees
        // segments from an earlier attempt.
        fingerCollectionCount = 0;
        generatedFingerIDBuilder = new StringBuilder();
        OnXIAODIBLECollectFingerListener onXIAODIBLECollectFingerListener = new OnXIAODIBLECollectFingerListener() {

            @Override
            public void onCollectSuccess(String fingerID, long templateCollectionSucceedCount, BleLockResponse bleLockResponse) {
                LogUtil.e(tag, "开始录入指纹, 已录入次数=" + templateCollectionSucceedCount + ",当前形成的指纹ID=" + generatedFingerIDBuilder.toString());
                // Counts below 6 are intermediate steps: each segment is appended with a trailing
                // "-" and shown to the UI as the partial ID.
                if (templateCollectionSucceedCount < 6) { //模板采集中
                    generatedFingerIDBuilder.append(fingerID).append("-");
                    fingerCollectionCount = templateCollectionSucceedCount;

                    LogUtil.e("tag, 正在录入指纹，已录入次数=" + templateCollectionSucceedCount + ",当前形成的指纹ID=" + generatedFingerIDBuilder.toString());
                    onFingerInputListener.onCollectting(templateCollectionSucceedCount, generatedFingerIDBuilder.toString());
                } else if (templateCollectionSucceedCount == 6) { //模板采集成功

                    // The sixth step appends its segment without a dash, which completes the ID.
                    generatedFingerIDBuilder.append(fingerID);
                    LogUtil.e(tag, "指纹录入成功, 已录入次数=" + templateCollectionSucceedCount + ",当前形成的指纹ID=" + generatedFingerIDBuilder.toString());
                    fingerLockId = generatedFingerIDBuilder.toString();
                    // A valid lock ID has exactly three dash-separated segments; anything else is
                    // an error, rolled back on the lock only for older firmware.
                    if (fingerLockId.split("-").length != 3) {
                        if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
                            onFingerInputListener.onError(XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_lock_id_exception), 6);
                            return;
                        }
                        handleFingerInputFailureEvent(XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_lock_id_exception), 6);
                        return;
                    }
                    onFingerInputListener.onCollectFinish(fingerLockId);

                    // The display name numbers the new finger after those already used, e.g.
                    // usedFinderNum "2" gives "指纹3".
                    String fingerName = "指纹" + (Integer.valueOf(usedFinderNum) + 1);
                    updateUserSingleFingerAttribute(fingerLockId, fingerName);
                }
            }

            @Override
            public void onTemplateCollectSuccess(long templateCollectionSucceedCount, BleLockResponse bleLockResponse) {
                //首次 返回 0
                fingerCollectionCount = templateCollectionSucceedCount;
                // A count of 0 is the first callback and marks the start of enrollment rather than
                // progress.
                if (0==templateCollectionSucceedCount){
                    onFingerInputListener.onInputStart();

                    return;
                }
                onFingerInputListener.onCollectting(templateCollectionSucceedCount, generatedFingerIDBuilder.toString());
            }

            @Override
            public void onCollectFailure(String message, int _loglevel) {
                // Newer firmware reports collection failures directly; older firmware first
                // deletes any segments already written to the lock.
                if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
                    onFingerInputListener.onError(message,_loglevel);
                    return;
                }
                handleFingerInputFailureEvent(message, _loglevel);
            }
        };
        // Firmware version selects the collection command; both variants share the same listener
        // and state.
        if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
            XiaodiLockCommands.addFingerprintBetter(macAddress, onXIAODIBLECollectFingerListener);
            return;
        }
        XiaodiLockCommands.addFingerprint(macAddress, onXIAODIBLECollectFingerListener);
    }

    //0.7向锁上写入指纹数据,生效时间段,启动闹铃
    private void updateUserSingleFingerAttribute(final String fingerLockId, final String fingerName) {
        // The default allows all day on every weekday over a wide date span; userTimeRange
        // replaces it only when it has exactly three "#"-separated parts.
        String lockFingerControlTime = "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31";
        if (!TextUtils.isEmpty(userTimeRange) && userTimeRange.split("#").length == 3) {
            lockFingerControlTime = userTimeRange;
        }
        byte[] timeRange = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(lockFingerControlTime);

        // Control mode is 0xF0 when the alarm flag is exactly "1", and 0x00 for any other value,
        // including null.
        byte controlMode = (byte) 0x00;
        if ("1".equals(userLoveAlarmFlag)) { //有效的闹铃
            controlMode = (byte) 0xF0;
        }
        XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerLockId.replace("-", " "), 16), controlMode, (byte) 0xF0, timeRange, new OnXIAODIBLEListener() {
            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                LogUtil.i(tag, "更新指纹属性成功,指纹ID=" + fingerLockId);
                // Offline, newer firmware still needs the device confirmation; older firmware
                // reports offline success right after the attribute write.
                if (!online) {
                    if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
                        confirmFingerInput(null);
                        return;
                    }
                    onFingerInputListener.onInputSuccessOffline(macAddress, softwareVersion, "" + (Integer.valueOf(usedFinderNum) + 1), loginUserMobile, userAccount, userNickName, userTimeRange, userLoveAlarmFlag, fingerLockId);
                    return;
                }
                // Online, the server upload comes only after the lock has accepted the attributes,
                // so a failed write never leaves a server record behind.
                addUserFingerInfoAsync(fingerLockId, fingerName);
            }

            @Override
            public void onFailure(String message, int _loglevel) {
                LogUtil.i(tag, "更新指纹属性失败，" + message);
                if (BusinessUtil.supportNewFunctionAfter_20161201(softwareVersion)) {
                    onFingerInputListener.onError(message, _loglevel);
                    return;
                }
                handleFingerInputFailureEvent(message, _loglevel);
            }
        });
    }

    /**
     * 开始录入指纹
     */
    public void walk() {
        // A missing listener is a programming error and throws, because every result of this flow
        // is delivered only through the listener.
        if (onFingerInputListener == null) {
            throw new IllegalArgumentException("onFingerInputListener == null");
        }
        // Validation failures are reported with level 4 and stop the flow before any BLE or
        // network work.
        String noticeMessage = BusinessValidation.validateFingerInput(ServerUnit.buildObjectData(
                new String[]{"macAddress", "softwareVersion", "usedFinderNum","loginUserMobile", "userAccount", "userTimeRange", "userOpenType"}, //param name
                new Object[]{macAddress, softwareVersion, usedFinderNum,loginUserMobile, userAccount, userTimeRange, userOpenType}  //param value

        ));
        if (!TextUtils.isEmpty(noticeMessage)) {
            onFingerInputListener.onError(noticeMessage, 4);
            return;
        }

        //校验设备允许录入的最大指纹个数已经录入的指纹个数
        try {
        // The quota check rejects enrollment when the used count has reached the model's maximum,
        // e.g. used 5 with max 5; a non-numeric count is reported with level 6.
        int usedFingerCount = Integer.parseInt(usedFinderNum);
        int maxFingerNumber = BusinessUtil.getMaxFingerNumber(meterType);
        if (usedFingerCount >= maxFingerNumber) {
            onFingerInputListener.onError(XiaodiSdkLibInit.application.getString(R.string.finger_num_reach_to_max_num), 4);
            return;
        }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            onFingerInputListener.onError(XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_num_used_failure), 6);
            return;
        }

        // Network availability is checked once here, and it decides whether the whole run uses the
        // online or the offline success path.
        if (!NoHttpUtil.checkNetworkAvailable(XiaodiSdkLibInit.application)) {
            online = false;
        }
        //开启指纹录入
        initFingerInput();
    }

    //对UI层暴露的 指纹录入事件监听器
    public interface OnFingerInputListener {
        void onInputStart();

        /**
         * fingerID is the partial dash-joined ID collected so far, not a complete lock ID.
         */
        void onCollectting(long templateCollectionSucceedCount, String fingerID);

        /**
         * Called with the complete three-segment ID before the attributes are written, so success
         * is not yet final.
         */
        void onCollectFinish(String fingerID);

        void onInputSuccessOnline(Object fingerObject); //服务器同步成功

        /**
         * usedFingerCount already includes the new finger, i.e. usedFinderNum plus one.
         */
        void onInputSuccessOffline(String macAddress, String softwareVersion, String usedFingerCount, String loginUserMobile, String userAccount, String userNickName, String userTimeRange, String userLoveAlarmFlag, String fingerID); //离线录入成功

        /**
         * Every failure path ends here exactly once, after any rollback or disconnect has
         * finished.
         */
        void onError(String message, int loglevel);
    }

}
