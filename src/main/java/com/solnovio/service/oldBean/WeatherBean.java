/*
 * Deprecated Parcelable pair of strings, temp and weather, with no getters or other logic.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class WeatherBean implements Parcelable {
    public String temp;
    public String weather;

    public WeatherBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // temp goes first and weather second, and the Parcel constructor reads them in that same
        // order; changing the order on one side alone would swap the two values.
        dest.writeString(this.temp);
        dest.writeString(this.weather);
    }

    protected WeatherBean(Parcel in) {
        this.temp = in.readString();
        this.weather = in.readString();
    }

    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel source) {
            return new WeatherBean(source);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
