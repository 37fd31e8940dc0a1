/*
 * Removes one lock from a smart key by rebuilding the key's lock list. It loads from the server
 * the locks registered to the key and drops the entries whose lockMac matches lockmac. It then
 * wipes the key with CleanSmartKey and re-registers each remaining lock in order with
 * AddDeviceOnSmartKey. toWriteBackDeviceList is filled by the server callback and read by the
 * later steps, so the steps must run in that order. Each nested operation reports to its own
 * anonymous BusinessResponse, which forwards failures here. Success is reported once, either after
 * the last re-registration or straight after the wipe when no lock is left.
 */
package com.velvatec.xiaodi.biz.sdk.business.smartkey;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能钥匙下删除一个设备，因为智能钥匙有多个设备，删除其中一个需要把其他的设备再添加
 * 删除的动作=先把后端维护的当前智能钥匙下的重新与之关联的设备组保存起来，重置智能钥匙，把保存到的设备组again添加智能钥匙。
 */
public class DeleteDeviceOnSmartKey {

    private static final String tag = DeleteDeviceOnSmartKey.class.getSimpleName();

    private String smartKeyName;// 智能钥匙名
    private String lockmac;// 蓝牙从机的mac地址
    private String mobile;// 注册智能钥匙的手机号
    private String lockChannelPwd;// 蓝牙主从信道密码;
    /**
     * Each entry is a server JSON object; "lockMac" and "keyCode" are read from it later.
     */
    private List<JSONObject> toWriteBackDeviceList = new ArrayList<>();
    private BusinessResponse businessResponse;

    public DeleteDeviceOnSmartKey(String smartKeyName, String lockmac, String mobile, String lockChannelPwd,
                                  BusinessResponse businessResponse) {
        this.smartKeyName = smartKeyName;
        this.lockmac = lockmac;
        this.mobile = mobile;
        this.lockChannelPwd = lockChannelPwd;
        this.businessResponse = businessResponse;
    }

    /**
     * Re-registration is chained through callbacks, not a loop. With three entries, index 0
     * succeeds and starts 1, then 2; at index 2, 2 == size - 1, so the flow finishes with true. A
     * failure at any index ends the flow, and later entries are not attempted.
     */
    private void addDeviceOnSmartKey(final int index) {
        try {
            // Each entry's keyCode is used as the smart key name, and the same mobile and
            // lockChannelPwd are used for every lock.
            new AddDeviceOnSmartKey(toWriteBackDeviceList.get(index).getString("keyCode"), mobile,
                    toWriteBackDeviceList.get(index).getString("lockMac"), lockChannelPwd, new BusinessResponse() {
                @Override
                public void onFailure(String message, int code) {
                    DeleteDeviceOnSmartKey.this.businessResponse.finish(DeleteDeviceOnSmartKey.tag, false, null, message, code);
                }

                @Override
                public void onSuccess(Object resultScene) {
                    if (index < (DeleteDeviceOnSmartKey.this.toWriteBackDeviceList.size() - 1)) {
                        DeleteDeviceOnSmartKey.this.addDeviceOnSmartKey(index + 1);
                    } else {
                        DeleteDeviceOnSmartKey.this.businessResponse.finish(DeleteDeviceOnSmartKey.tag, true, null, null, 4);
                    }
                }
            }).walk();
        } catch (JSONException e) {
            // getString throws JSONException when an entry lacks "keyCode" or "lockMac"; this is
            // reported as failure code 6.
            e.printStackTrace();
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_device_list_data_relation_to_smart_key_failure), 6);
        }
    }

    /**
     * The wipe happens only after the list has been loaded and filtered, so the locks to restore
     * are known before the key is reset.
     */
    private void delete() {
        new CleanSmartKey(smartKeyName, new BusinessResponse() {
            @Override
            public void onFailure(String message, int code) {
                DeleteDeviceOnSmartKey.this.businessResponse.finish(DeleteDeviceOnSmartKey.tag, false, null, message, code);
            }

            @Override
            public void onSuccess(Object resultScene) {
                // 已经空了 判断一下是否存在需要重新添加回去的锁；
                if (DeleteDeviceOnSmartKey.this.toWriteBackDeviceList == null || DeleteDeviceOnSmartKey.this.toWriteBackDeviceList.size() == 0) {
                    // The list can be empty here when the key held only the deleted lock; the flow
                    // then succeeds right after the wipe.
                    DeleteDeviceOnSmartKey.this.businessResponse.finish(DeleteDeviceOnSmartKey.tag, true, null, null, 4);
                } else {
                    DeleteDeviceOnSmartKey.this.addDeviceOnSmartKey(0);
                }
            }
        }).walk();
    }

    private void loadDeviceListBySmartKeyName() {
        ServerUnit.getInstance().querySmartkeyRelation(smartKeyName, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int code) {
                businessResponse.finish(tag, false, null, message, code);
            }

            @Override
            public void success(List list, String message) {
                try {
                    // The first list element is expected to be a JSON array string; an empty list,
                    // a wrong type or bad JSON throws and is handled by the catch below as failure
                    // code 6.
                    JSONArray jsonArr = new JSONArray((String) list.get(0));
                    for (int i = 0; i < jsonArr.length(); i++) {
                        toWriteBackDeviceList.add(jsonArr.getJSONObject(i));
                    }
                    // Emptiness is checked before filtering, so an empty server list fails, while
                    // a list holding only the deleted lock goes on to the wipe.
                    if (toWriteBackDeviceList == null || toWriteBackDeviceList.size() == 0) {// 空就按失败处理
                        businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_device_list_data_relation_to_smart_key_failure), 6);
                        return;
                    }
                    LogUtil.i(tag, "根据智能钥匙名称获取注册的设备列表信息,转换之前=" + String.valueOf(toWriteBackDeviceList));
                    // 删除当前被删除设备与智能钥匙的关系数据，所以需要进行remove操作
                    Iterator<JSONObject> iter = toWriteBackDeviceList.iterator();
                    // Removing through the iterator avoids ConcurrentModificationException. The
                    // comparison ignores case, so "aa:bb" matches "AA:BB", and every matching
                    // entry is removed.
                    while (iter.hasNext()) {
                        JSONObject lockjsonobj = iter.next();
                        if (lockjsonobj.getString("lockMac").equalsIgnoreCase(lockmac)) {
                            iter.remove();
                        }
                    }
                    LogUtil.i(tag, "根据智能钥匙名称获取注册的设备列表信息,去除钥匙下当前设备的相关信息列表,转换之后=" + String.valueOf(toWriteBackDeviceList));
                    delete();
                } catch (Exception e) {
                    // This also catches a JSONException from getString on an entry without
                    // "lockMac".
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_parse_device_list_data_relation_to_smart_key_failure), 6);
                }
            }
        });
    }

    public void walk() {
        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }
        String[] keys = new String[]{"smartKeyName", "lockmac", "mobile", "lockChannelPwd"};
        Object[] values = new Object[]{smartKeyName, lockmac, mobile, lockChannelPwd};
        if (businessResponse.start(tag, ServerUnit.buildObjectData(keys, values))) {
            loadDeviceListBySmartKeyName();
        }
    }

}
