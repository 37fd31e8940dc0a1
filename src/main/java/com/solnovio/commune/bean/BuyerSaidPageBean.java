/*
 * Carries one page of buyer reviews with its paging numbers as strings. It parcels the item list
 * first and the three strings after it, and reads them back in the same order.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuyerSaidPageBean implements Parcelable {

    private List<BuyerSaidBean> list;
    private String              pageNo;
    private String              pageSize;
    private String              totalCount;

    /**
     * Returns a new empty list when none is set, so adding to that list does not change the bean.
     */
    public List<BuyerSaidBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getPageNo() {
        return pageNo == null ? "0" : pageNo;
    }

    /**
     * Without a server value the page size defaults to "20", just as pageNo defaults to "0";
     * totalCount has no getter or default.
     */
    public String getPageSize() {
        return pageSize == null ? "20" : pageSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        dest.writeString(this.totalCount);
    }

    public BuyerSaidPageBean() {
    }

    protected BuyerSaidPageBean(Parcel in) {
        // Needs BuyerSaidBean.CREATOR; a list written as null by writeTypedList comes back as
        // null.
        this.list = in.createTypedArrayList(BuyerSaidBean.CREATOR);
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        this.totalCount = in.readString();
    }

    public static final Creator<BuyerSaidPageBean> CREATOR = new Creator<BuyerSaidPageBean>() {
        @Override
        public BuyerSaidPageBean createFromParcel(Parcel source) {
            return new BuyerSaidPageBean(source);
        }

        @Override
        public BuyerSaidPageBean[] newArray(int size) {
            return new BuyerSaidPageBean[size];
        }
    };
}
