/*
 * Parcelable pair of strings, url then state, read back in that same order by the protected
 * constructor. There are no getters, so readers see unset fields as null.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class StewardSmartBean implements Parcelable {
    public String url;
    public String state;

    /**
     * Leaves url and state null until they are assigned.
     */
    public StewardSmartBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.state);
    }

    protected StewardSmartBean(Parcel in) {
        this.url = in.readString();
        this.state = in.readString();
    }

    public static final Creator<StewardSmartBean> CREATOR = new Creator<StewardSmartBean>() {
        @Override
        public StewardSmartBean createFromParcel(Parcel source) {
            return new StewardSmartBean(source);
        }

        @Override
        public StewardSmartBean[] newArray(int size) {
            return new StewardSmartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
