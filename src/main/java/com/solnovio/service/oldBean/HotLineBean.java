/*
 * Parcelable list of Phone entries, each holding one mobile number. writeToParcel writes the list
 * with writeTypedList, which calls each Phone's writeToParcel. The Parcel constructor rebuilds the
 * list through createTypedArrayList with Phone.CREATOR, so the two sides must stay paired.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HotLineBean implements Parcelable {

    public ArrayList<Phone> users;


    public static class Phone implements Parcelable{
        public String mobilephone; // 手机号

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mobilephone);
        }

        protected Phone(Parcel in) {
            this.mobilephone = in.readString();
        }

        private final static Parcelable.Creator<Phone> CREATOR = new Creator<Phone>() {
            @Override
            public Phone createFromParcel(Parcel source) {
                return new Phone(source);
            }
            @Override
            public Phone[] newArray(int size) {
                return new Phone[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a length of -1, and createTypedArrayList then
        // returns null, so a null users field comes back as null after a round trip.
        dest.writeTypedList(this.users);
    }

    public HotLineBean() {
    }

    protected HotLineBean(Parcel in) {
        // Phone.CREATOR is private, but this code can use it because Phone is nested in this
        // class.
        this.users = in.createTypedArrayList(Phone.CREATOR);
    }

    public static final Parcelable.Creator<HotLineBean> CREATOR = new Parcelable.Creator<HotLineBean>() {
        @Override
        public HotLineBean createFromParcel(Parcel source) {
            return new HotLineBean(source);
        }

        @Override
        public HotLineBean[] newArray(int size) {
            return new HotLineBean[size];
        }
    };
}
