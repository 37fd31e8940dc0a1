/*
 * Models a city area with its list of communities. Each Community can be passed between Android
 * components as a Parcelable, and both classes can also go through Java serialization.
 * Community.writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel carries no field names. CREATOR is what Android calls to rebuild
 * instances.
 */
package com.solnovio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CityCommunityBean implements Serializable {
    public String areaId;
    public String areaName;
    public double lat;
    public boolean isShowLeter;
    public String fLeter;
    public boolean isShowLBSForStep2;
    public int outType;
    /**
     * Null until assigned; each Community in it must stay Serializable for the whole
     * CityCommunityBean to serialize.
     */
    public List<Community> orgs;
    public boolean isLocFail;
    public double longb;
    public boolean isEnterCertificationsArea = false;

    /**
     * The no-argument constructor leaves orgId at -1 until something assigns it, while the
     * three-argument constructor sets only orgId, address and orgName.
     */
    public static class Community implements Parcelable, Serializable {
        /**
         * 小区ID
         */
        public int orgId = -1;
        /**
         * 地址
         */
        public String address;
        /**
         * 小区名
         */
        public String orgName;

        public int areaId;
        public String areaName;
        public boolean isShowLeter;
        public String fLeter;
        public int inType;
        public boolean isSelected;

        public Community() {
        }

        public Community(int orgId, String address, String orgName) {
            this.orgId = orgId;
            this.address = address;
            this.orgName = orgName;
        }

        @Override
        public int describeContents() {
            // Zero tells Android the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(orgId);
            parcel.writeString(address);
            parcel.writeString(orgName);
            parcel.writeInt(areaId);
            parcel.writeString(areaName);
            // isShowLeter travels as a byte of 1 or 0, and isSelected as an int of 1 or 0; each
            // must be read back the same way.
            parcel.writeByte((byte) (isShowLeter ? 1 : 0));
            parcel.writeString(fLeter);
            parcel.writeInt(inType);
            parcel.writeInt(isSelected ? 1 : 0);
        }

        /**
         * Android looks up this public static field by name to rebuild Community objects and
         * arrays from a Parcel.
         */
        public static final Creator<Community> CREATOR = new Creator<Community>() {
            @Override
            public Community createFromParcel(Parcel parcel) {
                return new Community(parcel);
            }

            @Override
            public Community[] newArray(int i) {
                return new Community[i];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes; reordering only one side would put
         * values into the wrong fields.
         */
        protected Community(Parcel parcel) {
            orgId = parcel.readInt();
            address = parcel.readString();
            orgName = parcel.readString();
            areaId = parcel.readInt();
            areaName = parcel.readString();
            isShowLeter = parcel.readByte() != 0;
            fLeter = parcel.readString();
            inType = parcel.readInt();
            isSelected = parcel.readInt() != 0;
        }
    }
}
