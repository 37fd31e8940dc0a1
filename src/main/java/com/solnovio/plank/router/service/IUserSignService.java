/*
 * Declares a router-provided sign service. Every method takes no arguments and returns a boolean,
 * one per login, verification or nickname/head screen.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.easyrouter.IEasyProvider;

/**
 * doc: 用户账户信息构建服务
 */

public interface IUserSignService extends IEasyProvider {

    /** 生成登陆界面的签名 */
    boolean loginSign();

    /** 生成验证码界面的签名 */
    boolean verifySign();

    /** 生成登陆界面的签名 */
    boolean loginNickheadSign();

    boolean loginVerifySign();

    boolean loginVerifyNickheadSign();

    @Deprecated
    boolean nickHeadSign();
}
