/*
 * Singleton that handles account login for live features. It wraps a TLS login helper to request
 * and verify SMS codes and to read cached user signatures, then logs into the IM SDK with the
 * identifier and signature it gets. init must run first; until then, calls that need the helper
 * return early or return empty values, and needLogin reports true. The SMS flow goes ask code,
 * verify code, SMS login, then IM login, each step started from the listener's success callback.
 * Results reach the registered login and SMS callbacks, and isLogin mirrors the last IM login
 * result.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterLogin;
import com.solnovio.service.activity.xiaozhibo.base.TCConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUser;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSSmsLoginListener;
import tencent.tls.platform.TLSUserInfo;

public class TCLoginMgr {
    public static final String TAG = "TCLoginMgr";

    /**
     * Set true only by a successful IM login or by setLogin; cleared at the start of imLogout,
     * before the SDK answers.
     */
    private boolean isLogin;

    /**
     * Phone number from the last code request; the listener reuses it when verification succeeds.
     */
    private String mMobileId;

    /**
     * Static, so the helper set by init is shared by the whole process, and each init call
     * replaces it.
     */
    private static TLSLoginHelper mTLSLoginHelper;

    private TCLoginCallback mTCLoginCallback;
    private TCSmsCallback mTCSmsCallback;

    /**
     * The holder class delays creating the instance until the first getInstance call, and class
     * initialization runs that creation once.
     */
    private static class TCLoginMgrHolder {
        private static TCLoginMgr instance = new TCLoginMgr();
    }

    public static TCLoginMgr getInstance() {
        return TCLoginMgrHolder.instance;
    }

    private TCLoginMgr () {

    }

    public TLSUserInfo getLastUserInfo() {
        if (mTLSLoginHelper != null) {
            return mTLSLoginHelper.getLastUserInfo();
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when init has not run.
     */
    public String getUserSig(String userId) {
        if (mTLSLoginHelper == null) {
            return "";
        }
        return mTLSLoginHelper.getUserSig(userId);
    }

    /**
     * Setup exceptions are printed and swallowed; if the getInstance().init call itself throws,
     * the helper stays unset.
     */
    public void init(Context context) {
        try {
            mTLSLoginHelper = TLSLoginHelper.getInstance().init(context, TCConstants.IMSDK_APPID,
                    TCConstants.IMSDK_ACCOUNT_TYPE, "5.3.2");
            mTLSLoginHelper.setTimeOut(8000);
            mTLSLoginHelper.setLocalId(2052);
            mTLSLoginHelper.setTestHost("",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the IM SDK is set up. It clears the cached TLS credentials of the last
     * user, using the router's current user id when the cached identifier is null, then logs out
     * of IM.
     */
    public void logout() {
        if (!TCIMInitMgr.isSDKInit) {
            return;
        }
        if (mTLSLoginHelper != null
                && mTLSLoginHelper.getAllUserInfo() != null
                && mTLSLoginHelper.getLastUserInfo() != null) {
            mTLSLoginHelper.clearUserInfo((mTLSLoginHelper.getLastUserInfo().identifier == null)
                    ? String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId())
                    : mTLSLoginHelper.getLastUserInfo().identifier);
        }
        imLogout();
    }

    private void imLogout() {
        isLogin = false;
        // Logout errors are ignored; isLogin is already false by this point.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "IMLogout succ !");
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Uses cached credentials. needLogin returning false guarantees that getLastUserInfo is
     * non-null here. Returns true once IM login has started, without waiting for it; the result
     * comes through mTCLoginCallback.
     */
    public boolean checkCacheAndLogin() {
        if (needLogin()) {
            return false;
        } else {
            String userId = getLastUserInfo().identifier;
            String userSig = getUserSig(userId);
            imLogin(userId, userSig);
            return true;
        }
    }

    /**
     * True whenever there is no helper or no cached user; otherwise the helper decides for that
     * identifier.
     */
    public boolean needLogin() {
        TLSUserInfo userInfo = getLastUserInfo();
        if (userInfo != null && mTLSLoginHelper != null) {
            return mTLSLoginHelper.needLogin(userInfo.identifier);
        } else {
            return true;
        }
    }

    /**
     * Ask and re-ask successes both pass the wait and expiry durations to the SMS callback. Verify
     * success moves on to SMS login with the stored number. Timeout and failure send the TLS error
     * to the login callback, and final success starts IM login.
     */
    private TLSSmsLoginListener mTLSSmsLoginListener = new TLSSmsLoginListener() {

        @Override
        public void OnSmsLoginAskCodeSuccess(int reaskDuration, int expireDuration) {
            if (mTCSmsCallback != null) {
                mTCSmsCallback.onGetVerifyCode(reaskDuration, expireDuration);
            }
        }

        @Override
        public void OnSmsLoginReaskCodeSuccess(int reaskDuration, int expireDuration) {
            if (mTCSmsCallback != null) {
                mTCSmsCallback.onGetVerifyCode(reaskDuration, expireDuration);
            }

        }

        @Override
        public void OnSmsLoginVerifyCodeSuccess() {
            smsLogin(mMobileId);
        }

        @Override
        public void OnSmsLoginTimeout(TLSErrInfo tlsErrInfo) {
            if (mTCLoginCallback != null) {
                mTCLoginCallback.onFailure(tlsErrInfo.ErrCode, tlsErrInfo.Msg);
            }

        }

        @Override
        public void OnSmsLoginFail(TLSErrInfo tlsErrInfo) {
            if (mTCLoginCallback != null) {
                mTCLoginCallback.onFailure(tlsErrInfo.ErrCode, tlsErrInfo.Msg);
            }
        }

        @Override
        public void OnSmsLoginSuccess(TLSUserInfo tlsUserInfo) {
            imLogin(tlsUserInfo.identifier, getUserSig(tlsUserInfo.identifier));
        }
    };

    /**
     * Stores the number and the SMS callback before asking, because the listener reads both later.
     * If init has not run, nothing happens and the callback never fires.
     */
    public void smsLoginAskCode(String mobile, TCSmsCallback callback) {
        if (mTLSLoginHelper != null) {
            mMobileId = mobile;
            mTCSmsCallback = callback;
            mTLSLoginHelper.TLSSmsLoginAskCode(mobile, mTLSSmsLoginListener);
        }
    }

    /**
     * Must come after smsLoginAskCode so that mMobileId is set for the login step.
     */
    public void smsLoginVerifyCode(String code) {
        if (mTLSLoginHelper != null) {
            mTLSLoginHelper.TLSSmsLoginVerifyCode(code, mTLSSmsLoginListener);
        }
    }

    public void smsLogin(String mobileId) {
        if (mTLSLoginHelper != null) {
            mTLSLoginHelper.TLSSmsLogin(mobileId, mTLSSmsLoginListener);
        }
    }

    /**
     * The SDK result updates isLogin and is passed on to mTCLoginCallback if one is registered
     * when the answer arrives.
     */
    public void imLogin(@NonNull final String userId, @NonNull String userSig) {
        TIMUser user = new TIMUser();
        user.setAppIdAt3rd(String.valueOf(TCConstants.IMSDK_APPID));
        user.setIdentifier(userId);

        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                isLogin = false;
                if (mTCLoginCallback != null) {
                    mTCLoginCallback.onFailure(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                isLogin = true;
                if (mTCLoginCallback != null) {
                    mTCLoginCallback.onSuccess();
                }
            }
        });
    }

    public void setTCLoginCallback(@NonNull TCLoginCallback callback) {
        mTCLoginCallback = callback;
    }

    /**
     * Clears both callbacks, so results arriving later only update isLogin.
     */
    public void removeTCLoginCallback() {
        mTCLoginCallback = null;
        mTCSmsCallback = null;
    }

    /**
     * Changes the flag without contacting the SDK.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public interface TCLoginCallback {
        void onSuccess();
        void onFailure(int code, String desc);
    }

    /**
     * len and exp receive the re-ask wait and the code expiry durations from the listener.
     */
    public interface TCSmsCallback {
        void onGetVerifyCode(int len, int exp);
    }
}
