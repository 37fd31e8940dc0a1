/*
 * Parcelable holder for two strings, content and confirmText. They are written and read in the
 * same order, so any field added later must keep writeToParcel and the constructor in step.
 */
package com.solnovio.home.activity.capture;

import android.os.Parcel;
import android.os.Parcelable;

public class QRPrepareBean implements Parcelable {
    public String content;
    public String confirmText;


    /**
     * Protected, so outside this package and subclasses instances are created only through CREATOR
     * from a parcel.
     */
    protected QRPrepareBean(Parcel in) {
        content = in.readString();
        confirmText = in.readString();
    }

    public static final Creator<QRPrepareBean> CREATOR = new Creator<QRPrepareBean>() {
        @Override
        public QRPrepareBean createFromParcel(Parcel in) {
            return new QRPrepareBean(in);
        }

        @Override
        public QRPrepareBean[] newArray(int size) {
            return new QRPrepareBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(confirmText);
    }
}
