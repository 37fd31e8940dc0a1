package com.solnovio.service.activity.live.im;

/**
 * 登录IM
 */

public interface OnImLoginCallBack {

    /**
     * IM登录成功
     */
    void imLoginSuccess();

    /**
     * IM登录失败
     */
    void imLoginFail(String errInfo);


}
