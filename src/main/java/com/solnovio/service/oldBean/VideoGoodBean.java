/*
 * Parcelable holder of url, title and two price strings. Its getters return "" for null, and a
 * four-argument constructor sets all the fields at once.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoGoodBean  implements Parcelable {
    public String url;
    public String title;
    public String newPrice;
    public String oldPrice;

    public VideoGoodBean() {
    }

    /**
     * Stores the arguments as given, so null arguments stay null in the fields while the getters
     * still return "".
     */
    public VideoGoodBean(String url, String title, String newPrice, String oldPrice) {
        this.url = url;
        this.title = title;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
    }

    public String getNewPrice() {
        return newPrice == null ? "" : newPrice;
    }

    public String getOldPrice() {
        return oldPrice == null ? "" : oldPrice;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order url, title, newPrice, oldPrice must match the Parcel constructor. Prices
        // travel as strings, so no numeric parsing happens here.
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.newPrice);
        dest.writeString(this.oldPrice);
    }

    protected VideoGoodBean(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.newPrice = in.readString();
        this.oldPrice = in.readString();
    }

    public static final Creator<VideoGoodBean> CREATOR = new Creator<VideoGoodBean>() {
        @Override
        public VideoGoodBean createFromParcel(Parcel source) {
            return new VideoGoodBean(source);
        }

        @Override
        public VideoGoodBean[] newArray(int size) {
            return new VideoGoodBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
