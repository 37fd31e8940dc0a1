/*
 * Serializable picture attachment with entity ids, several image URLs, and original and middle
 * dimensions. The String getters pass each field through the base library's Optional with an
 * empty-string fallback. The middle-size getters substitute a default when the stored dimension is
 * 0, while the original width and height are returned as stored.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.UIUtils;

import java.io.Serializable;

public class DongTaiMessagePicBean implements Serializable {

    public int entityId;// 信息标识
    public String entityType;// 实体APP模块，随机字符串，一般在圈子中定义
    public String imageId;// 信息Id
    public String imageUrl;// 图片路径
    public String picUrl100;
    public String picUrl200;
    public String smallImageUrl;// 缩率图路径
    public String middleImageUrl;// 中等大小图路径 ，主要用于用户上传头像用
    public int picWidth;//原始宽度
    public int picHeight;//原始高度
    public int middlePicWidth; // 中等图片宽度
    public int middlePicHeight; // 中等图片高度
    public String imageType;// 图片类型，随机字符串
    public String picUrlCut;//整体剪切

    public int getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        // Each String getter uses Optional.of(field).orElse(""); code relying on that fallback
        // must go through these getters, not the public fields.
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
        // Zero triggers the fallback: height becomes UIUtils.dip2px(220.0) and width
        // UIUtils.dip2px(180.0), while a stored 300 is returned as 300.
        if (middlePicHeight == 0) {
            return UIUtils.dip2px(220.0);
        }
        return middlePicHeight;
    }

    public int getMiddlePicWidth() {
        if (middlePicWidth == 0) {
            return UIUtils.dip2px(180.0);
        }
        return middlePicWidth;
    }

    /**
     * No fallback here: an unset original size stays 0.
     */
    public int getPicHeight() {
        return picHeight;
    }

    public String getPicUrl100() {
        return Optional.of(picUrl100).orElse("");
    }

    public String getPicUrl200() {
        return Optional.of(picUrl200).orElse("");
    }

    /**
     * picUrlCut has a getter but is not part of toString below.
     */
    public String getPicUrlCut() {
        return Optional.of(picUrlCut).orElse("");
    }

    public int getPicWidth() {
        return picWidth;
    }

    public String getSmallImageUrl() {
        return Optional.of(smallImageUrl).orElse("");
    }

    @Override
    public String toString() {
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
