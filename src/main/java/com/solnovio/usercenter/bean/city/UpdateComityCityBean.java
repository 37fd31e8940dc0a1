/*
 * Parcelable batch of SearchComityCityBean changes split into three lists, insert, update and del.
 * The lists are written and read as typed lists in that same order.
 */
package com.solnovio.usercenter.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnovio.plank.bean.SearchComityCityBean;

import java.util.List;

public class UpdateComityCityBean implements Parcelable {

    public List<SearchComityCityBean> insert;
    public List<SearchComityCityBean> update;
    public List<SearchComityCityBean> del;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list and writes a marker that createTypedArrayList turns
        // back into null, so an absent list stays absent after the round trip.
        dest.writeTypedList(this.insert);
        dest.writeTypedList(this.update);
        dest.writeTypedList(this.del);
    }

    /**
     * The only constructor reads a parcel and rebuilds entries through
     * SearchComityCityBean.CREATOR. Reading in any other order than the write order would put
     * entries in the wrong list.
     */
    protected UpdateComityCityBean(Parcel in) {
        this.insert = in.createTypedArrayList(SearchComityCityBean.CREATOR);
        this.update = in.createTypedArrayList(SearchComityCityBean.CREATOR);
        this.del = in.createTypedArrayList(SearchComityCityBean.CREATOR);
    }

    public static final Creator<UpdateComityCityBean> CREATOR = new Creator<UpdateComityCityBean>() {
        @Override
        public UpdateComityCityBean createFromParcel(Parcel source) {
            return new UpdateComityCityBean(source);
        }

        @Override
        public UpdateComityCityBean[] newArray(int size) {
            return new UpdateComityCityBean[size];
        }
    };
}
