package com.solnovio.order.bean;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.ChatServiceUserBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** 订单 */
public class CommodityOrderBean implements Serializable {

	/**
	 * Changing this value makes order instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6506176471606284242L;
	/** 实物商品 */
	public ArrayList<OrderGoodsBean> goods;
	/** 支付方式 */
	public String paymentMethod;
	/** 订单id */
	public long orderId;
	/** 订单号 */
	public String orderNo;
	/** 物流投递方式（0:到店自取，1:物流配送） */
	public int deliveryType;
	/** 商品总价 */
	public float goodsTotalPrice;
	/** 商品总价(显示用) */
	public String goodsTotalPriceShow;
	/** 线上支付金额 */
	public double totalPrice;
	/** 线上支付金额(**はしい) */
	public String totalPriceShow;
	/** 	领券金额(**はしい)*/
	public double storeCouponAmount;
	/** 	领券金额(**はしい)*/
	public String storeCouponAmountShow;
	/** 	全场券金额(**はしい)*/
	public double couponAmount;
	/** 	全场券金额(**はしい)*/
	public double couponAmountShow;
	/** 订单实际支付金额 */
	public double realOrderAmount;
	/** 订单实际支付金额(**はしい) */
	public String realOrderAmountShow;
	/** 邮费金额 */
	public float transfee;
	/** 超值运费额 */
	public String transfeeShow;
	/** 获取的积分 */
	public float vipCredits;
	/** 获取的积分 */
	public String vipCreditsShow;
	/** 订单类型（1：正常订单、2：多库存地订单、3：到店支付订单、4：微信订单、5：积分订单、6：积分换购订单、7：手机充值订单、8：积分充值
	 * 9：积分兑换金额订单、10:俱利优品1、11:零购优品、12:俱利优品2） */
	public int orderFlag;
	/** 支付渠道1:收银机,11:支付宝,12:微信 */
	public String channel;
	/** 跳转的url */
	public String url;
	public String addtime;
	/** 物流信息 */
	public String packageName;;
	/** 姓名、地址、电话 */
	public AppConsigneeInfor.Address address;
	/** 超值套餐单（0：不是，1：是） */
	public int packagegoods;
	public boolean isPinTuan;
	/** 是否是多门店订单 */
	public String isMoreStore;
	/** 订单状态（-1:订单无效, 0:等待买家付款, 1:支付审核, 2:等待商家发货, 3:配送中, 4:待取货, 5:商品待退货,
	6:退货审核中, 7:退货退款中, 8:退货成功, 9: 交易完成, 10:超值套餐, 12:支付失败, 13:待确定, 14:待结算,
	15:待拣货, 16:拣货中,17:待核货,18:待打包,19:待确认收货,20:待确认退货 21:已审核）*/
	public int orderStatus;
	public int orderTeamType;
	/**
	 * Only isVip equal to 1 counts as VIP goods; the default 0 and any other value read as
	 * non-VIP.
	 */
	public boolean isVipGoods() {
		return isVip == 1;
	}
	/**
	 * 是否是套餐商品
	 * @return	是、否
	 */
	public boolean isPackagegoods() {
		// Only packagegoods equal to 1 counts as a package order; 0 and any other value give
		// false.
		return packagegoods == 1;
	}
	/**
	 * isMoreStore为1时才有值，店铺list(一般单库存地没有订单，未支付默认取下面list[0],已支付用货主店铺storeId与
	 * list里的storeId对应)
	 */
	public Store store;
	/** 0非vip商品，1vip商品(支付是否显示vip图标，0非vip商品，1vip商品checkout默认不显示) */
	public int isVip;
	/** 小料箱支付提醒 */
	public String receiveQRcode;
	
	/** 申请退货的原因 */
	public String returnRequestMsg;
	
