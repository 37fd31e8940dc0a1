/*
 * Carries a single invite code string as an Android Parcelable. writeToParcel writes only that
 * string and the Parcel constructor reads it back, so any added field must be written and read at
 * the same position in both, or later reads shift.
 */
package com.solnovio.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ComboInviteCodeBean implements Parcelable {
    public String inviteCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inviteCode);
    }

    public ComboInviteCodeBean() {
    }

    protected ComboInviteCodeBean(Parcel in) {
        this.inviteCode = in.readString();
    }

    public static final Parcelable.Creator<ComboInviteCodeBean> CREATOR = new Parcelable.Creator<ComboInviteCodeBean>() {
        @Override
        public ComboInviteCodeBean createFromParcel(Parcel source) {
            return new ComboInviteCodeBean(source);
        }

        @Override
        public ComboInviteCodeBean[] newArray(int size) {
            return new ComboInviteCodeBean[size];
        }
    };
}
