/*
 * Holds one page of comments plus paging numbers kept as strings. Getters supply defaults when
 * fields are missing. Parceling passes the comment list through BuyerSaidCommentBean.CREATOR.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuyerSaidCommentPageBean implements Parcelable {

    public String appraiseCount;
    public String pageNo;
    public String pageSize;
    public String totalCount;
    public List<BuyerSaidCommentBean> list;

    public String getAppraiseCount() {
        // A missing count reads as "0", so callers can parse the result without a null check.
        return null == appraiseCount ? "0" : appraiseCount;
    }

    public List<BuyerSaidCommentBean> getList() {
        return null == list ? new ArrayList<>() : list;
    }

    public String getPageNo() {
        return null == pageNo ? "0" : pageNo;
    }

    public String getPageSize() {
        // A missing page size reads as "20", the only non-zero default here; pageNo and
        // appraiseCount fall back to "0".
        return null == pageSize ? "20" : pageSize;
    }

    public BuyerSaidCommentPageBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appraiseCount);
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        dest.writeString(this.totalCount);
        dest.writeTypedList(this.list);
    }

    protected BuyerSaidCommentPageBean(Parcel in) {
        this.appraiseCount = in.readString();
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        this.totalCount = in.readString();
        // Rebuilds the list with BuyerSaidCommentBean.CREATOR, so each comment's own Parcel
        // constructor runs in turn, replies included. A null list written by writeTypedList comes
        // back as null.
        this.list = in.createTypedArrayList(BuyerSaidCommentBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BuyerSaidCommentPageBean> CREATOR = new Parcelable.Creator<BuyerSaidCommentPageBean>() {
        @Override
        public BuyerSaidCommentPageBean createFromParcel(Parcel source) {
            return new BuyerSaidCommentPageBean(source);
        }

        @Override
        public BuyerSaidCommentPageBean[] newArray(int size) {
            return new BuyerSaidCommentPageBean[size];
        }
    };
}
