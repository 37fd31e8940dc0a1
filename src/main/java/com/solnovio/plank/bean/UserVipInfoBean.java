/*
 * Holds a user's VIP state, credits and related links, cached per user in the "user_info" file,
 * and can be passed as a Parcelable. The int isVip code drives the boolean checks: 0 means not
 * VIP, 1 and 3 count as having money, and 2 as having none. isMember alone also makes isVip true.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;

public class UserVipInfoBean extends BaseCacheBean implements Parcelable {

    private int isVip;//0 非vip(去充值，点连接的)    1 有钱（去用，返回的链接使用后确认的时候弹窗）  2 没钱（弹窗创库存+立即充值，弹窗返回的链接） 3 会员（去用，点击扫一扫领取优惠券页面）
    private double userCredits;//用户积分 28,123,425
    private String userCreditsShow;//用户积分"28,123,425"

    private String totalSave;//累计节省 1,893.00元
    private String rechargeUrl;//充值页面链接
    private String vipDetailUrl;//动态权益页面链接
    private int rightsNum;   //权益总数
    private boolean isMember;   //true 会员, false 非会员

    public double getUserCreditesNumber() {

        return NumberUtils.toDouble(getUserCredits(), 0.0);
    }

    public String getUserCredits() {

        if (!TextUtils.isEmpty(userCreditsShow)) {

            return userCreditsShow;
        }

        // Without a display string, Java converts the double to text, using exponent form from ten
        // million up: 28123425.0 becomes "2.8123425E7".
        return "" + userCredits;
    }

    public String getTotalSave() {
        return totalSave;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }


    public String getVipDetailUrl() {
        return vipDetailUrl;
    }


    public int getRightsNum() {

        return rightsNum;
    }


    public boolean isMember() {

        return isMember;
    }

    /**
     * 是否vip
     *
     * @return
     */
    public boolean isVip() {

        //其中有一个是vip
        return isVip != 0 || isMember;
    }

    /**
     * 不是会员且是充值
     *
     * @return
     */
    public boolean isNotVipAndRechage() {

        return isVip == 0;
    }

    /**
     * 是会员且有钱
     *
     * @return
     */
    public boolean isVipAndHasMoney() {

        return isVip == 1 || isVip == 3;
    }

    /**
     * 是会员且没钱
     *
     * @return
     */
    public boolean isVipAndNoMoney() {

        return isVip == 2;
    }


    @Override
    public String key() {
        return "UserVipInfoBean";
    }


    /**
     * Names the file this bean is cached in. The other beans here do not override this and leave
     * it to BaseCacheBean.
     */
    @Override
    public String setFileName() {
        return "user_info";
    }

    @Override
    public boolean bindUser() {
        return true;
    }

    public UserVipInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read these eight values in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isVip);
        dest.writeString(this.userCreditsShow);
        dest.writeString(this.totalSave);
        dest.writeString(this.rechargeUrl);
        dest.writeString(this.vipDetailUrl);
        // userCredits is declared second but travels sixth, after the four strings.
        dest.writeDouble(this.userCredits);
        dest.writeInt(this.rightsNum);
        dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
    }

    protected UserVipInfoBean(Parcel in) {
        this.isVip = in.readInt();
        this.userCreditsShow = in.readString();
        this.totalSave = in.readString();
        this.rechargeUrl = in.readString();
        this.vipDetailUrl = in.readString();
        this.userCredits = in.readDouble();
        this.rightsNum = in.readInt();
        // isMember comes back true for any non-zero byte.
        this.isMember = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserVipInfoBean> CREATOR = new Parcelable.Creator<UserVipInfoBean>() {
        @Override
        public UserVipInfoBean createFromParcel(Parcel source) {
            return new UserVipInfoBean(source);
        }

        @Override
        public UserVipInfoBean[] newArray(int size) {
            return new UserVipInfoBean[size];
        }
    };
}
