/*
 * Carries a saved rich-text document's docid, url and textId between Android components as a
 * Parcelable.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    description: 保存step1富文本使用的bean
 */
public class RichEditSaveBean implements Parcelable {

    //docid	后端生成的docid
    public String docid;
    public String url;

    //临时
    public int textId;

    public RichEditSaveBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order docid, url, textId must match the read order in the Parcel constructor,
        // or each read returns the wrong field.
        dest.writeString(this.docid);
        dest.writeString(this.url);
        dest.writeInt(this.textId);
    }

    protected RichEditSaveBean(Parcel in) {
        this.docid = in.readString();
        this.url = in.readString();
        textId = in.readInt();
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<RichEditSaveBean> CREATOR = new Parcelable.Creator<RichEditSaveBean>() {
        @Override
        public RichEditSaveBean createFromParcel(Parcel source) {
            return new RichEditSaveBean(source);
        }

        @Override
        public RichEditSaveBean[] newArray(int size) {
            return new RichEditSaveBean[size];
        }
    };
}
