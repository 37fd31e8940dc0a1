/*
 * A Parcelable holder of the two image URLs of a user avatar. The Parcel constructor must read the
 * fields in the order writeToParcel writes them, picUrl then smallPicUrl. CREATOR is what Android
 * uses to rebuild instances from a Parcel.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户头像：原图和小图地址
 */
public class Avatar implements Parcelable {
    public String picUrl;
    public String smallPicUrl;

    public Avatar() {
    }

    protected Avatar(Parcel in) {
        this.picUrl = in.readString();
        this.smallPicUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picUrl);
        dest.writeString(this.smallPicUrl);
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel source) {
            return new Avatar(source);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
