/*
 * Groups a named class of goods inside a package, as held in ComboAllBean's goodsClassList, and
 * parcels the class name with its goods.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;

import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

/**
 * 套餐商品
 */
public class ComboGoodsBean implements android.os.Parcelable {

    /**
     * 类名称
     */
    public String className;

    /**
     * 商品
     */
    public ArrayList<ComboGoodsInfo> goodsList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Falls back to a new empty list through Optional.orElse when goodsList is absent; the
     * fallback is not stored, so anything added to it is lost.
     */
    public ArrayList<ComboGoodsInfo> getGoodsList() {
        return Optional.of(goodsList).orElse(new ArrayList<>(0));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeTypedList(this.goodsList);
    }

    /**
     * Reads className then goodsList, the order writeToParcel uses, rebuilding each element
     * through ComboGoodsInfo.CREATOR.
     */
    protected ComboGoodsBean(Parcel in) {
        this.className = in.readString();
        this.goodsList = in.createTypedArrayList(ComboGoodsInfo.CREATOR);
    }

    public static final android.os.Parcelable.Creator<ComboGoodsBean> CREATOR = new android.os.Parcelable.Creator<ComboGoodsBean>() {
        @Override
        public ComboGoodsBean createFromParcel(Parcel source) {
            return new ComboGoodsBean(source);
        }

        @Override
        public ComboGoodsBean[] newArray(int size) {
            return new ComboGoodsBean[size];
        }
    };
}
