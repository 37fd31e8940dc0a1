/*
 * Holds a customer-service chat contact, with its certification state, chat account and contact
 * fields, and moves it between components as a Parcelable or Serializable. writeToParcel and the
 * Parcel constructor walk the same twelve fields in the same order. CREATOR is the entry point
 * Android uses to rebuild the object.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ChatServiceUserBean implements Serializable, Parcelable {

    public int isChatMaster;//1允许私聊 0不允许
    public int certStatus;//认证状态 1审核中 2审核成功,3审核失败
    public int userId;//userId
    public String account;//手机号
    public String jid;// 聊天账号
    public String showName;//姓名（手机号）
    public String sex;//性别  1男 0女
    public String avatar;//头像地址
    public String username;//显示名称
    public String realname;
    public String store_service;//客服电话或工作时间说明
    public String servicePhone; //联系客服电话

    public String getServicePhone() {
        // An empty or null servicePhone falls back to a fixed default number, so callers always
        // get something to dial.
        return TextUtils.isEmpty(servicePhone) ? "4000000000" : servicePhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isChatMaster);
        dest.writeInt(this.certStatus);
        dest.writeInt(this.userId);
        dest.writeString(this.account);
        dest.writeString(this.jid);
        dest.writeString(this.showName);
        dest.writeString(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        dest.writeString(this.realname);
        dest.writeString(this.store_service);
        dest.writeString(this.servicePhone);
    }

    public ChatServiceUserBean() {
    }

    protected ChatServiceUserBean(Parcel in) {
        this.isChatMaster = in.readInt();
        this.certStatus = in.readInt();
        this.userId = in.readInt();
        this.account = in.readString();
        this.jid = in.readString();
        this.showName = in.readString();
        this.sex = in.readString();
        this.avatar = in.readString();
        this.username = in.readString();
        this.realname = in.readString();
        this.store_service = in.readString();
        this.servicePhone = in.readString();
    }

    public static final Creator<ChatServiceUserBean> CREATOR = new Creator<ChatServiceUserBean>() {
        @Override
        public ChatServiceUserBean createFromParcel(Parcel source) {
            return new ChatServiceUserBean(source);
        }

        @Override
        public ChatServiceUserBean[] newArray(int size) {
            return new ChatServiceUserBean[size];
        }
    };
}
