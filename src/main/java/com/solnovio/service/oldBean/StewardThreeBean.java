/*
 * Parcelable item with a title, content and two image collections. Only title, content and the
 * imgs string list cross a parcel; the imgList of Img records does not.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 文章、论坛
 */
public class StewardThreeBean implements Parcelable {
    public String title;
    public String content;
    public ArrayList<String> imgs;

    /**
     * Not parceled, and Img is not Parcelable, so a bean rebuilt from a parcel gets this empty
     * list from the initializer.
     */
    public ArrayList<Img> imgList = new ArrayList<>();

    public StewardThreeBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeStringList(this.imgs);
    }

    protected StewardThreeBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        // Matches writeStringList: a null imgs list is read back as null, and an empty one as an
        // empty list.
        this.imgs = in.createStringArrayList();
    }

    public static final Creator<StewardThreeBean> CREATOR = new Creator<StewardThreeBean>() {
        @Override
        public StewardThreeBean createFromParcel(Parcel source) {
            return new StewardThreeBean(source);
        }

        @Override
        public StewardThreeBean[] newArray(int size) {
            return new StewardThreeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Img {
        //原始图片Url
        public String picUrl;
        //小
        public String smallPicUrl;
        public String mongoId;
    }
}
