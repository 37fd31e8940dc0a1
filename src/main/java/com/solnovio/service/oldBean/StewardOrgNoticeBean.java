/*
 * Parcelable notice record of nine strings whose getters turn null into an empty string.
 * getTargetId uses noticeContType to choose which id names the notice's target. The nine fields
 * cross a parcel in a fixed order that differs from their declaration order.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class StewardOrgNoticeBean implements Parcelable {
    /**
     * #0 社区通知
     * #1  楼栋通知
     */

    public String noticeContType;
    public String isShow;
    public String msgType;
    public String message;
    public String url;
    public String noticetargetId;
    //当noticeContType为0，获取到的是社区Id，为1，则是楼栋Id
    public String noticeId;

    public String bussinessType;

    public String title;

    /**
     * Leaves every field null, yet each getter, including getTargetId, still returns a non-null
     * string.
     */
    public StewardOrgNoticeBean() {
    }

    public String getBussinessType() {
        return bussinessType == null ? "" : bussinessType;
    }

    public String getIsShow() {
        return isShow == null ? "" : isShow;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getMsgType() {
        return msgType == null ? "" : msgType;
    }

    public String getNoticeContType() {
        return noticeContType == null ? "" : noticeContType;
    }

    public String getNoticeId() {
        return noticeId == null ? "" : noticeId;
    }

    public String getNoticetargetId() {
        return noticetargetId == null ? "" : noticetargetId;
    }

    /**
     * Compares against the null-safe getter, so a null noticeContType counts as "" and falls
     * through to noticetargetId. For example, type "1" with noticeId "88" returns "88"; "0", null
     * or any other value returns noticetargetId, or "" if that is null.
     */
    public String getTargetId() {
        if ("1".equals(getNoticeContType()))
            return getNoticeId();
        return getNoticetargetId();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // title is written before bussinessType, unlike their declaration order. The Parcel
        // constructor reads them in this same sequence, so both sides must change together.
        dest.writeString(this.noticeContType);
        dest.writeString(this.isShow);
        dest.writeString(this.msgType);
        dest.writeString(this.message);
        dest.writeString(this.url);
        dest.writeString(this.noticetargetId);
        dest.writeString(this.noticeId);
        dest.writeString(this.title);
        dest.writeString(this.bussinessType);
    }

    protected StewardOrgNoticeBean(Parcel in) {
        this.noticeContType = in.readString();
        this.isShow = in.readString();
        this.msgType = in.readString();
        this.message = in.readString();
        this.url = in.readString();
        this.noticetargetId = in.readString();
        this.noticeId = in.readString();
        this.title = in.readString();
        this.bussinessType = in.readString();
    }

    public static final Creator<StewardOrgNoticeBean> CREATOR = new Creator<StewardOrgNoticeBean>() {
        @Override
        public StewardOrgNoticeBean createFromParcel(Parcel source) {
            return new StewardOrgNoticeBean(source);
        }

        @Override
        public StewardOrgNoticeBean[] newArray(int size) {
            return new StewardOrgNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
