package com.solnovio.service.activity.live.im;

import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;

/**
 * IM消息处理接口
 */

public interface OnReceiveMessageEvent {

    /**
     * 聊天消息
     */
    void onMessageEventUserMsg(TCSimpleUserInfo userInfo, String msg);

    /**
     * 观众人数
     */
    void onMessageEventUserCount(int userLookCount);

    /**
     * 点赞
     */
    void onMessageEventUserParise(TCSimpleUserInfo userInfo);

    /**
     * 点赞总数
     */
    void onMessageEventUserPraiseCount(int praiseCount);

    /**
     * 弹幕
     */
    void onMessageEventUserDanMu(TCSimpleUserInfo userInfo, String text);

    /**
     * 进入房间。群提示
     */
    void onMessageEventEnterRoom(TCSimpleUserInfo userInfo);

    /**
     * 礼物
     */
    void onMessageEventSendGift(String content);

    /**
     * 设置视频 播放暂停状态
     */
    void onMessageEventVideoPlayerState(boolean isPlaying);

    /**
     * 退出房间。群提示
     */
    void onMessageEventQuitRoom(TCSimpleUserInfo userInfo);

    /**
     * 主播推流中断{播放端 收到消息}
     */
    void onMessageEventInterruptPlayer(String content);

    /**
     * 主播推流中断
     */
    void onMessageEventInterruptPublish();

    /**
     * 充值钻石回调,用来同步钻石数量
     */
    void onMessageEventRechargeDiamond(ImCustomTextMsg msg);

    /**
     * im日志信息
     */
    void onTimMessageLog(String msg);

    /**
     * 群组被删除
     */
    void onGroupDelete();

}
