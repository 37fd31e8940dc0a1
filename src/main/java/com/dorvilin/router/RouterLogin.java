/*
 * Provides the login-module routes. The two service getters resolve an object through EasyRouter,
 * require it to implement IEasyProvider and call prepare() on it, returning null when nothing is
 * found. Every screen method routes through /bind/fragment, with the login fragment path in
 * KEY_FRAGMENT and Integer.MIN_VALUE in KEY_EXTRA, and adds any string arguments as extras. Each
 * returns the builder for the caller to navigate.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IUserSignService;

/**
 * 登录
 */

public final class RouterLogin {

    private RouterLogin() {
    }

    /**
     * Returns null if /login/service_user_sign resolves to nothing; a non-null result that is not
     * an IEasyProvider triggers a RuntimeException instead of being returned.
     */
    public static final IUserSignService getUserSignService() {
        final IUserSignService base = (IUserSignService) EasyRouter.build("/login/service_user_sign").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    /**
     * Same steps as getUserSignService, for /login/service_user_info.
     */
    public static final IUserInfoService getUserInfoService() {
        final IUserInfoService base = (IUserInfoService) EasyRouter.build("/login/service_user_info").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    public static EasyRouter login() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_login")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter firstSettingPassword() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_first_setting_password")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter register() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_register")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter registerSettingPassword(String mobile, String code, String inviteCode) {
        // Forwards mobile, code and inviteCode as string extras alongside the fragment path; the
        // values are passed as given, with no checks.
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_register_setting_password")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("mobile", mobile)
                .withString("code", code)
                .withString("inviteCode", inviteCode);
    }

    public static EasyRouter bindPhone(String unionid) {
        // Passes unionid on to the bind-phone fragment as a string extra.
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_bind_phone")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("unionid", unionid);
    }

    public static EasyRouter forgetPassword() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_find_back_pwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter forgetSettingPassword(String mobile) {
        // Unlike forgetPassword, this request also carries the mobile string.
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_find_setting_password")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("mobile", mobile);
    }

    public static EasyRouter modifyPassword() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/login/fragment_modify_password")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }
}
