/*
 * Reports whether an IM message send succeeded, or why it failed.
 */
package com.solnovio.service.activity.live.im;

public interface OnImSendMessageCallBack {

    /**
     * 发送消息成功
     */
    void sendMessageSuccess();

    /**
     * 发送消息失败
     */
    void sendMessageFail(String errInfo);

}
