/*
 * Declares a router-provided account service. It offers login, manager and organization checks,
 * and the current user both directly and as LiveData. It also covers user updates, logout, and
 * action wrappers that take a Runnable, tied to login or auth.
 */
package com.solnovio.plank.router.service;

import androidx.lifecycle.LiveData;

import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.bean.UserBean;

/**
 * doc: 用户账户信息服务
 */

public interface IUserInfoService extends IEasyProvider {

    boolean isLogin();

    boolean isManager();

    boolean isOrgAuth();

    boolean isOrgNeedAuth();

    boolean isCommonOrg();

    int getCurrentOrgStatus();

    int getAllOrgStatus();

    UserBean getUser();

    /** 获取登陆事件监听 */
    LiveData<UserBean> getLiveDataUser();

    /** 获取登陆事件监听 */
    LiveData<Boolean> getLoginState();

    void DeleteCount();

    void updateUserInfo(UserBean user);

    void doActionWithLogin(Runnable runnable);

    /**
     * These overloads add an isPermanent flag to the single-Runnable forms of the login and auth
     * wrappers.
     */
    void doActionWithLogin(boolean isPermanent, Runnable runnable);

    void doActionWithAuth(Runnable runnable);

    void doActionWithAuth(boolean isPermanent, Runnable runnable);

    void loginOut();

}
