/*
 * Describes one image attached to a post, with several URL variants and pixel sizes as public
 * fields. Each String getter returns its field through Optional with an empty-string fallback in
 * orElse. The middle-size getters substitute default dp sizes when the value is 0, while the
 * original width and height are returned as stored.
 */
package com.solnovio.home.fragment.home.bean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.UIUtils;

import java.io.Serializable;

public class DongTaiMessagePicBean implements Serializable {
    public int entityId;
    public String entityType;
    public String imageId;
    public String imageUrl;
    public String picUrl100;
    public String picUrl200;
    public String smallImageUrl;
    public String middleImageUrl;
    /**
     * 宽度：pxm
     */
    public int picWidth;
    /**
     * 高度：pxm
     */
    public int picHeight;
    public String picUrlCut;
    /**
     * 0 means the server gave no middle size; the getters then return defaults.
     */
    public int middlePicWidth;
    public int middlePicHeight;
    public String imageType;

    public int getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return Optional.of(entityType).orElse("");
    }

    public String getImageId() {
        return Optional.of(imageId).orElse("");
    }

    public String getImageType() {
        return Optional.of(imageType).orElse("");
    }

    public String getImageUrl() {
        return Optional.of(imageUrl).orElse("");
    }

    public String getMiddleImageUrl() {
        return Optional.of(middleImageUrl).orElse("");
    }

    public int getMiddlePicHeight() {
        // A 0 height becomes 220 dp converted to pixels, so layouts always get a positive middle
        // height.
        return middlePicHeight == 0 ? UIUtils.dip2px(220) : middlePicHeight;
    }

    public int getMiddlePicWidth() {
        // A 0 width becomes 180 dp converted to pixels.
        return middlePicWidth == 0 ? UIUtils.dip2px(180) : middlePicWidth;
    }

    public int getPicHeight() {
        // Returned as stored, so 0 stays 0 here, unlike the middle-size getters.
        return picHeight;
    }

    public String getPicUrl100() {
        return Optional.of(picUrl100).orElse("");
    }

    public String getPicUrl200() {
        return Optional.of(picUrl200).orElse("");
    }

    public String getPicUrlCut() {
        return Optional.of(picUrlCut).orElse("");
    }

    /**
     * Returned raw as well; callers must handle 0 themselves.
     */
    public int getPicWidth() {
        return picWidth;
    }

    public String getSmallImageUrl() {
        return Optional.of(smallImageUrl).orElse("");
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, so an unset string prints as "null" rather than the
        // getters' empty string.
        return "DongTaiMessagePicBean{" +
                "entityId=" + entityId +
                ", entityType='" + entityType + '\'' +
                ", imageId='" + imageId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", picUrl100='" + picUrl100 + '\'' +
                ", picUrl200='" + picUrl200 + '\'' +
                ", smallImageUrl='" + smallImageUrl + '\'' +
                ", middleImageUrl='" + middleImageUrl + '\'' +
                ", picWidth=" + picWidth +
                ", picHeight=" + picHeight +
                ", middlePicWidth=" + middlePicWidth +
                ", middlePicHeight=" + middlePicHeight +
                ", imageType='" + imageType + '\'' +
                '}';
    }
}