	public String hasExtBtn;
	/** 处理状态(“ลูกค้ากำลังส่งคืนสินค้ากลัมมาให้ทางร้านค้า” “ทางร้านค้าได้รับสินค้าคืนแล้ว” “ไม่สามารถขอคืนสินค้าได้”) */
	public String returnStatus;
	/** 允许退货（1允许退货,0不允许退货） */
	public boolean canReturn;
	/** 中文列名： 1: ไม่ได้ส่งสินค้าคืน，ไม่มีสถานะการคืนสินค้า
	 2: ร้านค้าสร้างการคืนสินค้า，รอลูกค้าส่งสินค้าคืน
	 3: ลูกค้าส่งสินค้าคืน，รอร้านค้ารับสินค้าคืน
	 4: สถานะปฏิเสธการคืนสินค้า
	 5: ร้านค้ารับสินค้าคืนแล้ว
	 6：ลูกค้าส่งสินค้าคืนล้มเหลว*/
	public int returnType;
	public String extBtnText;
	public String extBtnUrl;
	public int isInstock;
	/**<p>
	 * 0到店自取, 1物流配送; <br>
	 * 由物流配送转到店自取: <br>
	 * 1.自取时间到 <br>
	 * 2.付款逾期 <br>
	 * 3.取消订单 <br>
	 * 可显示到店自取状态
	 * </p>
	 * */
	public int orgShipfree;
	/**<p>
	 * 到店自取时间到
	 * </p>
	 * */
	public int stateType;
	/** 订单支付提示 */
	public String isPayOverdue;
	/**
	 * 物流自提切换到店自取订单时间
	 */
	public String tongBaoJiaAmount;
	/** 剩余自取时间（单位:秒） */
	public long diffTime;
	public String diffTimeStr;
	/** 结束时间 */
	public long endTime;
	public String teamSurplusNum;
	/** 物流查看url */
	public String viewExpressUrl;
	/** 确认收货 */
	public boolean isShowShip;
	/** 支付失败 取消订单 */
	public boolean isShowReturn;
	/** 申请退货 */
	public boolean isShowReturnRequest;
	/** 对于新的删除状态的标识（如果为false则删除菜单和删除translatedX设为0，即关闭删除选择） */
	public boolean deleteStatusFlag;
	/** 汇款页面链接 */
	public String largeRemittanceUrl;
	/** 商品申请购物券的URL */
	public String jycoinplusUrl;
	/** 拼团URL */
	public String pinTuanShareUrl;
	/**
	 * True only for orderFlag 6, the points-exchange order type in the orderFlag list.
	 */
	public boolean isComPakageGood() {
		return orderFlag == 6;
	}
	/**
	 * True only for orderFlag 11 (零购优品).
	 */
	public boolean isZeroGood() {
		return orderFlag == 11;
	}
	/**
	 * True only for orderFlag 3 (到店支付订单).
	 */
	public boolean isInShopGood() {
		return orderFlag == 3;
	}
	/**
	 * The flag is kept as a String, and only a case-insensitive match with "2" counts as a
	 * multi-store order.
	 */
	public boolean isMoreStore() {
		return StringUtils.isEqualsIgnoreCase("2", isMoreStore);
	}
	/**
	 * 订单商店信息数据类
	 */
	public static class Store implements Serializable {
		private static final long serialVersionUID = 400783582052572287L;
		public int storeId;
		public String storeName;
		/** CS信息 */
		public ChatServiceUserBean serviceUserInfo;
		/** 服务站 */
		public String serviceStation;
		/** 商家电话 */
		public String storeTelephone;
		/** 商家电话--新 */
		public String shopPhone;
		/** 服务件对应商家是否跳转 */
		public String storeIsJump;
		
		/**
		 * Dumps each public field of Store as name:value followed by "\n--->". serviceUserInfo
		 * prints through its own toString.
		 */
		@Override
		public String toString() {
			Field[] list = Store.class.getFields();
			StringBuffer sb = new StringBuffer();
			sb.append("[NAME]:" + Store.class.getName() + "\n");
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
	
	/**
	 * getFields returns public fields only, so the private serialVersionUID is left out. Nested
	 * objects and lists print through their own toString. A field that cannot be read is skipped
	 * after its stack trace is printed, so a string is still returned.
	 */
	@Override
	public String toString() {
		Field[] list = CommodityOrderBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommodityOrderBean.class.getName() + "\n");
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
