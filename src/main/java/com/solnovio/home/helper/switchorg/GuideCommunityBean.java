/*
 * Plain data holder for one community, passed between screens as a Parcelable inside an ArrayList
 * extra and also built from JSON by the response and Gson list conversions. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so adding or moving a field needs
 * the same change in both places or later fields receive the wrong values.
 */
package com.solnovio.home.helper.switchorg;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideCommunityBean implements Parcelable {
    public String address;
    public String areaId;
    public String cityName;
    public String comId;
    public int flag;
    public int id;
    public String orgName;
    public String pinyinfirst;
    public String pinyinfull;
    public String status;
    public String streetId;

    /**
     * Leaves id 0 and every string null, which is the shape GuideComityProvider draws as the
     * trailing entry.
     */
    public GuideCommunityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild beans and arrays of
     * beans from a parcel.
     */
    public static final Parcelable.Creator<GuideCommunityBean> CREATOR = new Parcelable.Creator<GuideCommunityBean>() {
        @Override
        public GuideCommunityBean createFromParcel(Parcel source) {
            return new GuideCommunityBean(source);
        }

        @Override
        public GuideCommunityBean[] newArray(int size) {
            return new GuideCommunityBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.areaId);
        dest.writeString(this.cityName);
        dest.writeString(this.comId);
        dest.writeInt(this.flag);
        dest.writeInt(this.id);
        dest.writeString(this.orgName);
        dest.writeString(this.pinyinfirst);
        dest.writeString(this.pinyinfull);
        dest.writeString(this.status);
        dest.writeString(this.streetId);
    }

    protected GuideCommunityBean(Parcel in) {
        this.address = in.readString();
        this.areaId = in.readString();
        this.cityName = in.readString();
        this.comId = in.readString();
        this.flag = in.readInt();
        this.id = in.readInt();
        this.orgName = in.readString();
        this.pinyinfirst = in.readString();
        this.pinyinfull = in.readString();
        this.status = in.readString();
        this.streetId = in.readString();
    }
}
