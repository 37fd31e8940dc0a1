/*
 * Declares a router-provided user-center service covering pay-password management, community
 * switch checks, and a door-open log switch with a getter and setter.
 */
package com.solnovio.plank.router.service;

import android.app.Activity;

import com.dorvilin.base.frame.easyrouter.IEasyProvider;

/**
 * doc: 个人中心服务
 */

public interface IUserCenterService extends IEasyProvider {

     /**
      * Interface fields are implicitly public static final, so these three strings are shared
      * constants, reachable as IUserCenterService.PASSWORDSET and so on.
      */
     String PASSWORDSET = "password_set";
     String PASSWORDINPUTNEW = "password_input_new";
     String PASSWORDMODIFY = "password_modify";

    /** 跳转修改或找回支付密码 */
    void jumpPayPasswordManager();

    /** 跳转设置支付密码 */
    void jumpSetPayPassword(String type, String json);

    /**
     * This overload adds an Activity and a request code, so the page can be started from a given
     * activity with a result code.
     */
    void jumpSetPayPassword(String type, String json, Activity activity, int requestCode);

    /** 跳转新的找回支付密码页 */
    void jumpReSetPassword();

    /** 解析支付密码的设置状态 */
    void parsePsdSetStatus(String flag);

    /** 社区切换校验 */
    void checkCommunity();

    /**
     * 获取直开门打印日志的开关
     *
     * @return
     */
    boolean openDoorLog();

    /**
     * 设置直开门打印日志的开关
     *
     * @param data
     */
    void setOpenDoorLog(boolean data);
}
