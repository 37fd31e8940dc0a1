package com.solnovio.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one coupon offered at settlement, with a checked flag and an open flag, and can be written
 * to a Parcel. writeToParcel and the Parcel constructor handle the fields one by one in the same
 * order, so each read lines up with its write.
 */
public class DiscountSettlementBean implements Parcelable {

    /**
     * Written as a single byte, 1 or 0, and read back as true for any nonzero byte.
     */
    public boolean ischecked;
    public String couponId;
    public String couponName;
    public String couponUseExplain;
    public String couponUserId;
    public String isUse;
    public float denomination;
    public String denominationShow;
    public String useConditions;
    public String useConditionsDesc;
    public String useConditionsShow;
    public String validityDate;
    public String couponState;
    /**
     * Starts false on a new instance and is changed only through setOpen or a direct write.
     */
    public boolean isOpen = false;

    /**
     * To add a field, put its write and its read at the same position in both methods; otherwise
     * every later read shifts and gets the wrong data.
     */
    protected DiscountSettlementBean(Parcel in) {
        ischecked = in.readByte() != 0;
        couponId = in.readString();
        couponName = in.readString();
        couponUseExplain = in.readString();
        couponUserId = in.readString();
        isUse = in.readString();
        // Read with readFloat to match writeFloat; any other width would misalign the string reads
        // that follow.
        denomination = in.readFloat();
        useConditions = in.readString();
        useConditionsDesc = in.readString();
        validityDate = in.readString();
        couponState = in.readString();
        // isOpen travels as an int, 1 for true and 0 for false, which every API level reads.
        isOpen = in.readInt() != 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This byte is the first value, so the constructor's first read must be readByte.
        dest.writeByte((byte) (ischecked ? 1 : 0));
        dest.writeString(couponId);
        dest.writeString(couponName);
        dest.writeString(couponUseExplain);
        dest.writeString(couponUserId);
        dest.writeString(isUse);
        dest.writeFloat(denomination);
        dest.writeString(useConditions);
        dest.writeString(useConditionsDesc);
        dest.writeString(validityDate);
        dest.writeString(couponState);
        dest.writeInt(isOpen ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by passing the Parcel to the protected constructor.
     */
    public static final Creator<DiscountSettlementBean> CREATOR = new Creator<DiscountSettlementBean>() {
        @Override
        public DiscountSettlementBean createFromParcel(Parcel in) {
            return new DiscountSettlementBean(in);
        }

        @Override
        public DiscountSettlementBean[] newArray(int size) {
            return new DiscountSettlementBean[size];
        }
    };
}
