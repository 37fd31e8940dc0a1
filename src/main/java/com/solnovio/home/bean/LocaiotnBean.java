/*
 * Carries a latitude and longitude as strings that Gson can read from JSON under either full or
 * short key names, and implements Parcelable so it can be passed between Android components.
 */
package com.solnovio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LocaiotnBean implements Parcelable {

    /**
     * Gson reads either "latitude" or "lat" into this field but always writes it out as
     * "latitude"; longitude likewise accepts "lng".
     */
    @SerializedName(value = "latitude", alternate = "lat")
    public String latitude;
    @SerializedName(value = "longitude",alternate = "lng")
    public String longitude;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor, latitude first, or
        // the two values come back swapped.
        parcel.writeString(latitude);
        parcel.writeString(longitude);
    }
    public  LocaiotnBean(){

    }
    protected LocaiotnBean(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
    }

    public static final Creator<LocaiotnBean> CREATOR = new Creator<LocaiotnBean>() {
        @Override
        public LocaiotnBean createFromParcel(Parcel in) {
            return new LocaiotnBean(in);
        }

        @Override
        public LocaiotnBean[] newArray(int size) {
            return new LocaiotnBean[size];
        }
    };
}
