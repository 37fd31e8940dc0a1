/*
 * Holds one store's part of a checkout: the store, the selected cart lines, delivery and payment
 * choices, and the address variants used for shipping or pickup. Instances sit in
 * CommoditySettlementAllBeans.storeCartList, whose helpers read goodsCartList.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** 订单结算数据类 */
public class CommoditySettlementBean implements Serializable {
	/**
	 * 商店信息
	 */
	public CommodityGoodsCartBean.Store store;
	/**
	 * 店铺购物车id
	 */
	public int storeCartId;
	/**
	 * 所选商品信息
	 */
	public ArrayList<CommodityGoodsCartBean.GoodsCart> goodsCartList;
	/**
	 * 改方店铺的消息
	 */
	public String message;
	/**
	 * 送料（不用）
	 */
	public float transfee;
	/**
	 * 获得积分
	 */
	public float vipCreditsTotal;
	/**
	 * 该物商店铺金额小计（不用）
	 */
	public double goodsAmountTotal;
	/**
	 * 是否选择宅急便(默认false、true)
	 */
	public int isPickup;
	/**
	 * 投递选择（0到店自取，1物流配送）
	 */
	public int deliveryType;
	/**
	 * 到店支付，线上支付
	 */
	public int payWay = 0;
	/**
	 * 7-eleven（宅急便），到店自取
	 */
	public int takeWay = 0;
	/**
	 * 订单种类（0：到店自取，1：全场包邮）
	 * 多门店:有可能为 2：按门店包邮
	 */
	public int orgShipfreeStoreFlag;
	/** 全场包邮门店地址信息 */
	public AppConsigneeInfor.Address orgShipfreeAddressData;
	/** 普通订单门店地址信息 */
	public AppConsigneeInfor.Address normalAddressData;
	/** 按门店到店自取单，地址信息 */
	public AppConsigneeInfor.Address address;
	//++++++++++++++++++++++物流提示++++++++++++++++++++++++++
	public String goodsFreePostShow;
	
	/**
	 * Reflective dump of the public fields. The goodsCartList and address fields print through
	 * their own toString, and an access failure only skips that field.
	 */
	@Override
	public String toString() {
		Field[] list = CommoditySettlementBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommoditySettlementBean.class.getName() + "\n");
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
