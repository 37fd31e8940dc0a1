/*
 * Advertisement record that can be filled three ways: from JSON through Gson, which accepts
 * alternate key names for some fields; from the query parameters of a URL; or from a Parcel. It
 * travels between Android components as a Parcelable. Chained setters collect an event name, page
 * name, label and extra parameters, and buriedPoint combines them with the ad's own fields into
 * one analytics event. hasAdInfor decides whether a locally cached ad image may be used. The
 * fields suffixed 0 and 1 describe a left and a right product slot, whose "1"-valued flags are
 * read by the Left and Right helpers.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.google.gson.annotations.SerializedName;
import com.solnovio.plank.http.request.BaseRequest;

import java.io.File;

public class AdInfor implements Parcelable {
    public String id;
    public String orgId;
    public String title;
    /**
     * Gson fills this from either the advertpicUrl or the imageUrl key; hasAdInfor compares its
     * MD5 with the cached file name.
     */
    @SerializedName(value = "advertpicUrl", alternate = {"imageUrl"})
    public String advertpicUrl;
    public String urlType;
    public int targetId;
    public int platform_type;//平台类型，0=H5 1=微信小程序，2=小程序
    public int mini_program_type;//小程序类型 0:微信小程序 1:微信订阅号
    public String h5Url;
    public long endTime;
    /**
     * Gson accepts both the isVip and the isvip key for this field.
     */
    @SerializedName(value = "isVip", alternate = {"isvip"})
    public int isVip;
    public int subtype;//订阅号与视频号类型，0=订阅号，1=视频号
    public String storeName;

    /**
     * Path of the downloaded ad image, set through setLocalPath and checked by hasAdInfor.
     */
    private String localFile;

    public String path;//路径
    public String appId;
    public String userName;
    public String packageId;

    public String eventName; //事件模块编码 对应数据采集点中的事件名称  点击行为点击行为（点击按钮、合作方广告、skb广告位、页面跳转）  eg:下单 acquisition_ad_action_click
    public String currentPageName; // 当前页面编码  亦是当前页面对象名eg:联例主页  SoonLifePageFeedPage

    public String eventLable;  //参数是广告来源的简单拼接 eg:1_0 广告场景为 1=美好分享，2=登录广告；0:h5活动，1:小程序
    /**
     * addEventParams builds this as a pseudo-URL, and buriedPoint parses it back with UrlParser.
     */
    public String eventParams ; //跳转到下一页的条件信息，可能跟唯一id有关
    @SerializedName(value = "videoUrl", alternate = {"advertvideoUrl"})
    public String videoUrl;//视频视频链接（mp4、gif格式）
    public String videoImageUrl; // 视频封面
    public String displayForm;//1图片，2视频
    public String backgroundImageUrl;//背景图片
    public String videoOften;//广告图或视频链接是否长期 0否，1是
    public String isHaveGift;//登录广告，0没有礼品，1有礼品
    public String backImgUrl;//0h5活动，领取有礼背景图链接
    public String backImgH5Url;//0h5活动，领取有礼背景图，H5URL

    // 广告配置化
    public String advertpicUrl0; // 大礼包
    public String urlType0;  // 大礼包
    public String h5Url0;  // 大礼包
    public String advertpicUrl1; // 0元国民套盒
    public String urlType1;  // 0元国民套盒
    public String h5Url1;  // 0元国民套盒
    /**
     * Private flag read through isZeroGoodLeft; only the exact string "1" counts as set.
     * isOverLordMeal1 works the same way for the right slot.
     */
    private String isOverLordMeal0; // 大礼包
    public String exchange0;// 大礼包，1允许跳转0不允许
    public String vipPriceShow0;// 大礼包
    public String currentPriceShow0;// 大礼包
    private String isOverLordMeal1;// 0元国民套盒
    public String exchange1; // 0元国民套盒，1允许跳转0不允许
    public String vipPriceShow1;// 0元国民套盒
    public String currentPriceShow1; // 0元国民套盒

    /**
     * 优品 商品id0
     */
    public String goodsId0;
    /**
     * 优品 商品id1
     */
    public String goodsId1;

    public AdInfor() {

    }

    /**
     * Reads each field from a URL query parameter. mini_program_type, platform_type and targetId
     * pass 0 to NumberUtils as their default, while subtype and isVip use its one-argument form.
     */
    public AdInfor(UrlParser urlParser) {
        this.userName = urlParser.getParam("userName");
        this.path = urlParser.getParam("path");
        this.mini_program_type = NumberUtils.toInt(urlParser.getParam("mini_program_type"), 0);
        this.h5Url = urlParser.getParam("h5Url");
        this.userName = urlParser.getParam("userName");
        this.platform_type = NumberUtils.toInt(urlParser.getParam("platform_type"), 0);
        this.urlType = urlParser.getParam("urlType");
        this.subtype = NumberUtils.toInt(urlParser.getParam("subtype"));
        this.storeName = urlParser.getParam("storeName");
        this.isVip = NumberUtils.toInt(urlParser.getParam("isVip"));
        this.targetId = NumberUtils.toInt(urlParser.getParam("targetId"), 0);
    }

    /**
     * 添加参数
     */
    public AdInfor addEventParams(String key, String value) {
        if (StringUtils.isEmpty(eventParams)){
            eventParams = "adinfo://event?" + key + "=" + value;
        } else {
            eventParams = eventParams + "&" +key + "=" + value;
        }
        return this;
    }

    /**
     * 设置事件模块编码
     */
    public AdInfor setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * 设置当前页面编码
     */
    public AdInfor setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
        return this;
    }

    public AdInfor setEventLable(String eventLable) {
        this.eventLable = eventLable;
        return this;
    }


    /**
     * 启动广告上报点击行为
     */
    public void buriedPoint() {
        // Both the event name and the page name are required; if either is missing, nothing is
        // reported.
        if (StringUtils.isEmpty(eventName)) { return; }
        if (StringUtils.isEmpty(currentPageName)) { return; }
        IAnalysisEvent event = Analy.get().createEvent(eventName, currentPageName);
        if (StringUtils.isNotEmpty(eventLable)) {
            event.setLable(eventLable);
        }
        if (StringUtils.isNotEmpty(eventParams)) {
            UrlParser urlParser = new UrlParser(eventParams);
            // Every parameter collected by addEventParams becomes an event property.
            for (String key : urlParser.getParams().keySet()) {
                event.put(key, urlParser.getParam(key));
            }
        }
        // The fixed properties are put after the custom ones. targetId is sent under both adv_id
        // and content_id, and title under both ad_title and content_name; numbers become strings
        // through concatenation.
        event.put("adv_id", ""+targetId);
        event.put("content_id", ""+targetId);
        event.put("url_type", urlType);
        event.put("aid", ""+id);
        event.put("h5_url", h5Url);
        event.put("ad_title", title);
        event.put("content_name", title);
        event.put("store_name", storeName);
        event.put("subtype", ""+subtype);
        event.put("platform_type", ""+platform_type);
        event.put("miniprogram_user_name", userName);
        event.put("miniprogram_path", path);
        event.put("package_id", packageId);
        // Called last, after every property has been put.
        event.over();
    }


    public String getH5Url() {
        return Optional.of(h5Url).orElse("");
    }

    /**
     * java.io.File throws NullPointerException for a null path, so localFile must already be set;
     * hasAdInfor checks it for null before calling this.
     */
    public File getLocalFile() {
        return new File(localFile);
    }

    public String getUrlType() {
        return urlType;
    }

    public String getVideoOften() {
        return videoOften;
    }

    public boolean hasAdInfor() {
        File file = localFile == null ? null : getLocalFile();
        // The cached image counts only when all of these hold: it exists as a regular file, its
        // name equals the MD5 of advertpicUrl, endTime in epoch milliseconds is not yet past, and
        // the ad's orgId equals the current organisation. A changed image URL or organisation
        // therefore makes the cache unusable.
        return file != null && file.exists() && file.isFile() && StringUtils.isNotEmpty(advertpicUrl) && StringUtils.isEquals(file.getName(), MD5.getMD5(advertpicUrl)) && endTime >= System.currentTimeMillis() && StringUtils.isEquals(BaseRequest.orgId(), orgId);
    }

    public boolean isNewGift() {
        return StringUtils.isEquals("1", isHaveGift);
    }

    public void setLocalPath(String localPath) {
        this.localFile = localPath;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public boolean isZeroGoodLeft() {
        // Left means the index-0 slot and right means the index-1 slot. Only the exact string "1"
        // returns true, so null, empty or "0" all give false.
        return StringUtils.isNotEmpty(isOverLordMeal0) && StringUtils.isEquals("1", isOverLordMeal0);
    }

    public boolean isZeroGoodRight() {
        return StringUtils.isNotEmpty(isOverLordMeal1) && StringUtils.isEquals("1", isOverLordMeal1);
    }

    public boolean isExchangeLeft() {
        return StringUtils.isNotEmpty(exchange0) && StringUtils.isEquals("1", exchange0);
    }

    public boolean isExchangeRight() {
        return StringUtils.isNotEmpty(exchange1) && StringUtils.isEquals("1", exchange1);
    }

    public boolean isVideoDisplayForm(){
      // displayForm "2" marks a video ad and "1" a picture ad; any other value, including null,
      // matches neither.
      return "2".equals(displayForm);
    }

    public boolean isPicDisplayForm(){
        return "1".equals(displayForm);
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orgId);
        dest.writeString(this.title);
        dest.writeString(this.advertpicUrl);
        dest.writeString(this.urlType);
        dest.writeInt(this.targetId);
        dest.writeInt(this.platform_type);
        dest.writeInt(this.mini_program_type);
        dest.writeString(this.h5Url);
        dest.writeLong(this.endTime);
        dest.writeInt(this.isVip);
        dest.writeInt(this.subtype);
        dest.writeString(this.storeName);
        dest.writeString(this.localFile);
        dest.writeString(this.path);
        dest.writeString(this.appId);
        dest.writeString(this.userName);
        dest.writeString(this.packageId);
        dest.writeString(this.eventName);
        dest.writeString(this.currentPageName);
        dest.writeString(this.eventLable);
        dest.writeString(this.eventParams);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoImageUrl);
        dest.writeString(this.displayForm);
        dest.writeString(this.backgroundImageUrl);
        dest.writeString(this.videoOften);
        dest.writeString(this.isHaveGift);
        dest.writeString(this.backImgUrl);
        dest.writeString(this.backImgH5Url);
        dest.writeString(this.advertpicUrl0);
        dest.writeString(this.urlType0);
        dest.writeString(this.h5Url0);
        dest.writeString(this.advertpicUrl1);
        dest.writeString(this.urlType1);
        dest.writeString(this.h5Url1);
        dest.writeString(this.isOverLordMeal0);
        dest.writeString(this.exchange0);
        dest.writeString(this.vipPriceShow0);
        dest.writeString(this.currentPriceShow0);
        dest.writeString(this.isOverLordMeal1);
        dest.writeString(this.exchange1);
        dest.writeString(this.vipPriceShow1);
        dest.writeString(this.currentPriceShow1);
        dest.writeString(this.goodsId0);
        dest.writeString(this.goodsId1);
    }

    /**
     * Must mirror writeToParcel type by type: the int and long reads for targetId, platform_type,
     * mini_program_type, endTime, isVip and subtype sit at the same positions as their writes.
     */
    protected AdInfor(Parcel in) {
        this.id = in.readString();
        this.orgId = in.readString();
        this.title = in.readString();
        this.advertpicUrl = in.readString();
        this.urlType = in.readString();
        this.targetId = in.readInt();
        this.platform_type = in.readInt();
        this.mini_program_type = in.readInt();
        this.h5Url = in.readString();
        this.endTime = in.readLong();
        this.isVip = in.readInt();
        this.subtype = in.readInt();
        this.storeName = in.readString();
        this.localFile = in.readString();
        this.path = in.readString();
        this.appId = in.readString();
        this.userName = in.readString();
        this.packageId = in.readString();
        this.eventName = in.readString();
        this.currentPageName = in.readString();
        this.eventLable = in.readString();
        this.eventParams = in.readString();
        this.videoUrl = in.readString();
        this.videoImageUrl = in.readString();
        this.displayForm = in.readString();
        this.backgroundImageUrl = in.readString();
        this.videoOften = in.readString();
        this.isHaveGift = in.readString();
        this.backImgUrl = in.readString();
        this.backImgH5Url = in.readString();
        this.advertpicUrl0 = in.readString();
        this.urlType0 = in.readString();
        this.h5Url0 = in.readString();
        this.advertpicUrl1 = in.readString();
        this.urlType1 = in.readString();
        this.h5Url1 = in.readString();
        this.isOverLordMeal0 = in.readString();
        this.exchange0 = in.readString();
        this.vipPriceShow0 = in.readString();
        this.currentPriceShow0 = in.readString();
        this.isOverLordMeal1 = in.readString();
        this.exchange1 = in.readString();
        this.vipPriceShow1 = in.readString();
        this.currentPriceShow1 = in.readString();
        this.goodsId0 = in.readString();
        this.goodsId1 = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild AdInfor objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AdInfor> CREATOR = new Parcelable.Creator<AdInfor>() {
        @Override
        public AdInfor createFromParcel(Parcel source) {
            return new AdInfor(source);
        }

        @Override
        public AdInfor[] newArray(int size) {
            return new AdInfor[size];
        }
    };

    /**
     * Plain int constants rather than an enum; only these two scene values are defined.
     */
    public interface Type {
        /**
         * 场景是首页
         */
        int index = 0;
        /**
         * 场景是发现广场页
         */
        int square = 1;
    }
    
}
