/*
 * Reports IM room creation: the new group id, or error code and text.
 */
package com.solnovio.service.activity.live.im;

public interface OnCreateRoomCallBack {
    /**
     * 创建IM房间成功
     */
    void createRoomSuccess(String groupId);

    /**
     * 创建IM房间失败
     */
    void createRoomFail(int errCode, String errInfo);

}
