/*
 * Routed service of guard checks run before protected actions. Each check returns true when it has
 * sent the user to login, verification or profile setup, and false when the caller may go on. The
 * checks are layered: login first, then community verification, then nickname and avatar. All of
 * them delegate to the user-info service.
 */
package com.solnovio.login.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.router.RouterLogin;
import com.solnovio.login.activity.ActivityNickName;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IUserSignService;
import com.solnovio.plank.sharedprefer.SpHelper;

@Route(path = "/login/service_user_sign")
public class UserSignService implements IUserSignService {

    @Override
    public void prepare() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean loginVerifySign() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (!userInfoService.isLogin()) {
            // Passing null means no follow-up task, so the caller has to retry the action after
            // logging in.
            userInfoService.doActionWithLogin(true, null);
            return true;
        }
        if (!userInfoService.isOrgAuth()) {
            userInfoService.doActionWithAuth(true, null);
            return true;
        }

        return false;
    }

    @Override
    public boolean loginSign() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (!userInfoService.isLogin()) {
            userInfoService.doActionWithLogin(true, null);
            return true;
        }
        return false;
    }

    @Override
    public boolean loginVerifyNickheadSign() {
        // The nickname check runs only after login and verification have both passed.
        if(!loginVerifySign()){
            return loginNickheadSign();
        }
        return true;
    }

    @Override
    public boolean verifySign() {
        return loginVerifySign();
    }

    @Override
    public boolean loginNickheadSign() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (!userInfoService.isLogin()) {
            userInfoService.doActionWithLogin(true, null);
            return true;
        }
        // A user without a nickname is sent to the setup screen unless a per-user config flag,
        // keyed by user id, is already true. Nothing here sets that flag.
        if(userInfoService.getUser().issetnickname == 0)
        {
            boolean isNickHead = SpHelper.getConfig().readBoolean("first_opennickhead" + BaseRequest.userId(), false);

            if (isNickHead){
                return false;
            }
            // Returns true even when there is no current activity to launch from, so the caller
            // still stops.
            if (ActivityStack.create().getCurrentActivity() != null) {
                //跳转到设置头像和昵称
                Intent intent = new Intent(ActivityStack.create().getCurrentActivity(), ActivityNickName.class);
                ActivityStack.create().getCurrentActivity().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean nickHeadSign() {
        return loginNickheadSign();
    }
}
