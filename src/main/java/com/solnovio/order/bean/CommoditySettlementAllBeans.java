/*
 * Carries the checkout summary for a whole cart: per-store settlement entries in storeCartList,
 * plus user, coupon, credit and shipping flags. The boolean helpers turn string or int flags into
 * yes/no answers. getTotleNames and isExsitVipGoods walk each store entry's goodsCartList, one to
 * build a goods summary and the other to spot VIP goods. toString prints all public fields by
 * reflection.
 */
package com.solnovio.order.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** 订单结算标准数据类 */
public class CommoditySettlementAllBeans implements Serializable {

	/**
	 * Starts as an empty list, so a new instance can be walked at once; the methods below still
	 * guard against null in case the field is replaced.
	 */
	public ArrayList<CommoditySettlementBean> storeCartList = new ArrayList<>();
	/** 1:支持每日最惠50%折扣时间使用,0:错过時間或者達到優惠券使用上限 */
	public String isUse;
	/** 可以使用的优惠券数量 */
	public int useCouponNum;
	public float jycoinDeduction;
	public boolean canJycoinDeduct;
	/** 多门店标志 0:不是，1:是 */
	public int ismix;
	/** 结算够不够99键盘号用积分抵现 0:不能，1:能 */
	public float accountJycoin;
	/** 全店铺获取积分总数 */
	public float allStore_vipCreditsTotal;
	/** 全店铺获取积分可省总数 */
	public float allStore_vipCreditsSaveTotal;
	/** 用户剩余积分 */
	public float userCredits;
	/** 可用的优惠券金额(多店铺是获得的暂时值) */
	public float useCouponAmount;
	/** 可用交易币 */
	public float jycoin;
	/** 用户身份（0:普通用户,1:vip用户） */
	public int isVipUser;
	/** 用户是否是是否是暂时vip用户（0否，1暂时vip） */
	public int is_temp_vip;
	/** 充值页面链接 */
	public String rechargeUrl;
	/** 用户身份证是否认证中 */
	public String is_cardno_check;
	/** 真实姓名信息 */
	public AppConsigneeInfor.Address sinceAddressData;
	/** 物流配送优先模块时提示文字 */
	public String shipfreeNotice;
	/** 用户是否开通vip购买权限（0否，1是） */
	public int isopenvipbuy;
	public boolean isalert;
	public CSPackgeBean rightspackage;
	
	/****************** 全场包邮 *****************/
	/** 全场是否包邮，0：否，1：包邮 */
	public int orgShipfreeFlag;
	/** 是否有默认包邮门店，0：否，1：是 */
	public int defaultOrgShipfreeFlag;
	/*****************************************/
	
	/**
	 * 是否是交易币全额抵扣
	 * @return 
	 * 	true:全额抵扣
	 * 	false:非全额抵扣
	 */
	public boolean isDiscontUse() {
		// Gives true only when isUse is exactly "1"; null, "" or "0" all give false.
		if (!TextUtils.isEmpty(isUse) && "1".equals(isUse)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断全店铺可省积分总数是否不超过100
	 * @return 
	 * 	true:不超过100
	 * 	false:超过100
	 */
	public boolean isLess100() {
		// The bound is inclusive: a total of 100 gives true, while 100.5 gives false.
		return allStore_vipCreditsSaveTotal <= 100;
	}

	/**
	 * 获取商品名字
	 * @return
	 */
	public String getTotleNames () {
		// Builds a comma-joined "nameXcount" list; for example, Tea with count 2 and Milk with
		// count 1 give "TeaX2,MilkX1". Null store entries and empty cart lists are skipped, and
		// with no goods the result is an empty string.
		String names = "";
		if (storeCartList != null && !storeCartList.isEmpty()) {
			for (CommoditySettlementBean bean : storeCartList) {
				if (bean != null) {
					if (bean.goodsCartList != null && !bean.goodsCartList.isEmpty()) {
						for (CommodityGoodsCartBean.GoodsCart goodsCart : bean.goodsCartList) {
							// A line is added only while names is empty or does not already
							// contain its goods name, so a repeated name, or one found inside an
							// earlier longer name, is left out.
							if (TextUtils.isEmpty(names) || !names.contains(goodsCart.goods.name)) {
								names += (goodsCart.goods.name + "X" + goodsCart.goodsCount + ",");
							}
						}
					}
				}
			}
		}
		if (StringUtils.isNotEmpty(names)) {
			// Drops the single trailing comma that the loop leaves behind.
			names = names.substring(0, names.length() - ",".length());
		}
		return names;
	}
	
	/**
	 * 判断购物車里是否存在VIP商品
	 * @return
	 */
	public boolean isExsitVipGoods() {
		// Stays true once any cart line's goods reports VIP; the loop still runs to the end.
		boolean isExsit = false;
		if (storeCartList != null && !storeCartList.isEmpty()) {
			for (CommoditySettlementBean bean : storeCartList) {
				if (bean != null) {
					if (bean.goodsCartList != null && !bean.goodsCartList.isEmpty()) {
						for (CommodityGoodsCartBean.GoodsCart goodsCart : bean.goodsCartList) {
							if (goodsCart.goods.isVipGoods()) {
								isExsit = true;
							}
						}
					}
				}
			}
		}
		return isExsit;
	}
	
	/**
	 * 判断用户是否是暂时vip用户
	 * @return	是、否
	 */
	public boolean isTempVip() {
		return is_temp_vip == 1;
	}
	
	/**
	 * 判断用户是否是vip用户
	 * @return	是、否
	 */
	public boolean isVipUser() {
		return isVipUser == 1;
	}
	
	/**
	 * 判断用户身份证是否通过效验
	 * @return	是、否
	 */
	public boolean iscardnoCheck() {
		// As in isDiscontUse, only the exact string "1" counts as checked.
		if (!TextUtils.isEmpty(is_cardno_check) && "1".equals(is_cardno_check)) {
			return true;
		}
		return false;
	}
	
	public boolean isopenvipbuy() {
		return isopenvipbuy == 1;
	}
	
	@Override
	public String toString() {
		// Lists each public field as name:value followed by a "--->" marker. An
		// IllegalAccessException is printed and that field is left out. Class.getFields gives no
		// fixed order.
		Field[] list = CommoditySettlementAllBeans.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommoditySettlementAllBeans.class.getName() + "\n");
		for (int i = 0; i < list.length; i++) {
			try {
				sb.append(list[i].getName() + ":" + list[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
}
