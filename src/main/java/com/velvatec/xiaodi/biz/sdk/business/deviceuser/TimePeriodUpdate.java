/*
 * Changes the time range in which a lock user may open the lock. It first writes the new range to
 * each of the user's fingers on the lock over BLE, and only then saves it on the server. walk
 * converts the new range to bytes, and getUserFingerList loads the fingers.
 * updateUserFingerAttribute then sends the fingers one at a time through nested callbacks, and
 * updateUserTimeSet finishes on the server. If a finger update or the server call fails,
 * resumeUpdateUserFingerAttribute writes the original range back to the fingers already changed,
 * in order, and then reports failure.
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
 * 用户有效时间更改 先改变用户下所有指纹(若有)的指纹开锁时效属性, 若指纹有效时间更改失败则向前回退所有已成功更改了时效的指纹属性
 *  若指纹不存在则直接修改用户有效时间
 */
public class TimePeriodUpdate {
    private final static String tag = "TimePeriodUpdate";

    private String macAddress;//蓝牙mac
    private String userAccount;//修改用户账号
    /**
     * Null until walk creates it. It is filled from the server response in response order, and the
     * index given to updateUserFingerAttribute points into it.
     */
    private List<JSONObject> currentUserFingerList;//当前用户的指纹信息
    /**
     * Filled only when a failure starts a rollback: with the fingers before the one that failed,
     * or, after a server failure, replaced by the full finger list itself.
     */
    private List<JSONObject> currentUserFingerListToRollback = new ArrayList<>();//需要回滚的用户的指纹信息
    private String userOriginTimeRange;//原时效
    private String userNewTimeRange;//新时效
    /**
     * Holds the range bytes sent to the lock. walk fills it from the new range, and each rollback
     * step overwrites it with the bytes of the original range before sending.
     */
    private byte[] userNewTimeRangeBytes;//新时效转换后
    private BusinessResponse businessResponse;

    public TimePeriodUpdate(String macAddress, String userAccount, String userOriginTimeRange, String userNewTimeRange
            , BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.userAccount = userAccount;
        this.userOriginTimeRange = userOriginTimeRange;
        this.userNewTimeRange = userNewTimeRange;
        this.businessResponse = businessResponse;
    }

