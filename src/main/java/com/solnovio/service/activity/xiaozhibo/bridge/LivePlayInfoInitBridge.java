/*
 * Loads one live stream's details after a login check and opens the player screen with them.
 * requestLivePaly stores the caller's callback and signals the start, then runs a
 * TCLoginHelperBridge check with this object as listener when loginSign() is false. The login
 * outcome is passed to the callback, which is then dropped. On success a live-info request is sent
 * through a NetRequestHelper that reports back to this object's NetWorkCallback methods, where the
 * parsed response either opens TCLivePlayerActivity or shows a toast.
 */
package com.solnovio.service.activity.xiaozhibo.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.service.activity.xiaozhibo.interf.ILivePlayCallback;
import com.solnovio.service.activity.xiaozhibo.ui.TCLivePlayerActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldutils.JsonUtil;

import java.io.Serializable;

public class LivePlayInfoInitBridge implements  NetWorkCallback, TCLoginHelperBridge.TCLoginCheckListener  {
    private final Activity mActivity;
    private final String mLiveid;
    private UserDataHelper mUserDataHelper;
    private NetRequestHelper mNetRequestHelper;
    private ILivePlayCallback mLivePlayCallback;
    /**
     * Fallback toast text shared by parse errors, unexpected codes, request failures and login
     * failure.
     */
    private String SHOW = "抱歉，出了一点小问题，请重新试试！";

    public LivePlayInfoInitBridge(Activity activity,String liveid) {
        mActivity = activity;
        mLiveid = liveid;
        this.mUserDataHelper = new UserDataHelper(mActivity);
        this.mNetRequestHelper = new NetRequestHelper(mActivity, this);
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String result, String url) {
        // The url is matched by identity (==) against the constant, so the response is handled
        // only when the helper passes that same String object.
        if (url == Constant.LiveUrl.LIVE_INFO) {
            try {
                BaseDataBean bean = JsonUtil.parseDataObject(result, LiveInitBean.class);
                if (bean != null && bean.code == 100 && bean.data != null) {
                    // A code-100 response whose data has both type and record at 0 only shows a
                    // toast. Any other pair, e.g. type 0 with record 1, opens the player.
                    if (((LiveInitBean)bean.data).type == 0&&((LiveInitBean)bean.data).record == 0) {
                        ToastUtils.get().shortToast("oh~直播已结束,正在生成精彩视频，请家人稍等哦~");
                        return;
                    }
                    // The whole LiveInitBean goes in as a Serializable extra, and request code 100
                    // lets the launching activity pick out this result in onActivityResult.
                    mActivity.startActivityForResult(new Intent(mActivity, TCLivePlayerActivity.class).putExtra("publish_paly_all_data", (Serializable) bean.data), 100);

                }else if (bean != null && bean.code == 400 && !TextUtils.isEmpty(bean.msg)){
                    ToastUtils.get().shortToast(bean.msg);
                }else {
                    ToastUtils.get().shortToast(SHOW);
                }
            } catch (Exception e) {
                ToastUtils.get().shortToast(SHOW);
            }

        }
    }

    @Override
    public void onLoading(float progress, String url) {

    }

    @Override
    public void onCancelled(String url) {

    }

    /**
     * There is no url check here, so any failed request shows the fallback text.
     */
    @Override
    public void onFailure(String str, String url) {
        ToastUtils.get().shortToast(SHOW);
    }

    public void requestLivePaly(ILivePlayCallback callback) {
        mLivePlayCallback = callback;
        if(mLivePlayCallback == null)
            return;
        mLivePlayCallback.playLoginStart();
        // When loginSign() returns true, only playLoginStart has run: no login result reaches the
        // callback and no info request is sent.
        if (!RouterLogin.getUserSignService().loginSign())
            new TCLoginHelperBridge(mActivity).checkTCLogin(this);
    }

    @Override
    public void onLoginFail() {
        if(mLivePlayCallback != null)
        mLivePlayCallback.playLoginFail();
        mLivePlayCallback = null;
        ToastUtils.get().shortToast(SHOW);
    }

    @Override
    public void onLoginSuccess() {
        if(mLivePlayCallback != null)
            mLivePlayCallback.playLoginSuccess();
        // The callback is cleared before the request, so the info response is reported only by
        // toasts or by the started activity.
        mLivePlayCallback = null;

        mUserDataHelper.getLiveInfo(mNetRequestHelper, mLiveid);
    }
}
