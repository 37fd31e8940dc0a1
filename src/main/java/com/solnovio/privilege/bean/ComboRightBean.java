/*
 * Groups a named class of rights inside a package, as held in ComboAllBean's rightsClassList, and
 * parcels the class name with its Right list.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

/**
 * 套餐权益
 */
public class ComboRightBean implements android.os.Parcelable {

    /**
     * 类名称
     */
    public String className;

    /**
     * 权益
     */
    public ArrayList<Right> rightsList;

    /**
     * Falls back to a new empty list when rightsList is absent; the fallback is not saved to the
     * field, so changes made to it do not persist.
     */
    public ArrayList<Right> getRightsList() {
        return Optional.of(rightsList).orElse(new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeTypedList(this.rightsList);
    }

    /**
     * Reads className then rightsList, matching writeToParcel; each element is rebuilt through
     * Right.CREATOR.
     */
    protected ComboRightBean(Parcel in) {
        this.className = in.readString();
        this.rightsList = in.createTypedArrayList(Right.CREATOR);
    }

    public static final Parcelable.Creator<ComboRightBean> CREATOR = new Parcelable.Creator<ComboRightBean>() {
        @Override
        public ComboRightBean createFromParcel(Parcel source) {
            return new ComboRightBean(source);
        }

        @Override
        public ComboRightBean[] newArray(int size) {
            return new ComboRightBean[size];
        }
    };
}
