/*
 * Holds the details of a service-station order as read for display: amounts kept as raw value and
 * display string pairs, status codes, return and shipping data, contact info and pickup groups.
 * Plain public fields carry the data. isVipGoods maps the isVip flag to a boolean,
 * ReceiveGroupItem groups ordered goods, and toString dumps every public field by reflection. Both
 * the class and its nested ReceiveGroupItem implement Serializable.
 */
package com.solnovio.order.bean;

import com.solnovio.plank.bean.ChatServiceUserBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务站订单
 */
public class CommodityStationOrderBean implements Serializable {
	public String channel;
	/**
	 * 付款方式
	 */
	public String paymentMethod;
	public String addtime;
	/**
	 * 订单编号
	 */
	public long orderId;
	/**
	 * 交易号
	 */
	public String orderNo;
	/**
	 * 订单状态:-1:订单取消(无效) 0:等待买家付款1:支付审核2:等待发货3:配送中4:待取货5:商品待退货6:退货审核中7:退货退款中8:退货成功9:交易完成
			10:超值套餐、12:支付失败、13:待确定、14:待结算、15:待拣货、16:拣货中、17:待核货、18:待打包、19:待确认收货、20:待确认退货(待用户退货)、21:已审核(商家已同意-> 待用户退货)

	 */
	public int orderStatus;
	public int orgShipfree;

	/**
	 * Numeric amount. The matching totalPriceShow holds the text shown to the user, and the two
	 * are set separately rather than derived from each other here.
	 */
	public double totalPrice;
	/**
	 * 用户实际支付价格(****はしい)
	 */
	public String totalPriceShow;
	/**
	 * 使用优惠券后的全额（**値引き後）
	 */
	public double realOrderAmount;
	/**
	 * 使用优惠券后的全额（****値引き後）
	 */
	public String realOrderAmountShow;
	/**
	 * 优惠券金额（**割引）
	 */
	public double couponAmount;
	/**
	 * 优惠券金额（****割引）
	 */
	public double couponAmountShow;
	/**
	 * 取货方式。自取（固定）。
	 */
	public String takeWay = "自取";
	/** 运费 */
	public float transfee;
	/** 商品总价 */
	public float goodsTotalPrice;
	/** 商品总价(***はしい) */
	public String goodsTotalPriceShow;
	/** 1:vipの商品,0:普通商品 */
	public int isVip;
	/**
	 * 订单达成积分
	 */
	public float vipCredits;
	/** 订单达成积分(显示用) */
	public String vipCreditsShow;
	/** 兌換商品需要的錢（1：交易币，2：连K币） */
	public String exchangedMoney;
	/** 兌換商品需要的錢(**はしい) */
	public String exchangedMoneyShow;
	/** 订单累计实际使用的积分数（用于申请多门店退货时计数使用）,可显示赠送多少积分 */
	public int exchangedCredits;
	/**
	 * 付款提示时间,自取提醒时间 超过提示展示不同的信息
	 */
	public String isPayOverdue;
	/** 最晚取货时间 */
	public long diffTime;
	/** 收款二维码 */
	public String receiveQRcode;
	/** 是否可退货，之后才能跳转到申请退货选商品页面退货（true 可退货/false 不可退货/按钮用“ยกเลิกสั่งซื้อ”or“ส่งสินค้าคืน”/根据这个值选择） */
	public boolean canReturn;
	/** (按钮(ยกเลิกสั่งซื้อ) 显示/不显示) */
	public boolean isShowReturn;
	/** (按钮(ส่งสินค้าคืน) 显示/不显示) */
	public boolean isShowReturnRequest;
	/** 退货详细计时提示（按钮(ส่งสินค้าคืน)文字下的文字） */
	public String returnInfo;
	/** 处理状态(“ลูกค้ากำลังส่งคืนสินค้าลับมาให้ทางร้านค้า” “ทางร้านค้าได้รับสินค้าคืนแล้ว” “ไม่สามารถขอคืนสินค้าได้”) */
	public String returnRequestMsg;
	/** 退货类型 */
	public int returnType;
	/** 收货按钮(true:显示) */
	public boolean isShowShip;
	/**
	 * 是否显示物流信息getViewExpressUrl(0:不显示,1:显示)
	 */
	public boolean hasAddress;
	/** 物流信息链接 */
	public String viewExpressUrl;
	/** 配送地址 */
	public AppConsigneeInfor.Address address;
	/** 门店/服务站电话/地址信息 */
	public CommodityGoodsCartBean.Store store;
	/** 距离最晚领货时间 */
	public String diffTimeStr;
	/** 供added friend使用 */
	public String shopPhone;
	/** 服务站名字 */
	public String serviceStation;
	/** 联系CS二维码、名字 */
	public ChatServiceUserBean serviceUserInfo;
	public String returnStatusMsg;
	/**
	 * 邮件回执信息
	 */
	public String returnCueMsg;
	/**
	 * 退货物流单
	 */
	public String returnShipCode;
	/**
	 * 退货物流公司
	 */
	public String returnECName;
	/**
	 * 物流单
	 */
	public String shipCode;
	/**
	 * 物流公司
	 */
	public String shipComName;
	/**
	 * 退货审核成功倒计时
	 */
	public String returnDiffTimeStr;
	/**
	 * 退货剩余时间
	 */
	public long returnDiffTime;
	/**
	 * 退货收货地址
	 */
	public String returnDeliveryAddress;
	/**
	 * 退货收货人
	 */
	public String returnDeliveryReceiverName;
	/**
	 * 退货收货电话
	 */
	public String returnDeliveryTel;
	/**
	 * 对于新的删除状态的标识（如果为false则删除菜单和删除translatedX设为0，即关闭删除选择）
	 */
	public boolean deleteStatusFlag;
	/**
	 * True only when isVip is 1; 0 or any other value gives false.
	 */
	public boolean isVipGoods() {
		return isVip == 1;
	}
	/** 领货完成、领货包过 */
	public List<ReceiveGroupItem> receiveGroup;
	public float payPrice;
	/** 退货物流信息链接 */
	public String viewReturnExpressUrl;

	/**
	 * One group of ordered goods in receiveGroup, with two int flags, isReceived and isArrive,
	 * that this class never reads. It has no toString, so in the order's toString each item prints
	 * as class name and hash.
	 */
	public static class ReceiveGroupItem implements Serializable {
		public int isReceived;
		public int isArrive;
		public ArrayList<OrderGoodsBean> goodsList;
	}

	/**
	 * Walks Class.getFields, which includes takeWay with its default of "自取" unless that value was
	 * overwritten. Each field prints as name:value plus a "--->" marker, and an
	 * IllegalAccessException is printed and that field skipped.
	 */
	@Override
	public String toString() {
		Field[] list = CommodityStationOrderBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommodityStationOrderBean.class.getName() + "\n");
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
