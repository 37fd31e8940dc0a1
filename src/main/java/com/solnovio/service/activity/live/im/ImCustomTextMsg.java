/*
 * Payload of a custom IM text message, with accessors that smooth over missing data. Counts go
 * through NumberUtils.toInt with 1 as the default, getMessage never returns null, and the sender
 * fields are packed into a TCSimpleUserInfo.
 */
package com.solnovio.service.activity.live.im;

import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;

/**
 * 自定义文本消息类型
 */

public class ImCustomTextMsg {
    public String content;
    public String userId;//userid
    public String nickName;//昵称
    public String headPic;//头像
    public String viewCount;//观众人数
    public String likeTotalCount;//点赞总数
    public String msg;//聊天消息
    public String pushUrl;//推流地址
    public int userAction;
    public int diamond;//消耗了多少个钻石
    public int diamondRest;//还剩多少钻石
    public String closeLiveflag;  //0 退出直播
    

    public int getPraiseCounts() {
        return NumberUtils.toInt(likeTotalCount, 1);
    }

    public int getViewCounts() {
        return NumberUtils.toInt(viewCount, 1);
    }


    public String getMessage() {
        return msg == null ? "" : msg;
    }

    public TCSimpleUserInfo getSimpleUserInfo() {
        return new TCSimpleUserInfo(userId, nickName, headPic);
    }

    public boolean isVideoClose() {
        // Only the exact string "0" means the live closed; null or any other value returns false.
        return ("0").equals(closeLiveflag);
    }

}
