package com.solnovio.order.bean;

import java.io.Serializable;

/**
 * 删除、申请退货或删除模糊（售后） 商品Bean
 *
 */
public class GoodsBackBean implements Serializable {

	/** 订单id */
	public long orderId;
	/** 伝票ID */
	public int type;
	/** 退货原因 */
	public String reason;
	/** 申请退货文字 */
	public String reason_type;
	/** 联系电话 */
	public String tel;
	/** 申请退货/申请退货处理中(1-申请ยกเลิกสั่งซื้อ/申请退货) */
	public String state;
}
