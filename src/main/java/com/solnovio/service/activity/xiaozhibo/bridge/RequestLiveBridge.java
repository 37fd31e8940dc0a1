/*
 * Drives two separate flows for starting a live broadcast. executeRequestLive stores a
 * LiveRoomInterface callback, signals its start and sends a live permission check. The
 * NetWorkCallback methods tell that callback the outcome and then, for the check's url, turn the
 * liveAuth field into a host callback, an apply dialog, an info dialog or a toast. onLoginSuccess,
 * run when a TC login check reports success, asks LiveApiCup whether a previous broadcast ended
 * abnormally, then offers to resume or restart it or goes straight to live settings.
 * InnerServiceRouter.openNewLivePlayer picks which settings and publisher screens open.
 */
package com.solnovio.service.activity.xiaozhibo.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.frame.log.Dyy;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomInterface;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.live.publisher.TCPublishSettingActivityNew;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.LiveCheckBean;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

public class RequestLiveBridge implements TCLoginHelperBridge.TCLoginCheckListener, NetWorkCallback {
    private FragmentActivity mActivity;
    /**
     * Set by executeRequestLive and read without a null check in onSuccess and onFailure, so those
     * callbacks expect a prior call with a non-null value.
     */
    private LiveRoomInterface mILivePlayCallback;
    private UserDataHelper mUserDataHelper;
    private NetRequestHelper mNetRequestHelper;
    /**
     * True from the moment the abnormal-exit dialog is built until one of its two buttons is
     * pressed.
     */
    private boolean isShowIng;
    /**
     * Holds the last abnormal-exit dialog; it is replaced whenever a new one is built.
     */
    private DialogIos mDialogIos;

    public RequestLiveBridge(FragmentActivity activity) {
        mActivity = activity;
        mUserDataHelper = new UserDataHelper(mActivity);
        mNetRequestHelper = new NetRequestHelper(mActivity, this);
    }

