/*
 * Parcelable holder for a display name, avatar, user id and owner id. Each getter turns a null
 * field into an empty string, and the four strings cross a parcel in one fixed order.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class StewardHKeeperBean implements Parcelable {
    public String showName;
    public String avatar;
    public String userId;   //用户Id
    public String landOwnerId;   //业主Id

    /**
     * Leaves all four fields null until they are assigned, yet each getter still returns an empty
     * string.
     */
    public StewardHKeeperBean() {
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getLandOwnerId() {
        return landOwnerId == null ? "" : landOwnerId;
    }

    public String getShowName() {
        return showName == null ? "" : showName;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order showName, avatar, userId, landOwnerId must match the Parcel constructor
        // exactly, so a new field has to be added at the same position in both.
        dest.writeString(this.showName);
        dest.writeString(this.avatar);
        dest.writeString(this.userId);
        dest.writeString(this.landOwnerId);
    }

    protected StewardHKeeperBean(Parcel in) {
        this.showName = in.readString();
        this.avatar = in.readString();
        this.userId = in.readString();
        this.landOwnerId = in.readString();
    }

    public static final Creator<StewardHKeeperBean> CREATOR = new Creator<StewardHKeeperBean>() {
        @Override
        public StewardHKeeperBean createFromParcel(Parcel source) {
            return new StewardHKeeperBean(source);
        }

        @Override
        public StewardHKeeperBean[] newArray(int size) {
            return new StewardHKeeperBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
