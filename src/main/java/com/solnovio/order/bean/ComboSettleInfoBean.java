/*
 * Carries a combo package's display and limit data, copied from a ComboOrderBean and passed
 * between Android components as a Parcelable. getMaxLimitUserBuy turns the string stock and
 * per-user limit into the largest quantity a user may pick. The nine fields are written and read
 * in one fixed order: name, picUrl, rightsNum, packageValue, price, validDateShow, goodsNum,
 * limitPerUserNum, inventory.
 */
package com.solnovio.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.plank.bean.ComboOrderBean;

public class ComboSettleInfoBean implements Parcelable {

    public String name;
    public String picUrl;
    public int rightsNum;
    public String packageValue;
    public String price;
    public String validDateShow;

    public int goodsNum;
    public String limitPerUserNum;
    public String inventory;


    /**
     * Parses inventory with a default of 1 and limitPerUserNum with a default of 0, takes the
     * smaller of the two only when the limit is positive, then caps the result at 99. For example,
     * inventory "50" with limit "5" gives 5, while inventory "200" with limit "0" gives 200,
     * capped to 99.
     */
    public int getMaxLimitUserBuy() {

        //库存
        int stock = NumberUtils.toInt(inventory, 1);//默认1
        //每人限购
        int limitCount = NumberUtils.toInt(limitPerUserNum, 0);//默认不限制

        if (limitCount > 0) {
            stock = Math.min(limitCount, stock);//取每人限购和库存较低值
        }
        if (stock >= 99) {//最多99
            stock = 99;
        }
        return stock;
    }

    public ComboSettleInfoBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.rightsNum);
        dest.writeString(this.packageValue);
        dest.writeString(this.price);
        dest.writeString(this.validDateShow);
        dest.writeInt(this.goodsNum);
        dest.writeString(this.limitPerUserNum);
        dest.writeString(this.inventory);
    }

    public ComboSettleInfoBean(ComboOrderBean combo) {
        // A null combo leaves every field at its default instead of throwing.
        if (combo == null) {
            return;
        }
        this.name = combo.name;
        this.picUrl = combo.picUrl;
        this.rightsNum = combo.rightsNum;
        this.packageValue = combo.packageValue;
        this.price = combo.price;
        this.validDateShow = combo.validDateShow;
        this.goodsNum = combo.goodsNum;
        this.limitPerUserNum = combo.limitPerUserNum;
        this.inventory = combo.inventory;
    }

    protected ComboSettleInfoBean(Parcel in) {
        this.name = in.readString();
        this.picUrl = in.readString();
        this.rightsNum = in.readInt();
        this.packageValue = in.readString();
        this.price = in.readString();
        this.validDateShow = in.readString();
        this.goodsNum = in.readInt();
        this.limitPerUserNum = in.readString();
        this.inventory = in.readString();
    }

    public static final Parcelable.Creator<ComboSettleInfoBean> CREATOR = new Parcelable.Creator<ComboSettleInfoBean>() {
        @Override
        public ComboSettleInfoBean createFromParcel(Parcel source) {
            return new ComboSettleInfoBean(source);
        }

        @Override
        public ComboSettleInfoBean[] newArray(int size) {
            return new ComboSettleInfoBean[size];
        }
    };
}
