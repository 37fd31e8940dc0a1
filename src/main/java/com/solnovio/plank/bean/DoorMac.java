/*
 * Holds a doorMac string and an orgId number, passed between Android components as a Parcelable
 * and printed by a reflective toString. It is not Serializable, so it cannot go through Java
 * serialization.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class DoorMac implements Parcelable {
    public String doorMac;
    public int orgId;

    @Override
    public String toString() {
        // Lists each public field as name:value followed by "\n--->", after a "[NAME]:" header;
        // the static CREATOR is included.
        Field[] fields=DoorMac.class.getFields();
        StringBuffer val=new StringBuffer();
        val.append("[NAME]:"+DoorMac.class.getName()+"\n");
        for(int i=0;i<fields.length;i++){
            try {
                val.append(fields[i].getName()+":"+fields[i].get(this)+"\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return  val.toString();
    }

    public DoorMac() {
    }

    /**
     * Reads doorMac, then orgId, the same order writeToParcel writes them; both must change
     * together.
     */
    protected DoorMac(Parcel in) {
        this.doorMac = in.readString();
        this.orgId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doorMac);
        dest.writeInt(this.orgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a DoorMac from a parcel.
     */
    public static final Creator<DoorMac> CREATOR = new Creator<DoorMac>() {
        @Override
        public DoorMac createFromParcel(Parcel source) {
            return new DoorMac(source);
        }

        @Override
        public DoorMac[] newArray(int size) {
            return new DoorMac[size];
        }
    };
}
