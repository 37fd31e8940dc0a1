/*
 * Wraps a comment count and formats it as a caption ready to show. It is Parcelable, with the
 * count as its single int field.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyerSaidCommentCountBean implements Parcelable {

    public int count;

    public String getCount() {
        // Builds the caption by string concatenation; for example, count 12 gives "共12条评价". A bean
        // made with the no-argument constructor shows 0.
        return "共"+count+"条评价";
    }

    public BuyerSaidCommentCountBean(int count) {
        this.count = count;
    }

    public BuyerSaidCommentCountBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    protected BuyerSaidCommentCountBean(Parcel in) {
        this.count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BuyerSaidCommentCountBean> CREATOR = new Parcelable.Creator<BuyerSaidCommentCountBean>() {
        @Override
        public BuyerSaidCommentCountBean createFromParcel(Parcel source) {
            return new BuyerSaidCommentCountBean(source);
        }

        @Override
        public BuyerSaidCommentCountBean[] newArray(int size) {
            return new BuyerSaidCommentCountBean[size];
        }
    };
}
