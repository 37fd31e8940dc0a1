/*
 * Parcelable list of communities, where each Org holds a name and an id as strings. Neither class
 * declares a public constructor, so both are built from a Parcel through their CREATOR objects.
 * Each class reads its fields in the same order its writeToParcel writes them.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StewardOrgBean implements Parcelable {

    public ArrayList<Org> orgList = new ArrayList<>();

    protected StewardOrgBean(Parcel in) {
        // Rebuilds each Org through Org.CREATOR. A null list written by writeTypedList comes back
        // as null and replaces the empty initializer.
        this.orgList = in.createTypedArrayList(Org.CREATOR);
    }

    public static final Creator<StewardOrgBean> CREATOR = new Creator<StewardOrgBean>() {
        @Override
        public StewardOrgBean createFromParcel(Parcel in) {
            return new StewardOrgBean(in);
        }

        @Override
        public StewardOrgBean[] newArray(int size) {
            return new StewardOrgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.orgList);
    }

    public static class Org implements Parcelable {
        protected Org(Parcel in) {
            // communitName is read before communityId, matching the order writeToParcel writes
            // them.
            communitName = in.readString();
            communityId = in.readString();
        }
        //社区Name
        public String communitName;
        //社区Id
        public String communityId;

        public static final Creator<Org> CREATOR = new Creator<Org>() {
            @Override
            public Org createFromParcel(Parcel in) {
                return new Org(in);
            }

            @Override
            public Org[] newArray(int size) {
                return new Org[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communitName);
            dest.writeString(communityId);
        }
    }
}
