/*
 * Holds one buyer-review post as raw strings and exposes null-safe getters. They turn missing text
 * into empty strings, a missing view count into "0" and image sizes into numbers. The bean is
 * Parcelable, so writeToParcel and the Parcel constructor must list fields in exactly the same
 * order. Any field added to one must be added at the same position in the other.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BuyerSaidBean implements Parcelable {

    public String evaluationId;
    public String imageUrl;
    public String imgWidth;
    public String imgHeight;

    /**
     * 浏览量
     */
    public String pageviews;

    /**
     * 是否匿名
     */
    public String anonymous;
    public Avatar avatar;
    public String userName;
    public String content;
    public String buyerSayDetail;

    public Avatar getAvatar() {
        // Returns a fresh empty Avatar rather than null, so callers can chain getters. Changes
        // made to that fresh object are not kept in the bean.
        return null == avatar ? new Avatar() : avatar;
    }

    public String getContent() {
        return null == content ? "" : content;
    }

    public String getEvaluationId() {
        return null == evaluationId ? "" : evaluationId;
    }

    public String getImageUrl() {
        return null == imageUrl ? "" : imageUrl;
    }

    public int getImgHeight() {
        // An empty or null string gives 0. Any other non-numeric text makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(imgHeight) ? 0 : Integer.parseInt(imgHeight);
    }

    public int getImgWidth() {
        return TextUtils.isEmpty(imgWidth) ? 0 : Integer.parseInt(imgWidth);
    }

    public String getPageviews() {
        return TextUtils.isEmpty(pageviews) ? "0" : pageviews;
    }

    public String getUserName() {
        return null == userName ? "" : userName;
    }

    public float getWHRatio() {
        // Falls back to 1, a square, when either side is missing. For example, width "300" and
        // height "200" give 1.5.
        return TextUtils.isEmpty(imgWidth) || TextUtils.isEmpty(imgHeight) ? 1f :
                Float.parseFloat(imgWidth) / Float.parseFloat(imgHeight);
    }

    public boolean isAnonymous() {
        // Only the exact string "1" counts as anonymous; "0", "true" and null all give false.
        return !TextUtils.isEmpty(anonymous) && "1".equals(anonymous);
    }

    public BuyerSaidBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluationId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imgWidth);
        dest.writeString(this.imgHeight);
        dest.writeString(this.pageviews);
        dest.writeString(this.anonymous);
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.userName);
        dest.writeString(this.content);
        dest.writeString(this.imgWidth);
        dest.writeString(this.imgHeight);
        dest.writeString(this.buyerSayDetail);
    }

    protected BuyerSaidBean(Parcel in) {
        this.evaluationId = in.readString();
        this.imageUrl = in.readString();
        this.imgWidth = in.readString();
        this.imgHeight = in.readString();
        this.pageviews = in.readString();
        this.anonymous = in.readString();
        // Reads the avatar with Avatar's class loader, mirroring writeParcelable in writeToParcel.
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.userName = in.readString();
        this.content = in.readString();
        this.imgWidth = in.readString();
        this.imgHeight = in.readString();
        this.buyerSayDetail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BuyerSaidBean> CREATOR = new Parcelable.Creator<BuyerSaidBean>() {
        @Override
        public BuyerSaidBean createFromParcel(Parcel source) {
            return new BuyerSaidBean(source);
        }

        @Override
        public BuyerSaidBean[] newArray(int size) {
            return new BuyerSaidBean[size];
        }
    };
}
