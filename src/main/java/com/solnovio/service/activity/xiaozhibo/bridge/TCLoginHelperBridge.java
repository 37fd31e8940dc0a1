/*
 * Logs the current app user into the live-streaming IM service, then copies that user's id,
 * nickname and avatar into TCUserInfoMgr and reports one success or failure to a
 * TCLoginCheckListener. The constructor registers a TCLoginMgr callback and tries a cached login.
 * checkTCLogin shows a progress dialog and, when there is no login yet, fetches a signature
 * through ZhiBoLoginControlBridge with this object as its network callback. onSuccess here turns
 * that signature into an imLogin call, and the result returns through the registered callback.
 * After login the chain runs setupUserId and then setNickname, which dismisses the dialog and
 * notifies the listener.
 */
package com.solnovio.service.activity.xiaozhibo.bridge;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.activity.xiaozhibo.logic.ITCUserInfoMgrListener;
import com.solnovio.service.activity.xiaozhibo.logic.TCLoginMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserInfoMgr;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ZhiBoSignatureBean;
import com.solnovio.service.oldutils.JsonUtil;

public class TCLoginHelperBridge implements NetWorkCallback{



    private Context mContext;

    /**
     * Set by checkTCLogin. Every notification checks it for null because the constructor's cached
     * login can finish before any listener is supplied.
     */
    private TCLoginCheckListener mTCLoginCheckListener;

    /**
     * A new dialog is created on each showDialog, and endDialog dismisses whichever instance was
     * stored last.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Kept so that checkTCLogin can register the same callback again after it has removed itself.
     */
    private TCLoginMgr.TCLoginCallback mTCLoginCallback;

    public TCLoginHelperBridge(Context context) {
        mContext = context;
        final TCLoginMgr tcLoginMgr = TCLoginMgr.getInstance();
        // Registered before checkCacheAndLogin runs, so that call's result cannot be missed. The
        // callback removes itself on success or failure, so it serves a single attempt; checkTCLogin
        // registers it again before starting a fresh login.
        tcLoginMgr.setTCLoginCallback(mTCLoginCallback = new TCLoginMgr.TCLoginCallback() {
            @Override
            public void onSuccess() {
                tcLoginMgr.removeTCLoginCallback();
                String userId = TCUserInfoMgr.getInstance().getUserId();
                // The id is synced again when none is stored or when it differs from the app
                // user's id as text. For example, app id 1024 against a stored "987" goes to
                // setupUserId, while against "1024" it goes straight to setNickname.
                if (TextUtils.isEmpty(userId) || (!TextUtils.isEmpty(userId) && !String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()).equals(userId))) {
                    setupUserId();
                }else {
                    setNickname();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                endDialog();
                if (mTCLoginCheckListener != null) {
                    mTCLoginCheckListener.onLoginFail();
                }
                tcLoginMgr.removeTCLoginCallback();
            }
        });
        tcLoginMgr.checkCacheAndLogin();
    }

    /**
     * Exceptions from dismiss are swallowed so they cannot stop the listener call that always
     * follows endDialog.
     */
    private void endDialog() {
        Dialog dialog = customProgressDialog;
        if(dialog != null){
            try {
                dialog.dismiss();
            }catch (Exception e){

            }
        }
    }


    /**
     * This is the last step of the sync. The avatar update starts without waiting for its result
     * (its listener is null), so only the nickname update decides the reported outcome. If the
     * nickname already matches, success is reported at once.
     */
    private void setNickname() {
        if (TextUtils.isEmpty(TCUserInfoMgr.getInstance().getHeadPic()) || (!TextUtils.isEmpty(TCUserInfoMgr.getInstance().getHeadPic()) && !TCUserInfoMgr.getInstance().getHeadPic().equals(RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl))) {
            setupHeadPic();
        }
        String nickname = TCUserInfoMgr.getInstance().getNickname();
        if (TextUtils.isEmpty(nickname) || (!TextUtils.isEmpty(nickname) && !RouterLogin.getUserInfoService().getUser().nickname.equals(nickname))) {
            TCUserInfoMgr.getInstance().setUserNickName(RouterLogin.getUserInfoService().getUser().nickname, new ITCUserInfoMgrListener() {
                @Override
                public void OnQueryUserInfo(int code, String msg) {

                }

                @Override
                public void OnSetUserInfo(int code, String msg) {
                    if (code == 0) {
                        endDialog();
                        if (mTCLoginCheckListener != null) {
                            mTCLoginCheckListener.onLoginSuccess();
                        }
                    } else {
                        endDialog();
                        if (mTCLoginCheckListener != null) {
                            mTCLoginCheckListener.onLoginFail();
                        }
                    }
                }
            });
        } else {
            endDialog();
            if (mTCLoginCheckListener != null) {
                mTCLoginCheckListener.onLoginSuccess();
            }
        }
    }

