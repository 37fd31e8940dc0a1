/*
 * Carries the amounts, ids and names needed to pay an order, including per-item price changes and
 * a flag for coin deduction.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderIdsBean implements Serializable {
	public double goodsAmountTotal;
	public ArrayList<GoodsCartChange> priceChanges;
	public double transfee;
	public double totalAmount;
	public int orderId;
	public String orderFormIds; //orderFormIds平台订单资金流水ID,//订单号积分支付用
	public int orderIds;
	public String goodsName;
	public String orderName;
	//packageUserId:""// 供应商payee0充值类(生活费充值，wap充值)
	public String packageUserId;
	//是否支持彩养币抵扣
	public boolean canJycoinDeduct;
	public int orderStatus;
	
	/**
	 * As a non-static inner class, each GoodsCartChange needs an enclosing PayOrderIdsBean
	 * instance before it can be created.
	 */
	public class GoodsCartChange implements Serializable {
		public int goodsCartId;// 出错的商品id
		public double price;// 该商品的最新的单价
	}
	

}
