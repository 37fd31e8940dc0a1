/*
 * Routed service that answers login and community-verification questions about the stored user and
 * gates actions behind login or owner verification. User data comes from UserHelper.
 * getAllOrgStatus and getCurrentOrgStatus map token and verification flags to codes 0 to 3, and
 * isLogin and isOrgAuth are built on those codes. doActionWithLogin runs a task at once when
 * logged in; otherwise it opens login and runs the task on a successful result. doActionWithAuth
 * chains through it to open the membership web page. Live login and user state are held in static
 * LiveData fields on UserHelper, created lazily here.
 */
package com.solnovio.login.router;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.DialogAlert;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.login.request.DeleteCountRequest;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.H5PathUtils;

@Route(path = "/login/service_user_info")
public class UserInfoService implements IUserInfoService {

    @Override
    public boolean isManager() {
        return UserHelper.getUser().isManager();
    }

    @Override
    public boolean isOrgNeedAuth() {
        return UserHelper.getUser().isOrgNeedAuth();
    }

    @Override
    public UserBean getUser() {
        return UserHelper.getUser();
    }

    @Override
    public LiveData<UserBean> getLiveDataUser() {
        // The shared holder is created and seeded from isLogin only on the first call. Later calls
        // return the same object without reseeding it. LiveData.setValue must run on the main
        // thread, so that first call has to happen there.
        if (UserHelper.sLiveDataUserBean == null) {
            UserHelper.sLiveDataUserBean = new MutableLiveData<>();
            if (isLogin()) {
                UserHelper.sLiveDataUserBean.setValue(getUser());
            } else {
                UserHelper.sLiveDataUserBean.setValue(null);
            }

        }
        return UserHelper.sLiveDataUserBean;
    }

    @Override
    public void updateUserInfo(UserBean bean) {
        UserHelper.saveUserInfo(bean);
    }

