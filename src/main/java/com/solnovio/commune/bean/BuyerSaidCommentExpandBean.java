/*
 * Carries the text of an expand control as one Parcelable string field. The field is filled either
 * through the one-argument constructor or by direct assignment.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyerSaidCommentExpandBean implements Parcelable {

    /**
     * 展开文案
     */
    public String expandTxt;
    public String getExpandTxt() {
        // Null becomes an empty string, so the result can be set on a view directly. The field
        // itself still holds null, and writeString and readString carry that null across a parcel
        // unchanged.
        return null == expandTxt ? "" : expandTxt;
    }

    public BuyerSaidCommentExpandBean(String expandTxt) {
        this.expandTxt = expandTxt;
    }

    public BuyerSaidCommentExpandBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expandTxt);
    }

    protected BuyerSaidCommentExpandBean(Parcel in) {
        this.expandTxt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BuyerSaidCommentExpandBean> CREATOR = new Parcelable.Creator<BuyerSaidCommentExpandBean>() {
        @Override
        public BuyerSaidCommentExpandBean createFromParcel(Parcel source) {
            return new BuyerSaidCommentExpandBean(source);
        }

        @Override
        public BuyerSaidCommentExpandBean[] newArray(int size) {
            return new BuyerSaidCommentExpandBean[size];
        }
    };
}
