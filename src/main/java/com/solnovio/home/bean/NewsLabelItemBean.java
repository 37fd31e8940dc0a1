/*
 * Holds a news label's type name and id as public strings, and implements Parcelable so it can be
 * passed between Android components.
 */
package com.solnovio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsLabelItemBean  implements Parcelable{
    public   String typeName;
    public String id;

    /**
     * Leaves both fields null for the caller to assign directly.
     */
    public NewsLabelItemBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    //序列化
    @Override
    public void writeToParcel(Parcel dest, int i) {
        // typeName is written before id, and the Parcel constructor must read them in this same
        // order.
        dest.writeString(typeName);
        dest.writeString(id);
    }
    protected NewsLabelItemBean(Parcel in) {
        typeName = in.readString();
        id = in.readString();
    }
    //反序列化
    public static final Creator<NewsLabelItemBean> CREATOR = new Creator<NewsLabelItemBean>() {
        @Override
        public NewsLabelItemBean createFromParcel(Parcel in) {
            return new NewsLabelItemBean(in);
        }

        @Override
        public NewsLabelItemBean[] newArray(int size) {
            return new NewsLabelItemBean[size];
        }
    };

}
