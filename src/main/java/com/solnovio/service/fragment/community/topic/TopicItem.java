/*
 * Topic model filled from JSON by Gson, with some fields mapped through @SerializedName, and
 * passed between components as a Parcelable. String getters return "" instead of null, and
 * getDiscussNum sums post and forward counts. getAdInfor copies the ad fields into a new AdInfor
 * only when link is 0. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or values are read into the wrong fields.
 */
package com.solnovio.service.fragment.community.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.solnovio.plank.bean.AdInfor;

public class TopicItem implements Parcelable {


    private long createTime;


    private String introduction;

    private int id;
    public String title;
    public String advertpicUrl;
    public String urlType;
    private String name;
    public int targetId;
    public String h5Url;

    public long endTime;
    /**
     * will be 0 和 1
     */

    private int link = 1;
    private String linkTargetId;
    /**
     * 话题读者量
     */

    @SerializedName("postReadNum")
    private int readNum;
    /**
     * 主题帖子数
     */

    @SerializedName("postnum")
    private int postNum;
    /**
     * 发帖
     */

    private int postForwardNum;
    /**
     * 回帖数
     */

    private int postReplyNum;
    private String backgroundImg;
    private String img;

    /**
     * Only set from outside through setBigPic; 1 means the big-picture layout.
     */
    private int isBig = 0;
    /**
     * Defaults to -1, so isTopicEnable is false until the data sets state to 0.
     */
    public int state = -1; //0 启用 1禁用

    public void setBigPic(){
        this.isBig = 1;
    }

    public boolean isBig(){
        return isBig == 1;
    }

    public boolean isTopicEnable(){
        return state == 0;
    }

    // 是否vip专享 (1-是，0-不是)
    @SerializedName(value = "isVip", alternate = {"isvip"})
    public int isVip;
    // 分类(1-有采购需求,2-商家广告)
    public int subtype;
    // 机构名字
    public String storeName;


    private String shareUrl;
    private String shareTitle;
    private String sharePicture;
    private String shareContent;
    public TopicItem(){

    }
    public int getId() {
        return id;
    }

    public String getName() {
        return Optional.of(name).orElse("");
    }

    public String getIntroduction() {
        return Optional.of(introduction).orElse("");
    }

    public String getBackgroundImg() {
        return Optional.of(backgroundImg).orElse("");
    }

    public String getImg() {
        return Optional.of(img).orElse("");
    }

    public int getLink() {
        return link;
    }

    public String getLinkTargetId() {
        return Optional.of(linkTargetId).orElse("");
    }

    public int getPostNum() {
        return postNum;
    }

    public int getPostForwardNum() {
        return postForwardNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getPostReplyNum() {
        return postReplyNum;
    }

    public int getDiscussNum(){
        // For example postNum 10 and postForwardNum 3 give 13; the reply count is not included.
        return postNum + postForwardNum;
    }


    public String getShareUrl() {
        return Optional.of(shareUrl).orElse("");
    }

    public String getShareTitle() {
        return Optional.of(shareTitle).orElse("");
    }

    public String getSharePicture() {
        return Optional.of(sharePicture).orElse("");
    }

    public String getShareContent() {
        return Optional.of(shareContent).orElse("");
    }

    public boolean hasShareData(){
        // True only when all four share fields are non-empty.
        return StringUtils.isNotEmpty(shareUrl) && StringUtils.isNotEmpty(shareContent)
                && StringUtils.isNotEmpty(shareTitle)
                && StringUtils.isNotEmpty(sharePicture);
    }

    public AdInfor getAdInfor(){
        // Returns null for any link value other than 0, so callers must check for null.
        AdInfor adInfor = null;
        if(this.link == 0){
            adInfor = new AdInfor();
            adInfor.title = this.title;
            adInfor.endTime = this.endTime;
            adInfor.advertpicUrl = this.advertpicUrl;
            adInfor.urlType = this.urlType;
            adInfor.targetId = this.targetId;
            adInfor.h5Url = this.h5Url;
            adInfor.isVip = this.isVip;
            adInfor.subtype = this.subtype;
            adInfor.storeName = this.storeName;
        }
        return adInfor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format; each write must match the read at the same position
        // in the Parcel constructor, with int, long and String kinds kept the same.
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

    protected TopicItem(Parcel in) {
        // Reads fields back in exactly the order writeToParcel wrote them.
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
     * Needed by the Parcelable mechanism to rebuild instances and arrays of this type from a
     * Parcel.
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
