/*
 * Holds one user entry with creation time, avatar, name, id, praise marker and message, and
 * toString prints all six fields.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class DongTaiVatarInfoBean implements Serializable{
    public String createTime;
    public String userAvatar;
    public String userName;
    /**
     * Defaults to -1 rather than 0, so a bean whose id was never filled reads -1.
     */
    public int userId=-1;
    public int isHasPraise=-1;//: 是否点赞(点赞userId标识，-1为未点赞)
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
