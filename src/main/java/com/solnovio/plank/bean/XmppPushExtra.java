/*
 * Carries the detail fields of a push message, including text and links, user level changes,
 * dialog texts, mini-program jumps and goods with VIP pricing. Gson fills it from JSON, and it is
 * passed between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, which differs from the declaration order. Both lists must
 * change together at the same position, or every later field is read from the wrong slot.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XmppPushExtra implements Parcelable {

    /**
     * Gson uses this no-argument constructor when building instances from JSON; the Parcel
     * constructor below is a separate path.
     */
    public XmppPushExtra() {}

    public int createUserId;
    public int type;
    public String text;
    public String url;
    public int serviceId;
    public String serviceIds;
    /**
     * Gson accepts either the key nickname or userName when reading JSON, and writes nickname when
     * serializing.
     */
    @SerializedName(value = "nickname", alternate = {"userName"})
    public String nickname;
    public String liveid;
    public String jycoin;
    public String path;
    public String appId;

    /**
     * 等级
     */
    public int userlevel;
    /**
     * 等级变化
     */
    public int levelchange;
    /**
     * 当前等级积分
     */
    public int points;
    /**
     * 奖励积分
     */
    public int addpoints;
    /**
     * 升级到的等级文字样式
     */
    public String userLNameColorFlag;
    /**
     * 升级到的等级名称
     */
    public String userLevelName;
    /**
     * 升级到的等级icon
     */
    public String userLevelNameIcon;

    /**
     * Parceled with writeStringList, so a null list comes back as null and a non-null one as a new
     * ArrayList.
     */
    public List<String> tipList;

    public String title;  // 弹框标题
    public String cancelText;
    public String confirmText;
    public String message;

    /**
     * 小程序跳转类型
     */
    public int mini_grogram_type;

    /**
     * 商品消息用这个字段
     */
    public int msgtype;

    public int goodsId;
    public String goodsPic;
    public String currentPriceShow;
    public String priceShow;
    public int goodsType;
    public String tuanGoodsUrl;
    public String goodsName;

    public String vipPriceShow;
    public int isVip;
    public float vipPrice;
    public float vipDeductAmount;

    /**
     * Only the exact value 1 counts as VIP; 0, 2 or any other number returns false.
     */
    public boolean isVipGoods() {
        return isVip == 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.createUserId);
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeInt(this.serviceId);
        dest.writeInt(this.userlevel);
        dest.writeInt(this.levelchange);
        dest.writeInt(this.points);
        dest.writeInt(this.addpoints);
        dest.writeString(this.userLNameColorFlag);
        dest.writeString(this.userLevelName);
        dest.writeString(this.userLevelNameIcon);
        dest.writeStringList(this.tipList);
        dest.writeString(this.serviceIds);
        dest.writeInt(this.msgtype);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsPic);
        dest.writeString(this.currentPriceShow);
        dest.writeString(this.priceShow);
        dest.writeInt(this.goodsType);
        dest.writeString(this.tuanGoodsUrl);
        dest.writeString(this.goodsName);
        dest.writeString(this.nickname);
        dest.writeString(this.liveid);
        dest.writeString(this.jycoin);
        dest.writeString(this.path);
        dest.writeString(this.appId);
        dest.writeString(this.title);
        dest.writeString(this.cancelText);
        dest.writeString(this.confirmText);
        dest.writeString(this.message);
        dest.writeInt(this.mini_grogram_type);

        // The VIP fields come last as isVip, vipPrice, vipPriceShow, vipDeductAmount; vipPriceShow
        // sits between the two floats, unlike their declaration order.
        dest.writeInt(this.isVip);
        dest.writeFloat(this.vipPrice);
        dest.writeString(this.vipPriceShow);
        dest.writeFloat(this.vipDeductAmount);
    }

    /**
     * Rebuilds an instance by mirroring writeToParcel call for call; a mismatch shifts every
     * following value, for example reading a string where an int was written.
     */
    protected XmppPushExtra(Parcel in) {
        this.createUserId = in.readInt();
        this.type = in.readInt();
        this.text = in.readString();
        this.url = in.readString();
        this.serviceId = in.readInt();
        this.userlevel = in.readInt();
        this.levelchange = in.readInt();
        this.points = in.readInt();
        this.addpoints = in.readInt();
        this.userLNameColorFlag = in.readString();
        this.userLevelName = in.readString();
        this.userLevelNameIcon = in.readString();
        this.tipList = in.createStringArrayList();
        this.serviceIds = in.readString();
        this.msgtype = in.readInt();
        this.goodsId = in.readInt();
        this.goodsPic = in.readString();
        this.currentPriceShow = in.readString();
        this.priceShow = in.readString();
        this.goodsType = in.readInt();
        this.tuanGoodsUrl = in.readString();
        this.goodsName = in.readString();
        this.nickname = in.readString();
        this.liveid = in.readString();
        this.jycoin = in.readString();
        this.path = in.readString();
        this.appId = in.readString();
        this.title = in.readString();
        this.cancelText = in.readString();
        this.confirmText = in.readString();
        this.message = in.readString();
        this.mini_grogram_type = in.readInt();
        this.isVip = in.readInt();
        this.vipPrice = in.readFloat();
        this.vipPriceShow = in.readString();
        this.vipDeductAmount = in.readFloat();
    }

    /**
     * Required by the Parcelable contract; XmppPushBean restores its extra field through this
     * creator via readParcelable.
     */
    public static final Creator<XmppPushExtra> CREATOR = new Creator<XmppPushExtra>() {
        @Override
        public XmppPushExtra createFromParcel(Parcel source) {
            return new XmppPushExtra(source);
        }

        @Override
        public XmppPushExtra[] newArray(int size) {
            return new XmppPushExtra[size];
        }
    };
}
