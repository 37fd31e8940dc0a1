/*
 * Serializable city area entry with coordinates, index-letter display state and a list of
 * communities. Each Community is Parcelable, so it can be passed through Android parcels.
 * Community's writeToParcel and its Parcel constructor must write and read the same fields in the
 * same order and width, because a parcel carries no field names.
 */
package com.solnovio.usercenter.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CityCommunityBean implements Serializable {

    public String areaId;
    public String areaName;

    public String parentName;
    public List<Community> orgs;

    public double lat;
    public double longb;

    public int outType;
    public boolean isShowLeter;
    public String fLeter;

    public boolean isEnterCertificationsArea = false;

    public static class Community implements Parcelable {

        /**
         * Defaults to -1 rather than 0 when the no-arg constructor is used.
         */
        public int orgId = -1;
        public String address;
        public String orgName;

        public int areaId;
        public String areaName;
        public boolean isShowLeter;

        public String fLeter;//首字母

        public int inType;

        public boolean isSelected;

        public Community() {
        }

        /**
         * Sets only orgId, address and orgName, and every other field keeps its default.
         */
        public Community(int orgId, String address, String orgName) {
            this.orgId = orgId;
            this.address = address;
            this.orgName = orgName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.orgId);
            dest.writeString(this.address);
            dest.writeString(this.orgName);
            dest.writeInt(this.areaId);
            dest.writeString(this.areaName);
            // isShowLeter is written as one byte while isSelected is written as a full int, and
            // the reader must use the matching width for each.
            dest.writeByte(this.isShowLeter ? (byte) 1 : (byte) 0);
            dest.writeString(this.fLeter);
            dest.writeInt(this.inType);
            dest.writeInt(this.isSelected ? 1 : 0);
        }

        /**
         * Reads in exactly the write order: int, string, string, int, string, byte, string, int,
         * int. Reordering any step shifts every value after it.
         */
        protected Community(Parcel in) {
            this.orgId = in.readInt();
            this.address = in.readString();
            this.orgName = in.readString();
            this.areaId = in.readInt();
            this.areaName = in.readString();
            this.isShowLeter = in.readByte() != 0;
            this.fLeter = in.readString();
            this.inType = in.readInt();
            this.isSelected = in.readInt() != 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild Community objects and arrays from a
         * parcel.
         */
        public static final Creator<Community> CREATOR = new Creator<Community>() {
            @Override
            public Community createFromParcel(Parcel source) {
                return new Community(source);
            }

            @Override
            public Community[] newArray(int size) {
                return new Community[size];
            }
        };
    }

    /**
     * These two flags sit on the outer class, which is Serializable only, so they are never
     * written to a parcel.
     */
    public boolean isLocFail;//定位的时候用的参数
    public boolean isShowLBSForStep2;//定位的时候用的参数
}
