/*
 * Represents a combo package offered for purchase, together with the receiving address, the
 * real-name requirement, the included rights and an extra gift entry, and carries it between
 * screens as a Parcelable. The nested RightsListBean and MatchBean are parcelled inside it through
 * typed-list and parcelable calls, so the write and read orders of all three classes must stay in
 * step. getMaxLimitUserBuy turns the string inventory and per-user limit into a purchase cap, and
 * the other helpers read int flags.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.NumberUtils;

import java.util.List;

public class ComboOrderBean implements Parcelable {


    public String id;
    public String packageVersionId;
    public String name;
    public String picUrl;
    public int rightsNum;
    public String packageValue;
    public String price;
    public String validDateShow;
    /**
     * Zero hides the remaining-goods count; isExsitGoods is true only for positive values.
     */
    public int goodsNum;//剩余商品的数量 0不显示
    //收货地址信息
    public int addressId;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int countyId;
    public String countyName;
    public int streetId;
    public String streetName;
    public String detailAddress;
    public String mobile;
    public String receiverName;
    public String isdefault;
    /**
     * Only 1 makes iscardnoCheck true; card_num holds the number entered for that check.
     */
    public int is_cardno_check;// 1需要实名
    public String card_num;
    public List<RightsListBean> rightsList;
    public MatchBean match; //额外的赠送信息
    /**
     * Kept as a string: getMaxLimitUserBuy parses it with 0 as the fallback, and 0 or less means
     * no per-user limit.
     */
    public String limitPerUserNum;//单个用户可购买的数量  0 or null 则表示无限制  大于0表示当前可下单的数量
    public String inventory;//当前可购买的剩余库存

    public String obj;

    /**
     * 获取最大可购买数
     */
    public int getMaxLimitUserBuy() {
        // Inventory is parsed with a fallback of 1 and the limit with a fallback of 0. A positive
        // limit caps the result at the smaller of the two; otherwise inventory alone counts, and
        // the result is clipped at 99. Limit "5" with inventory "3" gives 3, limit "0" with
        // inventory "150" gives 99, and a missing limit with inventory "40" gives 40.
        int inv = NumberUtils.toInt(inventory, 1);
        int limit = NumberUtils.toInt(limitPerUserNum, 0);
        int num;
        if (limit > 0) {
            num = Math.min(limit, inv);
        } else {
            num = inv;
        }
        if (num >= 99) {
            return 99;
        } else {
            return num;
        }
    }

    public boolean isExsitGoods() {
        return goodsNum > 0;
    }

    public boolean iscardnoCheck() {
        return is_cardno_check == 1;
    }


    /**
     * One right included in the package, parcelled as an element of the outer rightsList.
     * writeToParcel and the Parcel constructor use the same order of eight fields.
     */
    public static class RightsListBean implements Parcelable {

        public String rightsName;
        public int rightsId;
        public int rightsVersionId;
        public String rsUrl;
        public int match;
        public int type;
        public String dec;
        public int sort;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rightsName);
            dest.writeInt(this.rightsId);
            dest.writeInt(this.rightsVersionId);
            dest.writeString(this.rsUrl);
            dest.writeInt(this.match);
            dest.writeInt(this.type);
            dest.writeString(this.dec);
            dest.writeInt(this.sort);
        }


        protected RightsListBean(Parcel in) {
            this.rightsName = in.readString();
            this.rightsId = in.readInt();
            this.rightsVersionId = in.readInt();
            this.rsUrl = in.readString();
            this.match = in.readInt();
            this.type = in.readInt();
            this.dec = in.readString();
            this.sort = in.readInt();
        }

        public static final Creator<RightsListBean> CREATOR = new Creator<RightsListBean>() {
            @Override
            public RightsListBean createFromParcel(Parcel source) {
                return new RightsListBean(source);
            }

            @Override
            public RightsListBean[] newArray(int size) {
                return new RightsListBean[size];
            }
        };
    }

    /**
     * The extra gift entry held in the outer match field. It has the same fields as RightsListBean
     * but parcels them in a different order, so the two layouts are not interchangeable.
     */
    public static class MatchBean implements Parcelable {

        public String rightsName;
        public String dec;
        public int rightsId;
        public int match;
        public int sort;
        public int type;
        public int rightsVersionId;
        public String rsUrl;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rightsName);
            dest.writeString(this.dec);
            dest.writeInt(this.rightsId);
            dest.writeInt(this.match);
            dest.writeInt(this.sort);
            dest.writeInt(this.type);
            dest.writeInt(this.rightsVersionId);
            dest.writeString(this.rsUrl);
        }

        protected MatchBean(Parcel in) {
            this.rightsName = in.readString();
            this.dec = in.readString();
            this.rightsId = in.readInt();
            this.match = in.readInt();
            this.sort = in.readInt();
            this.type = in.readInt();
            this.rightsVersionId = in.readInt();
            this.rsUrl = in.readString();
        }

        public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
            @Override
            public MatchBean createFromParcel(Parcel source) {
                return new MatchBean(source);
            }

            @Override
            public MatchBean[] newArray(int size) {
                return new MatchBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.packageVersionId);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.rightsNum);
        dest.writeString(this.packageValue);
        dest.writeString(this.price);
        dest.writeString(this.validDateShow);
        dest.writeInt(this.goodsNum);
        dest.writeInt(this.addressId);
        dest.writeInt(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeInt(this.countyId);
        dest.writeString(this.countyName);
        dest.writeInt(this.streetId);
        dest.writeString(this.streetName);
        dest.writeString(this.detailAddress);
        dest.writeString(this.mobile);
        dest.writeString(this.receiverName);
        dest.writeString(this.isdefault);
        dest.writeInt(this.is_cardno_check);
        dest.writeString(this.card_num);
        // writeTypedList writes each element's fields through RightsListBean.writeToParcel. A null
        // list is recorded, so createTypedArrayList reads it back as null.
        dest.writeTypedList(this.rightsList);
        // writeParcelable records the class name before the object, which is why the reader passes
        // MatchBean's class loader to resolve it. A null match is written as null and read back as
        // null.
        dest.writeParcelable(this.match, flags);
        dest.writeString(this.limitPerUserNum);
        dest.writeString(this.inventory);
        dest.writeString(this.obj);
    }

    public ComboOrderBean() {
    }

    protected ComboOrderBean(Parcel in) {
        this.id = in.readString();
        this.packageVersionId = in.readString();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.rightsNum = in.readInt();
        this.packageValue = in.readString();
        this.price = in.readString();
        this.validDateShow = in.readString();
        this.goodsNum = in.readInt();
        this.addressId = in.readInt();
        this.provinceId = in.readInt();
        this.provinceName = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.countyId = in.readInt();
        this.countyName = in.readString();
        this.streetId = in.readInt();
        this.streetName = in.readString();
        this.detailAddress = in.readString();
        this.mobile = in.readString();
        this.receiverName = in.readString();
        this.isdefault = in.readString();
        this.is_cardno_check = in.readInt();
        this.card_num = in.readString();
        this.rightsList = in.createTypedArrayList(RightsListBean.CREATOR);
        this.match = in.readParcelable(MatchBean.class.getClassLoader());
        this.limitPerUserNum = in.readString();
        this.inventory = in.readString();
        this.obj = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a ComboOrderBean from a Parcel or to
     * size arrays of it.
     */
    public static final Creator<ComboOrderBean> CREATOR = new Creator<ComboOrderBean>() {
        @Override
        public ComboOrderBean createFromParcel(Parcel source) {
            return new ComboOrderBean(source);
        }

        @Override
        public ComboOrderBean[] newArray(int size) {
            return new ComboOrderBean[size];
        }
    };
}
