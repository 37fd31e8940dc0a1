package com.solnovio.order.bean;

import java.io.Serializable;

/**订单列表用户是否已经报名成功*/
public class EventIsSignupBean implements Serializable{

	/**
	 * 将类的序列化ID固定下来
	 */
	private static final long serialVersionUID = 1l;
	
	/** 报名是否成功（1:成功，0：失败） */
	public String isSignup;
	/** 是否成功文字提示（报名成功的话显示 “¥%s ยกการลงทะเบียนเรียบร้อยแล้ว” /否则显示 อั๊ยย่า! ไม่สามารถลงทะเบียนได้">） */
	public String isSignupShow;
}
