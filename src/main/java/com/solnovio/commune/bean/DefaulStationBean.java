/*
 * Holds one station's ids, contact, distance, coordinates, address, name and phone as strings, and
 * is Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must keep the same eleven-field order, because a Parcel stores values by position
 * and not by name.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaulStationBean implements Parcelable {
    public String area_id;// 地区id
    public String contacts;// 联系人
    public String distance;// 距离
    public String id;// 站点id
    public String latitude;// 纬度
    public String longitude;// 经度
    public String orgIds;// 站点ID
    public String orgShipfreeAreaId;
    public String ssaddress;// 站点地址
    public String ssname;// 站点
    public String ssphone;// 站点电话

    public DefaulStationBean() {

    }

    /**
     * Android rebuilds instances through CREATOR; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<DefaulStationBean> CREATOR = new Creator<DefaulStationBean>() {
        @Override
        public DefaulStationBean createFromParcel(Parcel in) {
            return new DefaulStationBean(in);
        }

        @Override
        public DefaulStationBean[] newArray(int size) {
            return new DefaulStationBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // trip as null.
        dest.writeString(area_id);
        dest.writeString(contacts);
        dest.writeString(distance);
        dest.writeString(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(orgIds);
        dest.writeString(orgShipfreeAreaId);
        dest.writeString(ssaddress);
        dest.writeString(ssname);
        dest.writeString(ssphone);

    }

    /**
     * Reads back in exactly the writeToParcel order. A field added to one method but not the other
     * shifts every later value into the wrong field.
     */
    protected DefaulStationBean(Parcel in) {
        area_id = in.readString();
        contacts = in.readString();
        distance = in.readString();
        id = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        orgIds = in.readString();
        orgShipfreeAreaId = in.readString();
        ssaddress = in.readString();
        ssname = in.readString();
        ssphone = in.readString();
    }
}
