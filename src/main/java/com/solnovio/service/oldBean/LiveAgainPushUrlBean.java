/*
 * Result of refreshing a replay push URL; the flag codes are listed on the field.
 */
package com.solnovio.service.oldBean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 直播回放推流地址
 */
public class LiveAgainPushUrlBean implements Serializable {
    public String pushUrl;
    public int flag;  //0为刷新失败; 1为刷新成功; 2为直播已结束

    /**
     * Success needs flag 1 and a non-empty pushUrl, so flag 1 with an empty URL still counts as
     * failure.
     */
    public boolean getPushSuccess() {
        return flag==1 && !TextUtils.isEmpty(pushUrl);
    }

    public boolean isEndPush(){
        return flag==2;
    }

    public static LiveAgainPushUrlBean error() {
        LiveAgainPushUrlBean fail=new LiveAgainPushUrlBean();
        fail.flag=0;
        return fail;
    }
}
