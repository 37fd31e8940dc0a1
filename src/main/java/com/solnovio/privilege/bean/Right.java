/*
 * Summary of one right that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same twelve fields in the same order with matching
 * types, or fields will be read into the wrong slots.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.NumberUtils;

public class Right implements Parcelable {

    //权益ID
    public String rightsId;

    public String rightsVersionId;

    //分类ID
    public int classId;
    //分类名称
    public String className;

    //权益图标
    public String iconUrl;

    //权益banner
    public String imageUrl;

    //权益名称
    public String rightsName;
    //权益简称
    public String shortName;

    //权益介绍
    public String rightsDes;

    //是否会员权益
    public String isMemberShow;

    //权益标签图标适用于热门权益，品质精选权益的展示
    public String labelImage;
    //权益领用使用次数适用于热门权益与品质精选权益的展示
    public String useNum;

    public String getUseNumText() {
        // useNum is parsed with 0 as the default given to toInt, e.g. "12" shows as "12人已用".
        return NumberUtils.toInt(useNum, 0) + "人已用";
    }

    /**
     * The read order must mirror writeToParcel exactly; classId is the only field read as an int.
     */
    protected Right(Parcel in) {
        rightsId = in.readString();
        rightsVersionId = in.readString();
        classId = in.readInt();
        className = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        rightsName = in.readString();
        shortName = in.readString();
        rightsDes = in.readString();
        isMemberShow = in.readString();
        labelImage = in.readString();
        useNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rightsId);
        dest.writeString(rightsVersionId);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(rightsName);
        dest.writeString(shortName);
        dest.writeString(rightsDes);
        dest.writeString(isMemberShow);
        dest.writeString(labelImage);
        dest.writeString(useNum);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild Right objects and arrays from a Parcel.
     */
    public static final Creator<Right> CREATOR = new Creator<Right>() {
        @Override
        public Right createFromParcel(Parcel in) {
            return new Right(in);
        }

        @Override
        public Right[] newArray(int size) {
            return new Right[size];
        }
    };
}
