/*
 * Deprecated Parcelable that carries a list of StewardThreeBean items and a list of TopicItem
 * topics across Android parcels. The parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the two lists in the same order.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnovio.service.fragment.community.topic.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * H4社区
 */
@Deprecated
public class StewardCommunityBean implements Parcelable {
    //H4社区论坛,文章
    public List<StewardThreeBean> threeBeans = new ArrayList<>();
    //H4社区话题
    public List<TopicItem> topicItems = new ArrayList<>();


    public StewardCommunityBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, so the Parcel constructor must read it first. Both lists start empty, but
        // a list set to null is read back as null.
        dest.writeTypedList(this.threeBeans);
        dest.writeTypedList(this.topicItems);
    }

    protected StewardCommunityBean(Parcel in) {
        this.threeBeans = in.createTypedArrayList(StewardThreeBean.CREATOR);
        this.topicItems = in.createTypedArrayList(TopicItem.CREATOR);
    }

    public static final Creator<StewardCommunityBean> CREATOR = new Creator<StewardCommunityBean>() {
        @Override
        public StewardCommunityBean createFromParcel(Parcel source) {
            return new StewardCommunityBean(source);
        }

        @Override
        public StewardCommunityBean[] newArray(int size) {
            return new StewardCommunityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
