/*
 * Prepayment details for a checkout screen: balances, bound cards, order description, an ad banner
 * and feature flags, with helpers that turn int and string flags into booleans. An instance is
 * created empty, copied from a ZhiZunPrePayBean, or rebuilt from a Parcel that writeToParcel
 * filled. Only some fields cross the Parcel, so the BigDecimal amounts and bindCards are null on a
 * rebuilt instance.
 */
package com.solnovio.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPreBean implements Parcelable {
    public boolean adSwitch;
    public String adImg; // 常规广告链接(720_1280) 不展示广告就没有了
    public String adTargetWidth; // 常规广告处理的宽度
    public String adImgHigh; // 比例广告处理后的链接,如720_1280
    public String adTarget; // 跳转链接

    public String channel;
    public BigDecimal accountJycoin; //课程币余额
    public String accountJycoinShow;
    public BigDecimal accountMoney; // T通宝余额
    public String accountMoneyShow;
    public ArrayList<BindCard> bindCards;
    public String customid;
    public String ordername;
    public boolean showInList;

    public boolean enoughJycoin;
    public boolean enoughMoney;

    public int isActive;// t通宝开通 0 未激活 , 1 激活
    public String tongbaoUrl;   // 开通T通宝的链接
    public String zzrechargeUrl;
    public String bindCardUrl;   // 关联银行卡的链接

    public int orderid;
    public String ordercode;
    public String orderdes;
    public String orderpriceShow;
    public BigDecimal orderprice;

    public int type; // 0：充值流程 1：课程 2：活动报名

    public String customH5Url;
    public double accountJycoinPlus;
    public String smallOrderId;
    public BigDecimal totalAmount;
    public BigDecimal otherAmount;
    public BigDecimal otherPrice; //度小满，合计支付
    public String totalPriceShow;

    public int certStatus; //是否通过实名认证 0:未认证 1:已经认证
    public int supportPartialJycoin; //是否支持强弱学币混合支付 1：支持，0：不支持
    public int accountJycoinAmount; //拥有的强学币

    public String otherPriceShow; //度小满，合计支付

    public boolean enoughMoneyWithJycoin;

    private String zzpayEnable;//是否开启至尊支付, "1" 为开启

    /**
     * Returns the stored flag as received; nothing here recomputes it from the balances.
     */
    public boolean enoughJycoin() {
        return enoughJycoin;
    }

    public boolean enoughMoneyWithJycoin() {
        return enoughMoneyWithJycoin;
    }

    public int getAccountJycoinAmount() {
        return accountJycoinAmount;
    }

    public String getBindCardUrl() {
        return bindCardUrl;
    }

    /**
     * Falls back to the logged-in user's custom id when customid is null or empty; if no user info
     * service is available, the empty customid itself is returned.
     */
    public String getCustomId() {
        if (TextUtils.isEmpty(customid)) {
            IUserInfoService infoService = RouterLogin.getUserInfoService();
            if (infoService != null) {
                return infoService.getUser().getCustomId();
            }
        }
        return customid;
    }

    public String getOrderCode() {
        return ordercode;
    }

    public String getOrderDes() {
        return orderdes;
    }

    public String getOrderName() {
        return ordername;
    }

    public String getOrderPriceShow() {
        return orderpriceShow;
    }

    public BigDecimal getOtherAmount() {
        return otherAmount;
    }

    public String getOtherPriceShow() {
        return otherPriceShow;
    }

    public String getTongBaoUrl() {
        return tongbaoUrl;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getTotalPriceShow() {
        return totalPriceShow;
    }

    public boolean isCertStatus() {
        // Only a certStatus of exactly 1 counts as certified; 0 or any other value reads as false.
        return certStatus == 1;
    }

    public boolean isOpenZhiZhunPay() {
        // zzpayEnable is compared as a string, so only "1" turns the option on; null, "0" or any
        // other text turn it off.
        return "1".equals(zzpayEnable);
    }

    public boolean isSupportPartialJycoin() {
        // Only 1 means mixed payment is supported; any other value gives false.
        return supportPartialJycoin == 1;
    }

    public boolean isTongBaoActive() {
        // True only when isActive is 1; 0 and any unexpected value mean not activated.
        return isActive == 1;
    }

    public boolean openAd() {
        // The ad is shown only when the switch is on and both the target link and the regular
        // image link are non-empty; adImgHigh is not checked.
        return adSwitch && StringUtils.isNotEmpty(adTarget) && StringUtils.isNotEmpty(adImg);
    }

    /**
     * One bound bank card; ischeck marks the card as selected in the list and is the only field
     * with a setter.
     */
    public class BindCard implements Serializable {
        public String cardno;
        public String accttype;
        public String logo;
        public String bankname;
        public boolean ischeck;

        public String getAccttype() {
            return accttype;
        }

        public String getBankName() {
            return bankname;
        }

        public String getCardNo() {
            return cardno;
        }

        public boolean isCheck() {
            return ischeck;
        }

        public void setCheck(boolean checked) {
            this.ischeck = checked;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    /**
     * The write order here is the Parcel format: each value must be read back at the same position
     * by the Parcel constructor, so a new field has to be added at the same point in both.
     * accountJycoin, accountMoney, orderprice, totalAmount, otherAmount, otherPrice and bindCards
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes in as a single byte, 1 or 0, and is read back with "!= 0".
        dest.writeByte(this.adSwitch ? (byte) 1 : (byte) 0);
        dest.writeString(this.adImg);
        dest.writeString(this.adTargetWidth);
        dest.writeString(this.adImgHigh);
        dest.writeString(this.adTarget);
        dest.writeString(this.channel);
        dest.writeString(this.accountJycoinShow);
        dest.writeString(this.accountMoneyShow);
        dest.writeString(this.customid);
        dest.writeString(this.ordername);
        dest.writeByte(this.showInList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enoughJycoin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enoughMoney ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isActive);
        dest.writeString(this.tongbaoUrl);
        dest.writeString(this.zzrechargeUrl);
        dest.writeString(this.bindCardUrl);
        dest.writeInt(this.orderid);
        dest.writeString(this.ordercode);
        dest.writeString(this.orderdes);
        dest.writeString(this.orderpriceShow);
        dest.writeInt(this.type);
        dest.writeString(this.customH5Url);
        // The double takes its own slot through writeDouble and must be read with readDouble at
        // the same point, or every later field shifts.
        dest.writeDouble(this.accountJycoinPlus);
        dest.writeString(this.smallOrderId);
        dest.writeString(this.totalPriceShow);
        dest.writeInt(this.certStatus);
        dest.writeInt(this.supportPartialJycoin);
        dest.writeInt(this.accountJycoinAmount);
        dest.writeString(this.otherPriceShow);
        dest.writeByte(this.enoughMoneyWithJycoin ? (byte) 1 : (byte) 0);
        dest.writeString(this.zzpayEnable);
    }

    /**
     * An empty instance whose fields keep the Java defaults until assigned directly.
     */
    public PayPreBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; fields that are not written
     * stay null or zero.
     */
    protected PayPreBean(Parcel in) {
        this.adSwitch = in.readByte() != 0;
        this.adImg = in.readString();
        this.adTargetWidth = in.readString();
        this.adImgHigh = in.readString();
        this.adTarget = in.readString();
        this.channel = in.readString();
        this.accountJycoinShow = in.readString();
        this.accountMoneyShow = in.readString();
        this.customid = in.readString();
        this.ordername = in.readString();
        this.showInList = in.readByte() != 0;
        this.enoughJycoin = in.readByte() != 0;
        this.enoughMoney = in.readByte() != 0;
        this.isActive = in.readInt();
        this.tongbaoUrl = in.readString();
        this.zzrechargeUrl = in.readString();
        this.bindCardUrl = in.readString();
        this.orderid = in.readInt();
        this.ordercode = in.readString();
        this.orderdes = in.readString();
        this.orderpriceShow = in.readString();
        this.type = in.readInt();
        this.customH5Url = in.readString();
        this.accountJycoinPlus = in.readDouble();
        this.smallOrderId = in.readString();
        this.totalPriceShow = in.readString();
        this.certStatus = in.readInt();
        this.supportPartialJycoin = in.readInt();
        this.accountJycoinAmount = in.readInt();
        this.otherPriceShow = in.readString();
        this.enoughMoneyWithJycoin = in.readByte() != 0;
        this.zzpayEnable = in.readString();
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<PayPreBean> CREATOR = new Creator<PayPreBean>() {
        @Override
        public PayPreBean createFromParcel(Parcel source) {
            return new PayPreBean(source);
        }

        @Override
        public PayPreBean[] newArray(int size) {
            return new PayPreBean[size];
        }
    };

    /**
     * Copies only the ad fields and the order display fields: orderNo becomes ordercode and
     * orderName becomes orderdes, while ordername stays null. The amounts arrive already formatted
     * to two decimals, so an orderAmount of 12.5 becomes orderpriceShow "12.50". Balances, flags
     * and URLs keep their defaults.
     */
    public PayPreBean(ZhiZunPrePayBean payBean) {
        this.adImg = payBean.getAdImg();
        this.adTarget = payBean.getAdTarget();
        this.adImgHigh = payBean.getAdImgHigh();
        this.adTargetWidth = payBean.getAdTargetWidth();
        this.adSwitch = payBean.isAdSwitch();

        this.ordercode = payBean.getOrderNo();
        this.orderdes = payBean.getOrderName();
        this.orderpriceShow = payBean.getOrderAmountShow();
        this.totalPriceShow = payBean.getTotalFeeShow();
    }
}
