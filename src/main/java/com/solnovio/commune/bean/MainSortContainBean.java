/*
 * Wraps a list of MainSortBean class entries (id, level, name, checked state) and makes both the
 * wrapper and each entry Parcelable. The wrapper writes the list with writeTypedList and reads it
 * with createTypedArrayList using MainSortBean.CREATOR, so each entry is rebuilt by its own Parcel
 * constructor.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 主页的二级分类
 */

public class MainSortContainBean implements Parcelable {
    /**
     * The Parcel constructor replaces this initial list, and a null list written to the Parcel
     * reads back as null rather than empty.
     */
    public ArrayList<MainSortBean> goodsClasses = new ArrayList<>();

    protected MainSortContainBean(Parcel in) {
        goodsClasses = in.createTypedArrayList(MainSortBean.CREATOR);
    }

    public static final Creator<MainSortContainBean> CREATOR = new Creator<MainSortContainBean>() {
        @Override
        public MainSortContainBean createFromParcel(Parcel in) {
            return new MainSortContainBean(in);
        }

        @Override
        public MainSortContainBean[] newArray(int size) {
            return new MainSortContainBean[size];
        }
    };

    public static class MainSortBean implements Parcelable{
        public int goodsClassId;
        public int goodsClassLevel;
        public String goodsClassName;
        public boolean isChecked;

        protected MainSortBean(Parcel in) {
            // The read order (id, level, name, checked) must match writeToParcel below.
            goodsClassId = in.readInt();
            goodsClassLevel = in.readInt();
            goodsClassName = in.readString();
            // isChecked travels as one byte, 1 for true and 0 for false; any nonzero byte reads
            // back as true.
            isChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(goodsClassId);
            dest.writeInt(goodsClassLevel);
            dest.writeString(goodsClassName);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MainSortBean> CREATOR = new Creator<MainSortBean>() {
            @Override
            public MainSortBean createFromParcel(Parcel in) {
                return new MainSortBean(in);
            }

            @Override
            public MainSortBean[] newArray(int size) {
                return new MainSortBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(goodsClasses);
    }
}
