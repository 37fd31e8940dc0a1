/*
 * Groups cities under a header string, and each City is Parcelable so it can be passed between
 * Android components. City's writeToParcel and its Parcel constructor share one field order, which
 * differs from the declaration order: parentName, leter and searchName come before isSelect.
 */
package com.solnovio.usercenter.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceCityBean {

    public String header;
    public List<City> list;

    public static class City implements Parcelable {

        public String areaId;
        public String areaName;
        public String name;
        public String title;
        public boolean isSelect;
        public String parentName;

        public String searchName;

        public String leter;

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.areaId);
            dest.writeString(this.areaName);
            dest.writeString(this.name);
            dest.writeString(this.title);
            dest.writeString(this.parentName);
            dest.writeString(this.leter);
            dest.writeString(this.searchName);
            // isSelect is written last as one byte and read last with readByte. A new field must
            // be added at the same position in both methods.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        public City() {
        }

        /**
         * Reads seven strings and then a byte, mirroring writeToParcel. A null string that was
         * written comes back as null.
         */
        protected City(Parcel in) {
            this.areaId = in.readString();
            this.areaName = in.readString();
            this.name = in.readString();
            this.title = in.readString();
            this.parentName = in.readString();
            this.leter = in.readString();
            this.searchName = in.readString();
            this.isSelect = in.readByte() != 0;
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR to build City objects and
         * arrays.
         */
        public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
            @Override
            public City createFromParcel(Parcel source) {
                return new City(source);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };
    }


}
