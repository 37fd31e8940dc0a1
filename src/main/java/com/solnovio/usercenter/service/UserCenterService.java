/*
 * Implements IUserCenterService for the ARouter path "/usercenter/service_user_center", so other
 * modules can reach user-center features. Most methods either read and write the static
 * Config.openDoorLog flag or navigate with RouterUserCenter. parsePsdSetSt turns a password-status
 * response into one of two pay-password screens. init and prepare do nothing.
 */
package com.solnovio.usercenter.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterUserCenter;
import com.frame.log.Dyy;
import com.solnovio.plank.bean.AccountBean;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.usercenter.util.Config;

/**
 * ARouter 模块间通讯
 */
@Route(path = "/usercenter/service_user_center")
public class UserCenterService implements IUserCenterService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {
    }

    @Override
    public void checkCommunity() {
        Dyy.log.e("本地数据处理成功");
    }

    @Override
    public boolean openDoorLog() {
        // Config.openDoorLog is static, so the value is shared by every caller in the process.
        return Config.openDoorLog;
    }

    @Override
    public void setOpenDoorLog(boolean isopen){
        Config.openDoorLog = isopen;
    }

    @Override
    public void jumpPayPasswordManager() {
        RouterUserCenter.jumpPayPasswordManager().navigation();
    }

    @Override
    public void jumpSetPayPassword(String psdFlag, String getCode) {
        EasyRouter easyRouter = RouterUserCenter.jumpSetPayPassword();
        easyRouter.withString("psdFlag", psdFlag);
        // getCode is attached only for "password_input_new"; for any other flag the target screen
        // receives psdFlag alone.
        if ("password_input_new".equals(psdFlag)) {
            easyRouter.withString("getCode", getCode);
        }
        easyRouter.navigation();
    }

    @Override
    public void jumpSetPayPassword(String psdFlag, String getCode, Activity activity, int requestCode) {
        EasyRouter easyRouter = RouterUserCenter.jumpSetPayPassword();
        easyRouter.withString("psdFlag", psdFlag);
        if ("password_input_new".equals(psdFlag)) {
            easyRouter.withString("getCode", getCode);
        }
        // Builds the same extras as the other overload but navigates with the activity and request
        // code.
        easyRouter.navigation(activity, requestCode);
    }

    @Override
    public void jumpReSetPassword() {
        RouterUserCenter.jumpReSetPayPassword().navigation();
    }

    @Override
    public void parsePsdSetStatus(String result) {
        // Delegates to parsePsdSetSt.
        parsePsdSetSt(result);
    }

    /**
     * result is the raw JSON response. It is parsed once as BaseResponse and once for its "data"
     * field as AccountBean. Code 100 with non-null data routes by flag: true opens the password
     * manager, false opens setup with "password_set". Any other case shows a toast. A parse
     * exception is printed and shows the same toast, and no navigation happens.
     */
    public void parsePsdSetSt(String result) {
        try {
            // 获取密码设置状态
            BaseResponse baseResponse = (BaseResponse) GsonUtils.toBean(result, BaseResponse.class);
            // The "data" field is pulled out as a string and parsed a second time, because the
            // BaseResponse parse does not give an AccountBean.
            String data = GsonUtils.optString(result, "data");
            AccountBean resultData = (AccountBean) GsonUtils.toBean(data, AccountBean.class);
            if (baseResponse.code == 100 && resultData != null) {
                if (resultData != null) {
                    if (resultData.flag) {
                        // Goes through the router's service lookup instead of this instance, so
                        // the call reaches whatever implementation the router returns.
                        RouterUserCenter.getUserCenterService().jumpPayPasswordManager();
                    } else {
                        RouterUserCenter.getUserCenterService().jumpSetPayPassword("password_set", null);
                    }
                }
            } else {
                ToastUtils.get().shortToast("数据异常，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.get().shortToast("数据异常，请稍后重试");
        }
    }
}
