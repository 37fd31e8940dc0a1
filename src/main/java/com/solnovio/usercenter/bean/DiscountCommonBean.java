package com.solnovio.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Carries one page of settlement coupons across a Parcel. writeToParcel writes the list first,
 * then the URL and the three ints, and the Parcel constructor reads them back in that same order.
 * The only constructor shown reads from a Parcel, so instances are built through CREATOR.
 */
public class DiscountCommonBean implements Parcelable {
    public String couponExplainUrl;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public List<DiscountSettlementBean> list;

    protected DiscountCommonBean(Parcel in) {
        // The list must be read first because writeToParcel writes it first; the order of reads
        // here must match the order of writes.
        list = in.createTypedArrayList(DiscountSettlementBean.CREATOR);
        couponExplainUrl = in.readString();
        pageNo = in.readInt();
        pageSize = in.readInt();
        totalCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(couponExplainUrl);
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(totalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used for this bean and by Parcel for arrays; newArray only allocates empty slots.
     */
    public static final Creator<DiscountCommonBean> CREATOR = new Creator<DiscountCommonBean>() {
        @Override
        public DiscountCommonBean createFromParcel(Parcel in) {
            return new DiscountCommonBean(in);
        }

        @Override
        public DiscountCommonBean[] newArray(int size) {
            return new DiscountCommonBean[size];
        }
    };
}
