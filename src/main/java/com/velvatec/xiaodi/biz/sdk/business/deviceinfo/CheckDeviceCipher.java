/*
 * Checks the stored device key against the lock by a challenge-and-response exchange over BLE.
 * walk asks the lock for a challenge. getLockChallenge pads that challenge and computes a MAC from
 * deviceSekeyCipher and deviceSekey, and verifyLockOpenMac sends the MAC back for the lock to
 * verify. The outcome reaches OnCheckCipherListener: onCheckSucces when the lock accepts, or
 * onCheckFailure with the lock's error. When the challenge or the MAC cannot be built,
 * onCheckFailure receives code 6 and a local message instead.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;

public class CheckDeviceCipher {
    private static final String TAG = "CheckDeviceCipher";

    /**
     * Passed as the device argument to both lock commands.
     */
    private String deviceAttr = null;
    private String deviceSekey = null;
    private String deviceSekeyCipher = null;
    private OnCheckCipherListener onCheckCipherListener = null;

    public CheckDeviceCipher(String deviceAttr, String deviceSekey, String deviceSekeyCipher, OnCheckCipherListener onCheckCipherListener) {
        this.deviceAttr = deviceAttr;
        this.deviceSekey = deviceSekey;
        this.deviceSekeyCipher = deviceSekeyCipher;
        this.onCheckCipherListener = onCheckCipherListener;
    }

    /*
     *获取锁的随机数
     */
    private void getLockChallenge(final String deviceAttr, final OnCheckCipherListener onCheckCipherListener) {
        XiaodiLockCommands.getLockChallenge(deviceAttr, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String error, int errorCode) {
                onCheckCipherListener.onCheckFailure(error, errorCode);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                byte[] challengeData = response.getChallengeData();
                // Only an 8-byte challenge is accepted; anything else fails with code 6 before any
                // MAC is computed.
                if (challengeData == null || challengeData.length != 8) {
                    LogUtil.e(TAG, "challengeData == null || challengeData.length != 8");
                    onCheckCipherListener.onCheckFailure(XiaodiSdkLibInit.application.getString(R.string.cipher_data_check_error), 6);
                    return;
                }

                // Builds a 16-byte buffer: the challenge followed by eight bytes of 0x08. For a
                // challenge of 11 22 33 44 55 66 77 88, the buffer is those bytes followed by 08
                // repeated eight times.
                byte[] finalChallengeBytes = new byte[challengeData.length * 2];
                System.arraycopy(challengeData, 0, finalChallengeBytes, 0, challengeData.length);
                for (int i = 0; i < finalChallengeBytes.length; i++) {
                    if (i > challengeData.length - 1) {
                        finalChallengeBytes[i] = 0x08;
                    }
                }
                String challengeString = ByteUtil.bytesToHexString(finalChallengeBytes);
                if (TextUtils.isEmpty(challengeString)) {
                    LogUtil.e(TAG, "challengeString is empty");
                    onCheckCipherListener.onCheckFailure(XiaodiSdkLibInit.application.getString(R.string.cipher_data_check_error), 6);
                    return;
                }

                // Spaces are stripped from the hex text before it goes to the MAC calculation,
                // which takes the key cipher first and the key second.
                byte[] lockOpenMac = BusinessUtil.calculateOpenLockMac(deviceSekeyCipher, deviceSekey, challengeString.replace(" ", ""));
                LogUtil.i(TAG, "lockOpenMac=" + ByteUtil.bytesToHexString(lockOpenMac));
                // A null MAC means none could be calculated, and the check fails with code 6
                // without contacting the lock again.
                if (lockOpenMac == null) {
                    onCheckCipherListener.onCheckFailure(XiaodiSdkLibInit.application.getString(R.string.cipher_data_check_error), 6);
                    return;
                }
                verifyLockOpenMac(deviceAttr, lockOpenMac, onCheckCipherListener);
            }
        });
    }

    /**
     * 校验密钥
     */
    private static void verifyLockOpenMac(String deviceAttr, byte[] lockOpenMac, final OnCheckCipherListener onCheckCipherListener) {
        XiaodiLockCommands.verifyChallengeMac(deviceAttr, lockOpenMac, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String error, int errorCode) {
                onCheckCipherListener.onCheckFailure(error, errorCode);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                onCheckCipherListener.onCheckSucces();
            }
        });
    }

    /**
     * Starts the check. The listener is not null-checked, so it must be set before this is called.
     */
    public void walk() {
        getLockChallenge(deviceAttr, onCheckCipherListener);
    }

    /**
     * Receives the check result; a failure carries either the lock's error and code, or code 6
     * with a local message.
     */
    public interface OnCheckCipherListener {
        void onCheckSucces();

        void onCheckFailure(String error, int errorCode);
    }
}
