/*
 * Holds one liker entry with public fields, where userId and isHasPraise start at -1 to mark
 * values the server did not send.
 */
package com.solnovio.home.fragment.home.bean;

import java.io.Serializable;

/**
 * 点赞用户数据
 */
public class DongTaiVatarInfoBean implements Serializable {

    public String createTime;
    public String userAvatar;
    public String userName;
    /**
     * userId
     */
    public int userId = -1;
    /**
     * 1赞了,0未赞人
     */
    public int isHasPraise = -1;
    /**
     * Free-text message field, included in toString as is.
     */
    public String msg;

    @Override
    public String toString() {
        return "DongTaiVatarInfoBean{" +
                "createTime='" + createTime + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userName='" + userName + '\'' +
                ", userId=" + userId +
                ", isHasPraise=" + isHasPraise +
                ", msg='" + msg + '\'' +
                '}';
    }
}
