/*
 * Holds one picture path plus an isAdd flag, serializable by Java or as an Android Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: the path string first, then
 * the flag as one byte, 1 for true.
 */
package com.solnovio.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddPicBean implements Serializable, Parcelable {
    public String picPath;

    public boolean isAdd;

    /**
     * Sets isAdd and returns this, so new AddPicBean().setAdd() yields a flagged instance in one
     * expression.
     */
    public AddPicBean setAdd() {
        isAdd = true;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picPath);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    public AddPicBean() {
    }

    public AddPicBean(String picPath) {
        this.picPath = picPath;
    }

    protected AddPicBean(Parcel in) {
        this.picPath = in.readString();
        this.isAdd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AddPicBean> CREATOR = new Parcelable.Creator<AddPicBean>() {
        @Override
        public AddPicBean createFromParcel(Parcel source) {
            return new AddPicBean(source);
        }

        @Override
        public AddPicBean[] newArray(int size) {
            return new AddPicBean[size];
        }
    };
}