    @Override
    public int getAllOrgStatus() {
        // Codes: 0 or 1 when the stored access token is empty (0 for orgId 5, else 1). When logged
        // in, the code is 2 if getAllVerifyOrg() is 0 and 3 otherwise. Example: a set token with
        // getAllVerifyOrg() of 1 gives 3.
        int OrgID = UserHelper.getUser().getOrgId();
        if (TextUtils.isEmpty(UserHelper.getUser().getAccessToken())) {//用户未登录时处于未选小区状态
            //通用小区（orgId 为 5）返回 0，其他返回 1
            if (OrgID == 5) {
                return 0;
            }
            return 1;
        }
        //是否认证所有小区
        if (UserHelper.getUser().getAllVerifyOrg() == 0) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getCurrentOrgStatus() {
        // Uses the same code scheme as getAllOrgStatus. The difference is that login is judged
        // from BaseRequest.token() rather than the stored user's token, and verification comes
        // from getCurrentVerifyOrg().
        int OrgID = UserHelper.getUser().getOrgId();
        if (TextUtils.isEmpty(BaseRequest.token())) {//用户未登录时处于未选小区状态
            //通用小区（orgId 为 5）返回 0，其他返回 1
            if (OrgID == 5) {
                return 0;
            }
            return 1;
        }
        //当前小区是否已认证
        if (UserHelper.getUser().getCurrentVerifyOrg() == 0) {
            return 2;
        }
        return 3;
    }

    @Override
    public boolean isCommonOrg() {
        // Compares BaseRequest.orgId() as a string, so the result follows the request org id
        // rather than the user bean's orgId.
        return StringUtils.isEquals(BaseRequest.orgId(), "5");
    }

    @Override
    public boolean isOrgAuth() {
        // Returns true only for code 3, which needs a non-empty BaseRequest token and a non-zero
        // current-community verification flag.
        if (getCurrentOrgStatus() == 3) {
            return true;
        }
        return false;
    }


    @Override
    public LiveData<Boolean> getLoginState() {
        // Created and seeded from isLogin once, then shared through UserHelper. As with the user
        // holder, it must first be created on the main thread.
        if (UserHelper.sLiveDataLoginState == null) {
            UserHelper.sLiveDataLoginState = new MutableLiveData<>();
            UserHelper.sLiveDataLoginState.setValue(isLogin());
        }

        return UserHelper.sLiveDataLoginState;
    }

    @Override
    public void doActionWithLogin(Runnable runnable) {
        doActionWithLogin(false, runnable);
    }

    @Override
    public void loginOut() {
        UserHelper.loginOut();
    }

    @Override
    public void DeleteCount() {
        KefuBaseRequest kefuBaseRequest = new KefuBaseRequest();
        // Builds an account-deletion request as a mail. The subject uses the phone number, and the
        // body joins phone, nickname, member id and the current time; the whole request is
        // serialized to JSON as the HTTP body.
        DeleteCountRequest deleteCountRequest = new DeleteCountRequest();
        deleteCountRequest.setSubject(UserHelper.getUser().mobilephone + "在APP中申请删除账号");
        String time = DateUtils.getNowTime("yyyy-MM-dd HH:mm:ss");
        deleteCountRequest.setContent("用户手机号：" + UserHelper.getUser().mobilephone + ";"
                + "用户昵称：" + UserHelper.getUser().nickname + ";"
                + "会员ID：" + UserHelper.getUser().customid + ";"
                + "申请时间：" + time);
        String httpRequestBody = GsonUtils.toJson(deleteCountRequest);
        kefuBaseRequest.setHttpRequestBody(httpRequestBody);
        new OkPost("https://vip-api.example/cred-member-misc/member/mail/sendEmail").
                setOnLoadListener(SimpleModelLoadListener.create(String.class, new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Only success shows a toast here. Errors go to the base listener, and
                        // showToastError returning true asks it to show them.
                        ToastUtils.get().shortToast("申请注销账号成功，请等待客服审核通知");
                    }

                    @Override
                    public boolean showToastError() {
                        return true;
                    }
                })).setReqeust(kefuBaseRequest).start();

    }

    @Override
    public boolean isLogin() {
        // Requires a non-empty stored token. With the token set, getAllOrgStatus returns 2 or 3,
        // so the second test passes whenever the first does.
        return StringUtils.isNotEmpty(UserHelper.getUser().getAccessToken()) && getAllOrgStatus() >= 2;
    }

    @Override
    public void doActionWithLogin(boolean showDialog, Runnable runnable) {
        if (isLogin()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            // The login result can only be delivered back when the current activity is still
            // alive. The listener runs the task only when the result reports success for
            // "login_success".
            if (ToolUtils.isNotFinish(ActivityStack.create().getCurrentActivity())) {
                OnActivityResultListener listener = result -> {
                    if (result.isSuccess("login_success")) if (runnable != null) {
                        runnable.run();
                    }
                };
                if (showDialog) {
                    // With showDialog the user must confirm first. Cancelling only dismisses the
                    // dialog, so runnable never runs.
                    DialogAlert.create(ActivityStack.create().getCurrentActivity()).setCancel(true).setTitle("提示")
                            .setMessage("您尚未登录，是否去登录？")
                            .setCancelText("取消").setCancelListener((dialog, which) -> dialog.dismiss())
                            .setConfirmText("确定").setConfirmListener((dialog, which) -> {
                                dialog.dismiss();
                                RouterLogin.login().navigation(ActivityStack.create().getCurrentActivity(), listener);
                            }).show();
                } else {
                    RouterLogin.login().navigation(ActivityStack.create().getCurrentActivity(), listener);
                }
            } else {
                // Without a live activity, login opens with no result listener, so runnable is not
                // run after login.
                RouterLogin.login().navigation();
            }
        }
    }

    @Override
    public void doActionWithAuth(Runnable runnable) {
        doActionWithAuth(false, runnable);
    }

    @Override
    public void doActionWithAuth(boolean showDialog, Runnable runnable) {
        // With a live activity, a confirmation dialog leads on confirm through doActionWithLogin
        // to the membership page. Without one, the user is routed to pick a city or building.
        if (ToolUtils.isNotFinish(ActivityStack.create().getCurrentActivity())) {
            DialogAlert.create(ActivityStack.create().getCurrentActivity()).setCancelText("取消")
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                                @Override
                                public void run() {
                                    // The page URL is built from the user saved in SpHelper rather
                                    // than from UserHelper. Nothing opens if no user was saved or
                                    // no web service is registered.
                                    if (SpHelper.getUser().hasKey(UserBean.class.getSimpleName())) {
                                        UserBean user = SpHelper.getUser().readObject(UserBean.class.getSimpleName(), UserBean.class);
                                        IWebService webService = RouterWeb.getWebService();
                                        if (webService != null) {
                                            webService.url(H5PathUtils.Companion.applyForMembership(String.valueOf(user.getUserId()), user.mobilephone,user.getAccessToken())).hideTitleBar().jump();
                                        }
                                    }
                                }
                            });
                        }
                    }).setConfirmText("去认证").setTitle("提示").setMessage("您尚未业主认证，是否去认证？").show();
        } else {
            // Org id 5 sends the user to city selection with ENTER_CITY_TYPE 2. Any other org
            // opens building selection for the current city's org id and name.
            if (SoonCityBean.getCityInfo().getOrgId() == 5) {
                Bundle bundle = new Bundle();
                bundle.putInt("ENTER_CITY_TYPE", 2);
                RouterUserCenter.mineChooseCity().withAll(bundle).navigation();
            } else {
                RouterUserCenter.mineChooseBuilding().withInt("AREAID", SoonCityBean.getCityInfo().getOrgId()).withString("AREANAME", SoonCityBean.getCityInfo().getOrgName()).navigation();
            }
        }
    }


    @Override
    public void prepare() {

    }

    @Override
    public void init(Context context) {

    }
}