    /**
     * 获取当前用户的指纹列表
     *
     * @param blueMac 蓝牙mac
     * @param userAccount 用户账号
     */
    private void getUserFingerList(String blueMac, String userAccount) {
        // The server returns the user's fingers as a JSON array string in the first element of the
        // result list.
        ServerUnit.getInstance().loadFingerList(blueMac, userAccount, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int errorFailureCode) {
                businessResponse.finish(tag, false, null, message, errorFailureCode);
            }

            @Override
            public void success(List obj, String message) {
                try {
                    // Each element is kept as a JSONObject; the later steps read its fingerLockId,
                    // fingerType, item2 and item3 keys.
                    JSONArray fingerA = new JSONArray((String) obj.get(0));
                    for (int i = 0; i < fingerA.length(); i++) {
                        currentUserFingerList.add(fingerA.getJSONObject(i));
                    }

                    LogUtil.i(tag, "当前用户的指纹列表：" + currentUserFingerList);
                    // With no fingers there is nothing on the lock to change or roll back, so only
                    // the server range is updated.
                    if (currentUserFingerList == null || currentUserFingerList.size() == 0) {
                        LogUtil.i(tag, "用户指纹开锁功能切换，当前用户没有指纹,直接更新服务器状态");
                        updateUserTimeSet();
                        return;
                    }
                    updateUserFingerAttribute(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_finger_data_from_server_failure),
                            6);
                }
            }
        });
    }

    /**
     * 恢复修改用户指纹属性 传入的有效属性为原用户指纹表时效
     * @param j 回滚集合中的指纹序号
     */
    private void resumeUpdateUserFingerAttribute(final int j, final String message, final int errorFailureCode) throws JSONException {
        // Rollback step j: rebuilds the attribute byte from item2/item3 of the j-th rollback entry
        // and sends the original range. On either success or failure it moves on to j+1, so one
        // lock error does not stop the rest. After the last entry it always finishes with success
        // false, carrying the message and code of the failure that started the rollback.
        String item2 = "0";
        String item3 = "0";
        JSONObject child = currentUserFingerListToRollback.get(j);

        // A missing item2 or item3 key is only logged and leaves the default "0"; with both
        // missing, the attribute byte stays 0x00.
        try {
            item3 = child.getString("item3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] fingerAttribute = new byte[]{0x00};
        try {
            item2 = child.getString("item2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // item3 is checked first: item3 "1" gives 0x0f whatever item2 holds, only item2 "1" gives
        // 0xf0, and anything else keeps 0x00.
        if ("1".equalsIgnoreCase(item3)) {
            fingerAttribute[0] = 0x0f;
        } else if ("1".equalsIgnoreCase(item2)){
            fingerAttribute[0] = (byte) 0xf0;
        }

        String orginTimerange = userOriginTimeRange;
        // The original range is used only when it splits into exactly three parts on "#". For
        // example, "08:00:00-18:00:00#1-2-3-4-5#2020 01 01-2020 12 31" is kept, while an empty
        // value or one with two parts falls back to the all-day default.
        try {
            // 原时效缺失或格式不对时使用默认时效
            userNewTimeRangeBytes = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(TextUtils.isEmpty(orginTimerange) || orginTimerange.split("#").length != 3 ?
                    "00:00:00-23:59:00#1-2-3-4-5-6-7#2016 01 01-2099 12 31" : orginTimerange);
        }catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(tag,"时效参数转换为字节数据异常");
            // If the range cannot be converted, no finger is restored and the failure that started
            // the rollback is reported at once.
            businessResponse.finish(tag, false, null, message, errorFailureCode);
            return;
        }
        // Finger type "2" goes through modifyFingerprintAttribute, with the attribute passed as an
        // array; every other type goes through updateFingerprintAttribute, with a single byte.
        if ("2".equalsIgnoreCase(child.getString("fingerType"))) {//指静脉有限时效有效属性
            // The dash-separated lock id has its dashes turned into spaces before it is parsed in
            // base 16; for example, "0A-1B" becomes "0A 1B".
            XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerListToRollback.get(j).getString("fingerLockId").replace
                    ("-", " "), 16), fingerAttribute, new byte[]{(byte) 0xf0}, userNewTimeRangeBytes, new OnXIAODIBLEListener() {
                @Override
                public void onFailure(String err, int code) {
                    try {
                        LogUtil.i(tag, "取消更新第" + (j + 1) + "个指纹属性失败," + err);
                        // Advancing on failure as well as on success keeps the rollback going. For
                        // example, with two entries, a failure at j=0 still restores j=1 before
                        // finishing.
                        if (j != currentUserFingerListToRollback.size() - 1) {
                            resumeUpdateUserFingerAttribute(j + 1, message, errorFailureCode);
                            return;
                        }

                        LogUtil.i(tag, "取消更新指纹属性完成");
                        businessResponse.finish(tag, false, null, message, errorFailureCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        businessResponse.finish(tag, false, null, message, errorFailureCode);
                    }
                }

                @Override
                public void onSuccess(BleLockResponse bleLockResponse) {
                    try {
                        LogUtil.i(tag, "取消更新第" + (j + 1) + "个指纹属性成功");
                        if (j != currentUserFingerListToRollback.size() - 1) {
                            resumeUpdateUserFingerAttribute(j + 1, message, errorFailureCode);
                            return;
                        }

                        LogUtil.i(tag, "取消更新指纹属性完成");
                        // The final finish passes the last BLE response but still reports success
                        // false, because the change as a whole did not take effect.
                        businessResponse.finish(tag, false, bleLockResponse, message, errorFailureCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        businessResponse.finish(tag, false, null, message, errorFailureCode);
                    }
                }
            });
            // Returning here stops the command below from also being sent for the same type "2"
            // finger.
            return;
        }
        XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerListToRollback.get(j).getString("fingerLockId").replace
                ("-", " "), 16), fingerAttribute[0], (byte) 0xf0, userNewTimeRangeBytes, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String err, int code) {
                try {
                    LogUtil.i(tag, "取消更新第" + (j + 1) + "个指纹属性失败," + err);
                    if (j != currentUserFingerListToRollback.size() - 1) {
                        resumeUpdateUserFingerAttribute(j + 1, message, errorFailureCode);
                        return;
                    }

                    LogUtil.i(tag, "取消更新指纹属性完成");
                    businessResponse.finish(tag, false, null, message, errorFailureCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, message, errorFailureCode);
                }
            }

            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                try {
                    LogUtil.i(tag, "取消更新第" + (j + 1) + "个指纹属性成功");
                    if (j != currentUserFingerListToRollback.size() - 1) {
                        resumeUpdateUserFingerAttribute(j + 1, message, errorFailureCode);
                        return;
                    }

                    LogUtil.i(tag, "取消更新指纹属性完成");
                    businessResponse.finish(tag, false, bleLockResponse, message, errorFailureCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, message, errorFailureCode);
                }
            }
        });
    }

    /**
     *  用户指纹时效属性 更新
     * @param i 指纹序号
     */
    private void updateUserFingerAttribute(final int i) throws JSONException {
        // Update step i: sends the new range for finger i with its attribute byte, and on success
        // recurses to i+1, so the fingers are changed one after another. After the last finger the
        // server is updated. A JSONException from a missing fingerType or fingerLockId goes to the
        // caller, whose catch reports the failure with code 6.
        String item2 = "0";
        String item3 = "0";
        byte[] fingerAttribute = new byte[]{0x00};
        JSONObject child = currentUserFingerList.get(i);

        try {
            item3 = child.getString("item3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item2 = child.getString("item2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("1".equalsIgnoreCase(item3)) {
            fingerAttribute[0] = 0x0f;
        } else if ("1".equalsIgnoreCase(item2)) {
            fingerAttribute[0] = (byte) 0xf0;
        }

        if ("2".equalsIgnoreCase(child.getString("fingerType"))) { //指静脉特殊处理
            XiaodiLockCommands.modifyFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerList.get(i).getString("fingerLockId").replace
                    ("-", " "), 16), fingerAttribute, new byte[]{(byte) 0xf0}, userNewTimeRangeBytes, new OnXIAODIBLEListener() {

                @Override
                public void onFailure(String err, int code) {
                    try {
                        LogUtil.i(tag, "更新第" + (i + 1) + "个指纹属性失败," + err);
                        // Finger i itself failed, so it is not in the rollback list. For example,
                        // with three fingers and a failure at i=2, fingers 0 and 1 are restored; a
                        // failure at i=0 leaves the list empty and finishes at once with code 6.
                        currentUserFingerListToRollback.clear();
                        for (int j = 0; j < i; j++) { //第i个指纹更新失败，无需回滚，所以不在回滚集合中
                            currentUserFingerListToRollback.add(currentUserFingerList.get(j));
                        }
                        if (currentUserFingerListToRollback.size() > 0) {
                            resumeUpdateUserFingerAttribute(0, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                            return;
                        }
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                6);
                    }
                }

                @Override
                public void onSuccess(BleLockResponse bleLockResponse) {
                    try {
                        LogUtil.i(tag, "更新第" + (i + 1) + "个指纹属性成功");
                        // The next finger is started only from this success callback, so BLE
                        // commands for different fingers are never sent in parallel.
                        if (i != currentUserFingerList.size() - 1) {
                            updateUserFingerAttribute(i + 1);
                            return;
                        }

                        LogUtil.i(tag, "指纹属性更新完成");
                        //修改服务器用户时效
                        updateUserTimeSet();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure),
                                6);
                    }
                }
            });
            // Returning here stops the command below from also being sent for a type "2" finger.
            return;
        }
        // For every other type the same steps run through updateFingerprintAttribute, which takes
        // the attribute as a single byte instead of an array.
        XiaodiLockCommands.updateFingerprintAttribute(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(currentUserFingerList.get(i).getString("fingerLockId").replace
                ("-", " "), 16), fingerAttribute[0], (byte) 0xf0, userNewTimeRangeBytes, new OnXIAODIBLEListener() {

            @Override
            public void onFailure(String err, int code) {
                try {
                    LogUtil.i(tag, "更新第" + (i + 1) + "个指纹属性失败," + err);
                    // Cleared first so that the rollback list holds only fingers 0 to i-1 of this
                    // run.
                    currentUserFingerListToRollback.clear();
                    for (int j = 0; j < i; j++) { //第i个指纹更新失败，无需回滚，所以不在回滚集合中
                        currentUserFingerListToRollback.add(currentUserFingerList.get(j));
                    }
                    if (currentUserFingerListToRollback.size() > 0) {
                        resumeUpdateUserFingerAttribute(0, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                        return;
                    }
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                }
            }

            @Override
            public void onSuccess(BleLockResponse bleLockResponse) {
                try {
                    LogUtil.i(tag, "更新第" + (i + 1) + "个指纹属性成功");
                    if (i != currentUserFingerList.size() - 1) {
                        updateUserFingerAttribute(i + 1);
                        return;
                    }

                    LogUtil.i(tag, "指纹属性更新完成");
                    //修改服务器用户时效
                    updateUserTimeSet();
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_update_finger_attribute_failure), 6);
                }
            }
        });
    }

    /**
     * 更新服务器用户授权时效
     */
    private void updateUserTimeSet() {
        // The server receives the new range as the original text, not as the converted bytes. This
        // runs only after every finger succeeded, or when the user had no fingers.
        ServerUnit.getInstance().updateUserOpenTimeSet(macAddress, userAccount, userNewTimeRange, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, final int responseCode) {
                try {
                    LogUtil.i(tag, "服务器更新用户时效失败," + message);

                    // Every finger was already changed on the lock, so the whole list becomes the
                    // rollback list (the same object, not a copy) and is restored from index 0.
                    // With no fingers, the server failure is reported directly.
                    currentUserFingerListToRollback = currentUserFingerList;
                    if (currentUserFingerListToRollback.size() > 0) {
                        resumeUpdateUserFingerAttribute(0, message, responseCode);
                        return;
                    }
                    businessResponse.finish(tag, false, null, message, responseCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, message, responseCode);
                }
            }

            @Override
            public void success(List obj, String b) {
                // Success reports the server's hint text with code 4 and no result object.
                businessResponse.finish(tag, true, null, b, 4);
            }
        });
    }

    public void walk() {
        // A missing callback target is rejected before any request is sent.
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        // When start returns false, nothing is sent and finish is never called for this task.
        boolean started = businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "userAccount"}, new Object[]{macAddress, userAccount}));
        if (!started) {
            return;
        }

        // The new range is converted once, up front, and reused for every finger; unlike in the
        // rollback path, no default range is substituted here.
        userNewTimeRangeBytes = BusinessUtil.parseTimeAsDoubleYearMonthDayHourMinuteSecondAndWeek(userNewTimeRange);
        // Created here because getUserFingerList appends to this list rather than assigning a new
        // one.
        if (currentUserFingerList == null) {
            currentUserFingerList = new ArrayList<>();
        }
        getUserFingerList(macAddress, userAccount);
    }
}