    /**
     * Returns early on a null callback, so no check is sent unless there is a callback to notify.
     * The response arrives in onSuccess or onFailure.
     */
    public void executeRequestLive(LiveRoomInterface iLivePlayCallback) {
        mILivePlayCallback = iLivePlayCallback;
        if (mILivePlayCallback == null) {
            return;
        }
        mILivePlayCallback.onStart();
        mUserDataHelper.liveAuthCheck(mNetRequestHelper);
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String result, String url) {
        // The callback hears of success for any url, and even for a null result, before the body
        // is looked at.
        mILivePlayCallback.onAuthCheckSuccess();
        Dyy.zhiboLog.e("接口权限校验" + result + ",," + url);
        // Matched by identity (==), so only the same String object as the constant counts as the
        // permission-check response.
        if (url == Constant.LiveUrl.LIVE_AUTH_CHECK) {
            if (result != null) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, LiveCheckBean.class);
                if (baseDataBean != null) {
                    if (baseDataBean.code == 100 && baseDataBean.data != null) {
                        // liveAuth "2" leaves the next step to the host through onShowPlayDialog.
                        // "0" and "3" offer a web page to apply, "1" only shows the server
                        // message, and any other value is toasted.
                        if (((LiveCheckBean) baseDataBean.data).liveAuth.equals("2")) {
                            mILivePlayCallback.onShowPlayDialog();
                        } else if (((LiveCheckBean) baseDataBean.data).liveAuth.equals("0") || ((LiveCheckBean) baseDataBean.data).liveAuth.equals("3")) {
                            // Worked case: liveAuth "3" skips the first if and sets msg to "重新申请",
                            // which labels the button that opens the page; "0" gives "申请".
                            String msg = "";
                            if (((LiveCheckBean) baseDataBean.data).liveAuth.equals("0")) {
                                msg = "申请";
                            }
                            if (((LiveCheckBean) baseDataBean.data).liveAuth.equals("3")) {
                                msg = "重新申请";
                            }
                            // The server message is the dialog body. The first listener belongs to
                            // the labelled button, and the second only closes the dialog.
                            ServiceUtils.creatTowButtonDialog(mActivity, "提示", baseDataBean.msg, msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    IWebService webService = RouterWeb.getWebService();
                                    // Without a registered web service, the button just closes the
                                    // dialog.
                                    if (webService == null) return;
                                    // h5Url is read from the response captured when the dialog was
                                    // built.
                                    webService.url(((LiveCheckBean) baseDataBean.data).h5Url).jump();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else if (((LiveCheckBean) baseDataBean.data).liveAuth.equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("提示:");
                            builder.setMessage(baseDataBean.msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            ToastUtils.get().shortToast(baseDataBean.msg);
                        }
                    } else {
                        // A code other than 100, or a 100 with no data, shows the server message
                        // as it is.
                        ToastUtils.get().shortToast(baseDataBean.msg);
                    }
                } else {
                    ToastUtils.get().shortToast("出了点小问题，请重新试试!");
                }
            }
        }
    }

    @Override
    public void onLoading(float progress, String url) {
    }

    @Override
    public void onCancelled(String url) {
    }

    @Override
    public void onFailure(String str, String url) {
        // As in onSuccess, the callback is told first for any url. The toast is limited to the
        // permission check and prefers the failure text over the fallback.
        mILivePlayCallback.onFaile();
        Dyy.zhiboLog.e("接口错误" + str + ",," + url);
        if (url == Constant.LiveUrl.LIVE_AUTH_CHECK) {
            if (!TextUtils.isEmpty(str))
                ToastUtils.get().shortToast(str);
            else
                ToastUtils.get().shortToast("出了点小问题，请重新试试!");
        }
    }

    @Override
    public void onLoginFail() {
        ToastUtils.get().shortToast("登录失败，请重新试试!");
    }

    @Override
    public void onLoginSuccess() {
        // The query is tied to the activity's Lifecycle. Each outcome leads to the abnormal-exit
        // dialog or the live settings screen, except a repeat while the dialog is already up.
        LiveApiCup.get().requestAbnormalLive(mActivity.getLifecycle(), new OnLoadListener<ExitsLiveBean>() {
            @Override
            public void onSuccess(ExitsLiveBean bean) {
                if (bean!=null && bean.isAbnormalExit()){
                    // The dialog is rebuilt for each login while it is not up. isShowIng stops show()
                    // from being called again while it is up, and only the two buttons reset it.
                    if (mDialogIos==null || !isShowIng){
                        isShowIng = true;
                        mDialogIos = DialogIos.create(mActivity.getSupportFragmentManager());
                        // The message is the service_liveplayer_connect string formatted with the
                        // stored broadcast's title.
                        mDialogIos.message(String.format(mActivity.getResources().getString(R.string.service_liveplayer_connect),bean.title))
                                .left("重新开播", new DialogIos.OnClickListener() {
                                    @Override
                                    public void onClick(BaseNiceDialog dialog, int which) {
                                        // Both buttons reset isShowIng before dismissing, so the
                                        // next abnormal result builds a new dialog.
                                        isShowIng =false;
                                        dialog.dismiss();
                                        // Restart path: open the settings screen for a new
                                        // broadcast, through the router or the older activity.
                                        if (InnerServiceRouter.openNewLivePlayer){
                                            RouterService.liveSetting().navigation();
                                        }else {
                                            mActivity.startActivity(new Intent(mActivity, TCPublishSettingActivityNew.class));
                                        }
                                    }
                                })
                                .right("继续直播", new DialogIos.OnClickListener() {
                                    @Override
                                    public void onClick(BaseNiceDialog dialog, int which) {
                                        isShowIng =false;
                                        dialog.dismiss();
                                        if (InnerServiceRouter.openNewLivePlayer){
                                            // Resume path for the new player: the bundle marks an
                                            // abnormal exit and carries the stream name as
                                            // live_id, the whole bean, and its screenDirection as
                                            // publisher_mode.
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("is_player_abnormal_exit", true);
                                            bundle.putString("live_id", bean.streamname);
                                            bundle.putSerializable("ExitsLiveBean", bean);
                                            bundle.putInt("publisher_mode",bean.screenDirection);
                                            RouterService.livePublisher().withAll(bundle).navigation();
                                        }else {
                                            Bundle bundle = new Bundle();
                                            // The older publisher gets the bean inside a bundle,
                                            // and that bundle is itself passed under the same
                                            // "ExitsLiveBean" key.
                                            bundle.putSerializable("ExitsLiveBean", bean);
                                            RouterService.liveExitsPublisher().withBundle("ExitsLiveBean", bundle).navigation();
                                        }
                                    }
                                }).show();
                    }else {
                        if (!isShowIng){
                            mDialogIos.show();
                        }
                    }
                }else {
                    // With no abnormal exit, or no bean, go straight to live settings.
                    if (InnerServiceRouter.openNewLivePlayer){
                        RouterService.liveSetting().navigation();
                    }else {
                        mActivity.startActivity(new Intent(mActivity, TCPublishSettingActivityNew.class));
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                // A failed query also ends on the settings screen, so an error here does not stop
                // the user from starting a broadcast.
                if (InnerServiceRouter.openNewLivePlayer){
                    RouterService.liveSetting().navigation();
                }else {
                    mActivity.startActivity(new Intent(mActivity, TCPublishSettingActivityNew.class));
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }
}
