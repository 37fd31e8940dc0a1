/*
 * Carries a type code, an icon int and a description. It is Parcelable so Android can pass it
 * between components: writeToParcel writes the three values, and the Parcel constructor, reached
 * through CREATOR, reads them back.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindStewardBean implements Parcelable{
    public int type;
    public int icon;
    public String des;

    /**
     * Leaves type and icon at 0 and des null.
     */
    public FindStewardBean() {
    }

    public FindStewardBean(int type,int icon, String des) {
        this.type = type;
        this.icon = icon;
        this.des = des;
    }

    /**
     * Reads in the same order writeToParcel writes, type, icon then des. Changing one order without the
     * other mixes up the values.
     */
    protected FindStewardBean(Parcel in) {
        type = in.readInt();
        icon  = in.readInt();
        // A null des written by writeString comes back as null.
        des = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, so renaming
     * it or narrowing its access breaks unparceling.
     */
    public static final Creator<FindStewardBean> CREATOR = new Creator<FindStewardBean>() {
        @Override
        public FindStewardBean createFromParcel(Parcel in) {
            return new FindStewardBean(in);
        }

        @Override
        public FindStewardBean[] newArray(int size) {
            return new FindStewardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(icon);
        dest.writeString(des);
    }
}
