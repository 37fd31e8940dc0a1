/*
 * Holds one membership package with its pricing, purchase and issue flags, validity, share text,
 * and the lists of rights and goods it contains. Most int and String flags are raw codes, and the
 * boolean helpers turn each one into a yes/no answer. isCanBuy is true on 0 rather than 1. The
 * object travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the nested rights and goods are
 * rebuilt through their own CREATOR objects.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class ComboAllBean implements Parcelable, Serializable {
    /**
     * Fixed id for Java serialization, so the stream version does not depend on a value computed
     * from the class layout.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false, and read back with any
     * non-zero byte meaning true.
     */
    public boolean isSelect;// 是否被选中
    public int isBuy; // 用户是否购买该套餐，未登录为false 已登录 1:购买 0:未购买
    public String allExpire; // （"1"：未全部过期，"0"：全部过期）
    public String instructions; // 使用说明
    public int isRecommend; // 是否推荐，1：推荐 0：非推荐
    public int validType; // 是否限时 1：限时 0：不限时
    public int buyLimitFlag; // 是否限购 1：限购，0：不限购
    public int limitPerUserNum; // 每人限购份数
    public String issueBeginDate; // 会员特权可发放开始时间
    public String goodsId; // 0元商品id，未购买0元商品，为空
    public int isCanBuy; // 是否可购买 1：不可购买 0：可购买
    public int issueNum; // 已发放数量
    public String issueEndDate; // 会员特权可发放结束时间
    public int isSellOut; // 是否售罄 1：售罄 0：未售罄
    public String picUrl; // 商品展示图片
    public String packageValue; // 套餐价值
    public float price; // 套餐售卖价格
    public List<ComboRightBean> rightsClassList; // 套餐类型
    public List<ComboGoodsBean> goodsClassList; // 商品类 可能没有
    public int goodsNum; // 商品数量
    public String validDateShow; // 有效期展示字段
    public String id; // 表id
    public int state; // 状态 1：正常 0：删除状态
    public String channelIds; // 渠道id关联字段
    public int validNum; // 有效期，天数
    public int issueState; // 会员特权可发放状态，1：可发放 0：不可发放
    public int rightsNum; // 权益数量
    public String packageVersionId; // 套餐版本id
    public String currentTime; // 当前时间
    public String name; // 套餐名称
    public String shareUrl;//分享链接
    public String shareDesc;//分享文案
    public String sharePicture;//分享图片
    public String shareTitle;//分享名字
    public String shareContent;//分享文本
    public String packageUserId;
    /**
     * Set through setCollection and read through hasCollection; it is parceled last, so its byte
     * must stay the final read in the Parcel constructor.
     */
    public boolean isCollectionPackage;

    public ComboAllBean() {
    }

    /**
     * True only for the exact value 1; any other code, including unexpected ones, counts as not
     * limited.
     */
    public boolean buyLimitFlag() {
        return buyLimitFlag == 1;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getPackageUserId() {
        return packageUserId;
    }

    /**
     * Converts the float price to text with NumberUtils.toString, then keeps two decimal places
     * through the Number helper's retainDecimal(2) before taking the string value.
     */
    public String getPriceText() {
        return com.dorvilin.base.utils.Number.value(NumberUtils.toString(price)).retainDecimal(2).value();
    }

    public boolean hasCollection() {
        return isCollectionPackage;
    }

    /**
     * True only when allExpire is exactly "0", meaning everything has expired; null, empty or "1"
     * all give false.
     */
    public boolean isAllExpire() {
        return !TextUtils.isEmpty(allExpire) && "0".equals(allExpire);
    }

    public boolean isBuy() {
        return isBuy == 1;
    }

    /**
     * Inverted against the field, which uses 0 for buyable, so a stored value of 1 returns false.
     */
    public boolean isCanBuy() {
        return isCanBuy == 0;
    }

    public boolean isRecommend() {
        return isRecommend == 1;
    }

    public boolean isSellOut() {
        return isSellOut == 1;
    }

    public void setCollection(boolean collectionPackage) {
        isCollectionPackage = collectionPackage;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors one for one; adding,
     * removing or reordering a field here without the same change there shifts every later read
     * onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isBuy);
        dest.writeString(this.allExpire);
        dest.writeString(this.instructions);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.validType);
        dest.writeInt(this.buyLimitFlag);
        dest.writeInt(this.limitPerUserNum);
        dest.writeString(this.issueBeginDate);
        dest.writeString(this.goodsId);
        dest.writeInt(this.isCanBuy);
        dest.writeInt(this.issueNum);
        dest.writeString(this.issueEndDate);
        dest.writeInt(this.isSellOut);
        dest.writeString(this.picUrl);
        dest.writeString(this.packageValue);
        dest.writeFloat(this.price);
        // Typed lists write a length followed by each element through its own writeToParcel; a
        // null list is written as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.rightsClassList);
        dest.writeTypedList(this.goodsClassList);
        dest.writeInt(this.goodsNum);
        dest.writeString(this.validDateShow);
        dest.writeString(this.id);
        dest.writeInt(this.state);
        dest.writeString(this.channelIds);
        dest.writeInt(this.validNum);
        dest.writeInt(this.issueState);
        dest.writeInt(this.rightsNum);
        dest.writeString(this.packageVersionId);
        dest.writeString(this.currentTime);
        dest.writeString(this.name);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareDesc);
        dest.writeString(this.sharePicture);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.packageUserId);
        dest.writeByte(this.isCollectionPackage ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading the fields back in exactly the order writeToParcel wrote
     * them.
     */
    protected ComboAllBean(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.isBuy = in.readInt();
        this.allExpire = in.readString();
        this.instructions = in.readString();
        this.isRecommend = in.readInt();
        this.validType = in.readInt();
        this.buyLimitFlag = in.readInt();
        this.limitPerUserNum = in.readInt();
        this.issueBeginDate = in.readString();
        this.goodsId = in.readString();
        this.isCanBuy = in.readInt();
        this.issueNum = in.readInt();
        this.issueEndDate = in.readString();
        this.isSellOut = in.readInt();
        this.picUrl = in.readString();
        this.packageValue = in.readString();
        this.price = in.readFloat();
        // Each list element is created by the nested class's CREATOR, so those classes must also
        // keep their own read and write order in step.
        this.rightsClassList = in.createTypedArrayList(ComboRightBean.CREATOR);
        this.goodsClassList = in.createTypedArrayList(ComboGoodsBean.CREATOR);
        this.goodsNum = in.readInt();
        this.validDateShow = in.readString();
        this.id = in.readString();
        this.state = in.readInt();
        this.channelIds = in.readString();
        this.validNum = in.readInt();
        this.issueState = in.readInt();
        this.rightsNum = in.readInt();
        this.packageVersionId = in.readString();
        this.currentTime = in.readString();
        this.name = in.readString();
        this.shareUrl = in.readString();
        this.shareDesc = in.readString();
        this.sharePicture = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.packageUserId = in.readString();
        this.isCollectionPackage = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field to unparcel the class; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Creator<ComboAllBean> CREATOR = new Creator<ComboAllBean>() {
        @Override
        public ComboAllBean createFromParcel(Parcel source) {
            return new ComboAllBean(source);
        }

        @Override
        public ComboAllBean[] newArray(int size) {
            return new ComboAllBean[size];
        }
    };
}
