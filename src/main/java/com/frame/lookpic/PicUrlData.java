/*
 * Holds a picture's type and its small, middle and big URLs, with setters that return this for
 * chaining. LookPic copies these into the viewer's beans; only big and small have getters, so type
 * and middle are read from the public fields.
 */
package com.frame.lookpic;

/**
 * 图片数据类型
 */

public class PicUrlData {
    public String imageType;       //图片类型
    public String smallImageUrl;   //小图地址
    public String middleImageUrl;  //中图地址
    public String bigImageUrl;     //大图地址

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public PicUrlData setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
        return this;
    }

    public PicUrlData setImageType(String imageType) {
        this.imageType = imageType;
        return this;
    }

    public PicUrlData setMiddleImageUrl(String middleImageUrl) {
        this.middleImageUrl = middleImageUrl;
        return this;
    }

    public PicUrlData setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
        return this;
    }
}
