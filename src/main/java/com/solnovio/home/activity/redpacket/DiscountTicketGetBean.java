/*
 * Holds the coupon pop-up's input: a coupon list and optFlag, which the dialog checks for "2" to
 * switch to its already-claimed layout. The outer and nested classes each write their fields to a
 * Parcel and read them back in the same order through their CREATOR; the dialog itself builds the
 * outer object from JSON.
 */
package com.solnovio.home.activity.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscountTicketGetBean implements Parcelable {
    public List<InnerDiscountTicketGetBean> couponList;
    /**
     * Defaults to "1", the claim layout, when nothing sets it.
     */
    public String optFlag="1";

    protected DiscountTicketGetBean(Parcel in) {
        // Reads must mirror writeToParcel's order: list first, then flag.
        couponList = in.createTypedArrayList(InnerDiscountTicketGetBean.CREATOR);
        optFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(couponList);
        dest.writeString(optFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscountTicketGetBean> CREATOR = new Creator<DiscountTicketGetBean>() {
        @Override
        public DiscountTicketGetBean createFromParcel(Parcel in) {
            return new DiscountTicketGetBean(in);
        }

        @Override
        public DiscountTicketGetBean[] newArray(int size) {
            return new DiscountTicketGetBean[size];
        }
    };

    public static class InnerDiscountTicketGetBean implements Parcelable {

        // 默认不选中
        public boolean ischecked = false;
        /**
         * Joined with the other coupons' ids into the dialog's couponIds request parameter.
         */
        public long couponId;
        public String couponName;
        /**
         * Shown after a ¥ sign in the dialog row.
         */
        public String denominationShow;
        public String useConditionsDesc;
        public String validityDate;

        protected InnerDiscountTicketGetBean(Parcel in) {
            // Stored as one byte, 1 for true and 0 for false; any non-zero byte reads back as
            // true.
            ischecked = in.readByte() != 0;
            couponId = in.readLong();
            couponName = in.readString();
            denominationShow = in.readString();
            useConditionsDesc = in.readString();
            validityDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (ischecked ? 1 : 0));
            dest.writeLong(couponId);
            dest.writeString(couponName);
            dest.writeString(denominationShow);
            dest.writeString(useConditionsDesc);
            dest.writeString(validityDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InnerDiscountTicketGetBean> CREATOR = new Creator<InnerDiscountTicketGetBean>() {
            @Override
            public InnerDiscountTicketGetBean createFromParcel(Parcel in) {
                return new InnerDiscountTicketGetBean(in);
            }

            @Override
            public InnerDiscountTicketGetBean[] newArray(int size) {
                return new InnerDiscountTicketGetBean[size];
            }
        };
    }
}
