/*
 * Declares the callbacks a live-streaming screen implements: switching camera, toggling beauty and
 * flash, orientation changes, sending text, chat and danmu, sharing, starting playback, showing
 * the rank and close dialogs, and leaving the room.
 */
package com.solnovio.service.activity.live.publisher;

public interface ITCLPlayer {

    void onSwitchCamer();

    /**
     * 开关美颜
     */
    void onSwitchBeauty(boolean isOpen);

    /**
     * 开关闪光灯
     */
    void onSwitchFlash(boolean isOpen);

    /**
     * 退出直播room
     */
    void onQuitTentLiveRoom();

    /**
     * 切换横竖屏
     */
    void onConfigurationChanged(int orientation);

    /**
     * @param msg 消息
     */
    void onSendTextMessage(String msg);

    void onSendDanmuMessage(String message);

    /**
     * @param msg  消息
     * @param isDM 是否弹幕
     */
    void onSendChatMessage(String msg, boolean isDM);

    void onLiveShare();

    void onSwitchLive();

    void onShowClosePlayerDialog();

    void startPlay(String url);

    void onShowRankDialog();

    void onBeautySeniorReset();
}
