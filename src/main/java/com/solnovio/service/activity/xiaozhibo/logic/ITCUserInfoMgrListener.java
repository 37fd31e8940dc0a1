/*
 * Callback that reports the results of querying and setting user info as a code and message.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

public interface ITCUserInfoMgrListener {
    void OnQueryUserInfo(int errortCode, String errorMsg);
    void OnSetUserInfo(int errorCode,String errorMsg);
}
