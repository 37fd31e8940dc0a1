/*
 * Parcelable wrapper around one content string, written and read back as a single string so it can
 * travel in a parcel.
 */
package com.solnovio.usercenter.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

public class CityTipsBean implements Parcelable {


    public String content;
    public CityTipsBean(String content) {
        this.content = content;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }
    /**
     * Reads the one string written by writeToParcel, so a null content comes back as null.
     */
    protected CityTipsBean(Parcel in) {
        this.content = in.readString();
    }
    public static final Creator<CityTipsBean> CREATOR = new Creator<CityTipsBean>() {
        @Override
        public CityTipsBean createFromParcel(Parcel source) {
            return new CityTipsBean(source);
        }

        @Override
        public CityTipsBean[] newArray(int size) {
            return new CityTipsBean[size];
        }
    };
}
