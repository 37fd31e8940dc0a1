/*
 * Deletes one fingerprint, first on the lock over BLE and then on the server. walk requires both a
 * fingerprint id and a lock-side id. The lock-side id is a dash-separated hex string that is sent
 * to the lock as bytes. Fingerprint type "2" uses a different lock delete command from all other
 * types. The server record is deleted only after the lock confirms, and any failure at either step
 * ends the operation with that step's error.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceuser;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 删除指纹信息
 *
 */
public class FingerDelete {

    private final static String tag = FingerDelete.class.getSimpleName();
    private BusinessResponse businessResponse;
    private String macAddress, fingerId, fingerLockID, fingerType;

    public FingerDelete(String _macAddress, String _fingerId, String _fingerLockID, String _fingerType, BusinessResponse _businessResponse) {
        this.macAddress = _macAddress;
        this.fingerId = _fingerId;
        this.fingerLockID = _fingerLockID;
        this.fingerType = _fingerType;
        this.businessResponse = _businessResponse;
    }

    public void walk() {

        if (businessResponse == null)
            throw new IllegalArgumentException("businessResponse == null");

        // Only the MAC address and lock-side id are passed to start; fingerId and fingerType are
        // not.
        if (!businessResponse.start(tag, ServerUnit.buildObjectData(new String[]{"macAddress", "fingerLockID"}, new Object[]{macAddress, fingerLockID})))
            return;

        // Both fingerId and fingerLockID are checked. fingerLockID must be non-null, because the delete below
        // calls replace on it.
        if (TextUtils.isEmpty(fingerId) || TextUtils.isEmpty(fingerLockID)) {
            // One message covers both an empty fingerId and an empty fingerLockID.
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.empty_finger_id_exception), 6);
            return;
        }

        // Deletion starts on the lock. If the lock fails, the server record is left as it is.
        singleFingerDeleteOnBle();

    }

    /**
     * 在锁具上删除指纹：以"-"分隔的十六进制锁内编号转换为字节后发送
     */
    private void singleFingerDeleteOnBle(){

        //指纹类型为2时使用另一条删除命令
        if ("2".equalsIgnoreCase(fingerType)) {
            // Dashes become spaces before the radix-16 parse, so "01-0F" is parsed as "01 0F". The
            // comparison ignores case, but a null fingerType simply takes the else branch.
            XiaodiLockCommands.deleteLockFingerprint(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerLockID.replace("-", " "), 16), new OnXIAODIBLEListener() {
                @Override
                public void onSuccess(BleLockResponse _bleLockResponse) {
                    // After the lock confirms, the server is told to delete by fingerId, not by
                    // the lock-side id.
                    deleteUserFingerInfoServer(fingerId);
                }

                @Override
                public void onFailure(String _error, int _loglever) {
                    businessResponse.finish(tag, false, null, _error, _loglever);
                }
            });
        } else {
            // Every type other than "2", including null, uses the general delete command with the
            // same byte conversion.
            XiaodiLockCommands.deleteFingerprint(macAddress, ByteUtil.parseStringSplited2CharsBySpaceToBytesWithRadix(fingerLockID.replace("-", " "), 16), new OnXIAODIBLEListener() {
                @Override
                public void onSuccess(BleLockResponse _bleLockResponse) {
                    deleteUserFingerInfoServer(fingerId);
                }

                @Override
                public void onFailure(String _error, int _loglever) {
                    businessResponse.finish(tag, false, null, _error, _loglever);
                }
            });
        }

    }

    /**
     * 发送删除的用户信息 指纹信息
     */
    private void deleteUserFingerInfoServer(String _fingerId) {

        // fingerType is sent as well, so the server can tell which kind of record to delete.
        ServerUnit.getInstance().deleteFinger(_fingerId, fingerType, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String _error, int _loglever) {
                businessResponse.finish(tag, false, null, _error, _loglever);
            }

            @Override
            public void success(List _datas, String _describe) {
                // Success passes the server's data and description through, at log level 4.
                businessResponse.finish(tag, true, _datas, _describe, 4);
            }
        });

    }

}