    private void setupHeadPic() {
        String headPic = RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl;
        if (!TextUtils.isEmpty(headPic)) {
            TCUserInfoMgr.getInstance().setUserHeadPic(headPic, null);
        }
    }


    /**
     * Writes BaseRequest.userId() into the profile. The chain continues to setNickname only on
     * code 0, and any other code ends with onLoginFail.
     */
    private void setupUserId() {
        TCUserInfoMgr.getInstance().setUserId(BaseRequest.userId(), new ITCUserInfoMgrListener() {
            @Override
            public void OnQueryUserInfo(int code, String msg) {

            }

            @Override
            public void OnSetUserInfo(int code, String msg) {
                if (code == 0) {
                    setNickname();
                } else {
                    endDialog();
                    if (mTCLoginCheckListener != null) {
                        mTCLoginCheckListener.onLoginFail();
                    }
                }
            }
        });
    }


    /**
     * A failure to show the dialog is only printed, and the login goes on without a visible
     * dialog.
     */
    private void showDialog(){
        try {
            customProgressDialog = new CustomProgressDialog(mContext);
            customProgressDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point. Without an IM login, the callback is registered again and a signature request
     * starts. With a login, the stored profile is compared with the app user before anything is
     * reported.
     */
    public void checkTCLogin(TCLoginCheckListener tcLoginCheckListener) {
        showDialog();
        mTCLoginCheckListener = tcLoginCheckListener;
        String userId = TCUserInfoMgr.getInstance().getUserId();
        String nickname = TCUserInfoMgr.getInstance().getNickname();
        if (!TCLoginMgr.getInstance().isLogin()) {
            TCLoginMgr.getInstance().setTCLoginCallback(mTCLoginCallback);
            new ZhiBoLoginControlBridge(mContext, this).requestTCSignature();
        } else {
            if (TextUtils.isEmpty(userId) || (!TextUtils.isEmpty(userId) && !String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()).equals(userId))) {
                setupUserId();
            } else {
                // A missing or differing nickname or avatar also goes through setupUserId, which
                // rewrites the id before setNickname updates the other two.
                if (
                        (TextUtils.isEmpty(nickname) || (!TextUtils.isEmpty(nickname) && !RouterLogin.getUserInfoService().getUser().nickname.equals(nickname))) ||
                                (TextUtils.isEmpty(TCUserInfoMgr.getInstance().getHeadPic()) || (!TextUtils.isEmpty(TCUserInfoMgr.getInstance().getHeadPic()) && !TCUserInfoMgr.getInstance().getHeadPic().equals(RouterLogin.getUserInfoService().getUser().avatar.smallPicUrl)))
                        ) {
                    setupUserId();
                } else {
                    if (mTCLoginCheckListener != null) {
                        endDialog();
                        mTCLoginCheckListener.onLoginSuccess();
                    }
                }
            }

        }
    }




    @Override
    public void onLoading(float percent, String url) {

    }

    @Override
    public void onSuccess(String response, String url) {
        // Receives the response to the signature request started in checkTCLogin. The parsed sig
        // and the app user's id go to imLogin, whose result arrives through mTCLoginCallback
        // rather than here. A parse error or missing data throws and is reported as a login
        // failure.
        if(url.equals(Constant.LiveUrl.TLS_SIG)) {
            try {
                BaseDataBean<ZhiBoSignatureBean> bean = JsonUtil.parseDataObject(response, ZhiBoSignatureBean.class);
                TCLoginMgr.getInstance().imLogin(String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()), bean.data.sig);
            } catch (Exception e) {
                endDialog();
                if (mTCLoginCheckListener != null) {
                    mTCLoginCheckListener.onLoginFail();
                }
            }
        }
    }

    @Override
    public void onFailure(String request, String url) {
        // Only a failure of the signature request is reported here; failures for other URLs are
        // ignored.
        if(url.equals(Constant.LiveUrl.TLS_SIG)) {
            endDialog();
            if (mTCLoginCheckListener != null) {
                mTCLoginCheckListener.onLoginFail();
            }
        }
    }


    @Override
    public void onCancelled(String url) {

    }

    @Override
    public void onStart(String url) {

    }




    /**
     * Receives the outcome of checkTCLogin. The first failing step, or the end of the nickname
     * step, decides which method is called.
     */
    public interface TCLoginCheckListener {
        public void onLoginSuccess();
        public void onLoginFail();
    }
}
