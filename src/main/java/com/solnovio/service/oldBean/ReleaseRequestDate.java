package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ReleaseRequestDate implements Serializable {
	// title:主题
	// startTime:开始时间
	// endTime:结束时间
	// signupConf：报名人数限制
	// picPath:主题图片
	// activetyAdress:活动地点
	// activetyAdress_name:活动简称
	// activetyAdress_detail:活动地址详情
	// activetyAdress简称、详细，拼接起来传至活动地点
	// latitude 地址纬度
	// longitude 地址经度
	// contact:联系方式
	// setAddress:集合地点
	// setAddress_name：集合地点简称
	// setAddress_detail：集合地点详情
	// setAddress拼集合地点简称、详情
	// setlat 集合地点经度
	// setlon集合地点纬度
	// activityType:活动类型
	// refundEdnTime:退款结束时间
	// signupEndtime 报名结束时间
	// isAllowrefund 退款控制“1支持退款，0不支持退款”
	// isCharge 活动费用控制，1收费，0不收费
	// chargeMoney 费用
	// chargeType费用支付类型
	// isSignUpActive 活动是否>限制报名
	// isLimit人数是否限制:1不限制,0限制
	// minLimit 最低人数范围
	// maxLimit 最高人数范围
	// scopeType 范围区域：''表示本区域，'01'表示同城
	// htmlurl_active_detail 微官网路径
	public String title;

	public String activetyAdress;
	public String activetyAdress_name;
	public String activetyAdress_detail;
	public long startTime;
	public long endTime;
	public long signupEndtime;
	public String latitude;
	public String longitude;
	public String picPath;
	public String activityType;
	/**
	 * These default to empty strings, not null.
	 */
	public String activityTypeItemName = "";
	public String activityTypeItemNameSub = "";
	/**
	 * A new instance starts as charged, with isSignUpActive "1". Set isCharge to "0" for a free
	 * activity.
	 */
	public String beforestart = "1";
	public String chargeType;
	public String isCharge = "1";
	public String chargeMoney;
	public String isAllowrefund;
	public String isSignUpActive = "1";
	public String signupConf;
	public Integer actionType;
	public String isLimit;
	public int minLimit;
	public int maxLimit;
	public String scopeType;
	public String htmlurl_active_detail;
	/**
	 * activityId starts at 0. actionType has no default and stays null until set, so unboxing it
	 * to int before then throws.
	 */
	public Integer activityId = 0;




	public String contact;
	public String setAddress;
	public String setAddress_name;
	public String setAddress_detail;
	public String setlat;
	public String setlon;


	public int detailId;
	public int orgId;
	public long refundEdnTime;

}
