/*
 * Serializable gift message: sender, gift id, name and picture, diamond count, and integer codes
 * for gift tier and organisation action, as described on those fields.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 视频直播间接收到豪华礼物hxBean
 */
public class NewGiftBean implements Serializable {

    public String text;
    public String userId;
    public String nickname;
    public String avatar;
    public int giftId;

    /**
     * 0--->普通礼物, 1--->豪华礼物, 2--->巨无霸礼物
     */
    public int giftValue;

    /**
     * 机构动作 0不处理 1禁言 2-踢人
     */
    public int userAction;

    /**
     * 礼物图片
     */
    public String giftPic;

    public String giftName;

    public int diamondCount;

}
