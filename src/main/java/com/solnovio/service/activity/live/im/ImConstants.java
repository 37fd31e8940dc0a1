package com.solnovio.service.activity.live.im;

public interface ImConstants {
    int IMSDK_APPID = 1400021902;//云通信AppId
    int IMSDK_ACCOUNT_TYPE = 9725;//云通信账号类型

    int IMCMD_PAILN_TEXT = 1;     // 普通消息
    int IMCMD_ENTER_LIVE = 2;     // 用户进入直播间
    int IMCMD_EXIT_LIVE = 3;      // 用户离开直播间
    int IMCMD_PRAISE = 4;         // 点赞消息
    int IMCMD_DANMU = 5;          // 弹幕消息
    int IMCMD_GIFT = 6;           // 礼物消息
    int IMCMD_DIAMOND_RECHARGE_RESULT = 9;  // 钻石充值消息

    // 推流中断
    int IMCMD_SERVICE_INTERRUPT_PUSHER = 11;
    int IMCMD_SERVICE_PUBLISH_CLOSE = 14;   // 服务端通知处理主播退出直播
    int IMCMD_VIEW_COUNTS = 13;             // 同步观众人数
    int IMCMD_PRAISE_COUNTS = 16;           // 当前直播间点赞总数

    /**
     * These action values reuse 1 to 3, which the IMCMD codes above also use, so the two sets must
     * not share one field.
     */
    int MEMBER_ENTER = 1;         //用户加入直播
    int MEMBER_EXIT = 2;          //用户退出直播
    int PRAISE = 3;               //点赞消息
    int TEXT_TYPE = 0;            //普通文本消息

    /**
     * Code 10 is listed last; in order it sits between 9 and 11.
     */
    int IMCMD_SERVICE_INTERRUPT_PLAYER = 10;    // 服务端通知处理推流异常
}
