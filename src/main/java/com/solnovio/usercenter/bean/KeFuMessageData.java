/*
 * Serializable message-group record whose getters put empty strings in place of null ids, format
 * the last send time, and choose which unread counter to report from a boolean stored in the user
 * preferences.
 */
package com.solnovio.usercenter.bean;

import com.solnovio.plank.sharedprefer.SpHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeFuMessageData implements Serializable {

    public String groupId;
    public String id;
    public String name;
    public String userId;
    public String avatarUrl;
    public int msgType;
    public int cUnreadCnt;
    public int unreadCnt;
    public long lastSendTime;
    public long lastReceiveTime;
    public String lastReceiveMsg;
    public String showName;
    public String appId;
    public String landOwnerId;
    public String employNum;
    public String agentUserId;


    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public String getLandOwnerId() {
        return landOwnerId == null ? "" : landOwnerId;
    }

    /**
     * Treats lastSendTime as epoch milliseconds and formats it in the device's default time zone,
     * so zero gives the 1970 epoch moment rather than an empty string. A new formatter is built on
     * each call.
     */
    public String getLastSendTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(lastSendTime));
    }

    /**
     * Reads USER_IS_SERVICE from SpHelper.getUser(). When it is true this returns unreadCnt,
     * otherwise cUnreadCnt.
     */
    public int getUnReadCnt() {

        if(SpHelper.getUser().readBoolean("USER_IS_SERVICE")){
            return unreadCnt;
        }

        return cUnreadCnt;
    }
}
