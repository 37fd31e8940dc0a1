/*
 * Represents one list entry that is either a topic or an ad. When link is 0, getAdInfor copies the
 * ad fields into a new AdInfor; for any other value it returns null. Most String getters pass
 * values through the base Optional helper with an empty-string fallback, while counters are plain
 * ints. The object crosses component boundaries as a Parcelable: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.solnovio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.solnovio.plank.bean.AdInfor;

public class TopicItem implements Parcelable {

    private int id;
    private long createTime;
    private String name;
    private String introduction;
    private String backgroundImg;
    private String img;
    /**
     * Defaults to 1, so an instance built through the no-argument constructor without a link value
     * counts as a topic and getAdInfor returns null.
     */
    private int link = 1;// 0 为广告，非0都是话题
    private String linkTargetId;

    /**
     * The JSON keys postReadNum and postnum map onto readNum and postNum; the Java field names are
     * not used as keys for these two.
     */
    @SerializedName("postReadNum")
    private int readNum;
    @SerializedName("postnum")
    private int postNum;
    private int postForwardNum;
    private int postReplyNum;
    /**
     * An int flag where only 1 counts as big. setBigPic sets it to 1, and no method here resets it
     * to 0.
     */
    private int isBig = 0;
    /**
     * Defaults to -1, so isTopicEnable stays false until a value of 0 is assigned or deserialized.
     */
    public int state = -1;//0 为话题可用

    private String shareUrl;
    private String shareTitle;
    private String sharePicture;
    private String shareContent;

    public boolean isBig() {
        return isBig == 1;
    }

    public boolean isTopicEnable() {
        return state == 0;
    }

    public void setBigPic() {
        isBig = 1;
    }

    /**
     * Adds posts and forwards but leaves out postReplyNum; for example, 10 posts and 3 forwards
     * give 13. The int sum wraps if it passes Integer.MAX_VALUE.
     */
    public int getDiscussNum() {
        return postNum + postForwardNum;
    }

    public String getBackgroundImg() {
        return Optional.of(backgroundImg).orElse("");
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return Optional.of(img).orElse("");
    }

    public String getIntroduction() {
        return Optional.of(introduction).orElse("");
    }

    public int getLink() {
        return link;
    }

    public String getLinkTargetId() {
        return Optional.of(linkTargetId).orElse("");
    }

    public String getName() {
        return Optional.of(name).orElse("");
    }

    public int getPostForwardNum() {
        return postForwardNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getPostReplyNum() {
        return postReplyNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getShareContent() {
        return Optional.of(shareContent).orElse("");
    }

    public String getSharePicture() {
        return Optional.of(sharePicture).orElse("");
    }

    public String getShareTitle() {
        return Optional.of(shareTitle).orElse("");
    }

    public String getShareUrl() {
        return Optional.of(shareUrl).orElse("");
    }

    /**
     * Checks the raw fields rather than the defaulting getters, and needs all four to be
     * non-empty; a missing picture alone makes it false even when the URL, title and content are
     * set.
     */
    public boolean hasShareData() {
        return StringUtils.isNotEmpty(shareUrl) && StringUtils.isNotEmpty(shareContent) && StringUtils.isNotEmpty(shareTitle)
                && StringUtils.isNotEmpty(sharePicture);
    }

    /***********************************************************************************
     * ************************************************************注入广告信息
     * ******************************************************************************
     */
    public String title;
    /**
     * Ad fields are public and set directly; getAdInfor reads them only when link is 0, but they
     * are parcelled for every item.
     */
    public String advertpicUrl;
    public String urlType;
    public int targetId;
    public String h5Url;
    public long endTime;
    /**
     * Filled from either the JSON key isVip or isvip.
     */
    @SerializedName(alternate = {"isvip"}, value = "isVip")
    public int isVip;
    public int subtype;
    public String storeName;

    /**
     * Returns null for topics, so callers must null-check. Each ad call builds a new AdInfor
     * holding copies of the field values, so assigning to its fields does not change this item.
     */
    public AdInfor getAdInfor() {
        AdInfor adInfor = null;
        if (link == 0) {
            adInfor = new AdInfor();
            adInfor.title = title;
            adInfor.endTime = endTime;
            adInfor.advertpicUrl = advertpicUrl;
            adInfor.urlType = urlType;
            adInfor.targetId = targetId;
            adInfor.h5Url = h5Url;
            adInfor.isVip = isVip;
            adInfor.subtype = subtype;
            adInfor.storeName = storeName;
        }
        return adInfor;
    }

    /**
     * Leaves the field defaults in place: link 1, isBig 0 and state -1.
     */
    public TopicItem() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in TopicItem(Parcel) exactly. Removing only the
        // name write, for example, would make the constructor read introduction into name and
        // shift every later field.
        dest.writeInt(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.introduction);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.img);
        dest.writeInt(this.link);
        dest.writeString(this.linkTargetId);
        dest.writeInt(this.readNum);
        dest.writeInt(this.postNum);
        dest.writeInt(this.postForwardNum);
        dest.writeInt(this.postReplyNum);
        dest.writeInt(this.isBig);
        dest.writeInt(this.state);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.sharePicture);
        dest.writeString(this.shareContent);
        dest.writeString(this.title);
        dest.writeString(this.advertpicUrl);
        dest.writeString(this.urlType);
        dest.writeInt(this.targetId);
        dest.writeString(this.h5Url);
        dest.writeLong(this.endTime);
        dest.writeInt(this.isVip);
        dest.writeInt(this.subtype);
        dest.writeString(this.storeName);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; string fields come back null where
     * null was written, and the getters then supply "".
     */
    protected TopicItem(Parcel in) {
        this.id = in.readInt();
        this.createTime = in.readLong();
        this.name = in.readString();
        this.introduction = in.readString();
        this.backgroundImg = in.readString();
        this.img = in.readString();
        this.link = in.readInt();
        this.linkTargetId = in.readString();
        this.readNum = in.readInt();
        this.postNum = in.readInt();
        this.postForwardNum = in.readInt();
        this.postReplyNum = in.readInt();
        this.isBig = in.readInt();
        this.state = in.readInt();
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.sharePicture = in.readString();
        this.shareContent = in.readString();
        this.title = in.readString();
        this.advertpicUrl = in.readString();
        this.urlType = in.readString();
        this.targetId = in.readInt();
        this.h5Url = in.readString();
        this.endTime = in.readLong();
        this.isVip = in.readInt();
        this.subtype = in.readInt();
        this.storeName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * filled with nulls.
     */
    public static final Creator<TopicItem> CREATOR = new Creator<TopicItem>() {
        @Override
        public TopicItem createFromParcel(Parcel source) {
            return new TopicItem(source);
        }

        @Override
        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
        }
    };
}
