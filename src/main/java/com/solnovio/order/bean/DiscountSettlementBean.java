/*
 * Describes one coupon offered at settlement, with its value, usage conditions, validity and a
 * checked flag for selection. It implements Parcelable: writeToParcel and the protected Parcel
 * constructor move a fixed subset of the fields in one shared order, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.solnovio.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountSettlementBean implements Parcelable {

	/** 优惠券id */
	public long couponId;
	/** 优惠券状态，是否是固定不变的(1:固定，0:不固定) */
	public String isUse;
	/** 优惠券名称 */
	public String couponName;
	/** 全店铺通用还是只有当前店铺（1 全店铺通用 2 仅限当前店铺） */
	public String couponUseExplain;
	/*** 优惠券使用ID */
	public String couponUserId;
	/**优惠券面值 */
	public float denomination;
	/**優惠券面值(**はしい) */
	public String denominationShow;
	/** 使用条件 */
	public String useConditions;
	/** 使用条件(formated show){2015.2.1~2015.2.21} */
	public String useConditionsDesc;
	/** 优惠券使用条件(**以上使用可) */
	public String useConditionsShow;
	/** 优惠券有效期 */
	public String validityDate;
	/** 优惠券状态（1：默认状态没有使用，2：锁定状态中，3：已经使用） */
	public String couponState;
	/**
	 * 优惠券是否选择
	 */
	public boolean ischecked;
	
	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor field for
		// field: a byte for ischecked, the long id, four strings, the float denomination, then
		// four strings. denominationShow and useConditionsShow are not written, so a rebuilt copy
		// has them null.
		dest.writeByte((byte) (this.ischecked ? 1 : 0));
		dest.writeLong(this.couponId);
		dest.writeString(this.couponName);
		dest.writeString(this.couponUseExplain);
		dest.writeString(this.couponUserId);
		dest.writeString(this.isUse);
		dest.writeFloat(this.denomination);
		dest.writeString(this.useConditions);
		dest.writeString(this.useConditionsDesc);
		dest.writeString(this.validityDate);
		dest.writeString(this.couponState);
		
	}

	protected DiscountSettlementBean(Parcel but) {
		// Any non-zero byte reads back as true, matching the 1 or 0 written for ischecked.
		this.ischecked = but.readByte() != 0;
		this.couponId = but.readLong();
		this.couponName = but.readString();
		this.couponUseExplain = but.readString();
		this.couponUserId = but.readString();
		this.isUse = but.readString();
		this.denomination = but.readFloat();
		this.useConditions = but.readString();
		this.useConditionsDesc = but.readString();
		this.validityDate = but.readString();
		this.couponState = but.readString();
	}

	/**
	 * Used by the Android framework to rebuild instances; newArray only allocates an array of
	 * nulls.
	 */
	public static final Creator<DiscountSettlementBean> CREATOR = new Creator<DiscountSettlementBean>() {

		@Override
		public DiscountSettlementBean createFromParcel(Parcel source) {
			return new DiscountSettlementBean(source);
		}

		@Override
		public DiscountSettlementBean[] newArray(int size) {
			return new DiscountSettlementBean[size];
		}
	};
}
