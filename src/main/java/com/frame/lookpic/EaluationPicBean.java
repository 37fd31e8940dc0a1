/*
 * Parcelable bean carrying one picture's urls and the thumbnail rect ActivityLookBigPic animates
 * from. Fields are written and read in one fixed order, so a new field must go at the same place
 * in writeToParcel and the Parcel constructor.
 */
package com.frame.lookpic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture handed to ActivityLookBigPic: its urls and the window rect of the thumbnail it opens
 * from (x, y, width, height in px; y already less the status bar).
 */
public class EaluationPicBean implements Parcelable {

    public String imageType;
    public String smallImageUrl;
    public String middleImageUrl;
    public String imageUrl;
    public int x;
    public int y;
    public int width;
    public int height;

    public EaluationPicBean() {
    }

    /**
     * Reads in exactly writeToParcel's order; a mismatch would shift every later value.
     */
    protected EaluationPicBean(Parcel in) {
        imageType = in.readString();
        smallImageUrl = in.readString();
        middleImageUrl = in.readString();
        imageUrl = in.readString();
        x = in.readInt();
        y = in.readInt();
        // A width or height of 0, the default, makes ActivityLookBigPic skip its thumbnail
        // animation.
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageType);
        dest.writeString(smallImageUrl);
        dest.writeString(middleImageUrl);
        dest.writeString(imageUrl);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EaluationPicBean> CREATOR = new Creator<EaluationPicBean>() {
        @Override
        public EaluationPicBean createFromParcel(Parcel in) {
            return new EaluationPicBean(in);
        }

        @Override
        public EaluationPicBean[] newArray(int size) {
            return new EaluationPicBean[size];
        }
    };
}
