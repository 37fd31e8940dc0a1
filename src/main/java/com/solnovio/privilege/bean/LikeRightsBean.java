/*
 * Holds a rights id, an optional matching package and a list of rights, and parcels all three for
 * transfer between Android components. hasLikeRights and hasPackage give null-tolerant checks for
 * the list and the package. setPackageId creates the package object on first use, so callers need
 * not build one.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class LikeRightsBean implements android.os.Parcelable {
    private String rightsId;
    private MyRightsBean.PackageBean matchPackage;
    private ArrayList<MyRightsBean.Rights> list;

    public LikeRightsBean() {
    }

    public ArrayList<MyRightsBean.Rights> getList() {
        return list;
    }

    public MyRightsBean.PackageBean getMatchPackage() {
        return matchPackage;
    }

    public String getRightsId() {
        return rightsId;
    }

    /**
     * False both for a null list and for an empty one; getList itself may still return null.
     */
    public boolean hasLikeRights() {
        return list != null && !list.isEmpty();
    }

    /**
     * Needs both a package object and a non-empty package id, so a package created by setPackageId
     * counts only once its id is non-empty.
     */
    public boolean hasPackage() {
        return matchPackage != null && StringUtils.isNotEmpty(matchPackage.getPackageId());
    }

    /**
     * Creates an empty PackageBean on the first call, so only the id is filled in and the
     * package's other fields keep their defaults.
     */
    public void setPackageId(String packageId) {
        if (matchPackage==null) {
            matchPackage = new MyRightsBean.PackageBean();
        }
        matchPackage.setPackageId(packageId);
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rightsId);
        // writeParcelable records the concrete class with the object, which is why the constructor
        // reads it back with the PackageBean class loader.
        dest.writeParcelable(this.matchPackage, flags);
        dest.writeTypedList(this.list);
    }

    protected LikeRightsBean(Parcel in) {
        this.rightsId = in.readString();
        this.matchPackage = in.readParcelable(MyRightsBean.PackageBean.class.getClassLoader());
        this.list = in.createTypedArrayList(MyRightsBean.Rights.CREATOR);
    }

    public static final Creator<LikeRightsBean> CREATOR = new Creator<LikeRightsBean>() {
        @Override
        public LikeRightsBean createFromParcel(Parcel source) {
            return new LikeRightsBean(source);
        }

        @Override
        public LikeRightsBean[] newArray(int size) {
            return new LikeRightsBean[size];
        }
    };
}
