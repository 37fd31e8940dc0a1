/*
 * Reports entering an IM room: success, or error code and text.
 */
package com.solnovio.service.activity.live.im;

public interface OnEnterRoomCallBack {

    /**
     * 进入房间成功
     */
    void enterRoomSuccess();

    /**
     * 进入房间失败
     */
    void enterRoomFail(int errCode, String errInfo);


}
