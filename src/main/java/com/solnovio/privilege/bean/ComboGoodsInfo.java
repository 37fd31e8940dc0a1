/*
 * Describes one goods item inside a package: its names, images, specification lists, quantity,
 * type and a zero-price flag. All of these are parceled for transfer between Android components.
 * The zero-price flag is private and is exposed only through isZeroGood.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.StringUtils;

import java.util.List;

public class ComboGoodsInfo implements Parcelable {

    public String iconUrl;

    public String imageUrl;

    public String goodsName;

    public String shortName;

    public String goodsDes;

    /**
     * Kept as a raw string code; nothing in this class interprets it.
     */
    public String isMemberShow;

    public String goodsId;

    /**
     * Written with writeStringList and read with createStringArrayList, so a parceled copy comes
     * back as an ArrayList of strings.
     */
    public List<String> specificationId;

    public List<String> specificationName;

    public int quantity;

    public int goodsType;

    public String goodsDetailsUrl;

    /**
     * 零元购标识符
     */
    private String isOverLordMeal;

    public ComboGoodsInfo() {
    }

    /**
     * True only when isOverLordMeal equals "1"; null, empty or any other value gives false.
     */
    public boolean isZeroGood() {
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor, including isOverLordMeal as the last
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.goodsName);
        dest.writeString(this.shortName);
        dest.writeString(this.goodsDes);
        dest.writeString(this.isMemberShow);
        dest.writeString(this.goodsId);
        dest.writeStringList(this.specificationId);
        dest.writeStringList(this.specificationName);
        dest.writeInt(this.quantity);
        dest.writeInt(this.goodsType);
        dest.writeString(this.goodsDetailsUrl);
        dest.writeString(this.isOverLordMeal);
    }

    protected ComboGoodsInfo(Parcel in) {
        this.iconUrl = in.readString();
        this.imageUrl = in.readString();
        this.goodsName = in.readString();
        this.shortName = in.readString();
        this.goodsDes = in.readString();
        this.isMemberShow = in.readString();
        this.goodsId = in.readString();
        this.specificationId = in.createStringArrayList();
        this.specificationName = in.createStringArrayList();
        this.quantity = in.readInt();
        this.goodsType = in.readInt();
        this.goodsDetailsUrl = in.readString();
        this.isOverLordMeal = in.readString();
    }

    public static final Creator<ComboGoodsInfo> CREATOR = new Creator<ComboGoodsInfo>() {
        @Override
        public ComboGoodsInfo createFromParcel(Parcel source) {
            return new ComboGoodsInfo(source);
        }

        @Override
        public ComboGoodsInfo[] newArray(int size) {
            return new ComboGoodsInfo[size];
        }
    };
}
