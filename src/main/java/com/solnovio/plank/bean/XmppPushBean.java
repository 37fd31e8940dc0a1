/*
 * Carries one push message, made of a type string, an XmppPushExtra payload, a delayed flag and a
 * current-node string, so it can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same three fields in the same order, and
 * toString dumps every public field by reflection.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class XmppPushBean implements Parcelable {

    public String type;
    public XmppPushExtra extra;
    public boolean isDelayedMessage;

    /**
     * Neither written to nor read from the parcel, so it is null after a round trip through an
     * Intent or Bundle.
     */
    public String actionNode;  // 当前节点

    @Override
    public String toString() {
        // getFields returns public fields only, including the static CREATOR, and each appears as
        // name:value followed by a newline and an arrow.
        Field[] fields = XmppPushBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + XmppPushBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n" + "--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public XmppPushBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.extra, flags);
        dest.writeByte((byte) (this.isDelayedMessage ? 1 : 0));
    }

    protected XmppPushBean(Parcel in) {
        this.type = in.readString();
        this.extra = in.readParcelable(XmppPushExtra.class.getClassLoader());
        this.isDelayedMessage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<XmppPushBean> CREATOR = new Parcelable.Creator<XmppPushBean>() {
        @Override
        public XmppPushBean createFromParcel(Parcel source) {
            return new XmppPushBean(source);
        }

        @Override
        public XmppPushBean[] newArray(int size) {
            return new XmppPushBean[size];
        }
    };
}
