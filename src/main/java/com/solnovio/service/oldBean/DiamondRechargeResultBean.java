/*
 * Serializable recharge outcome with a description, added and remaining diamond counts, an action
 * code and the user id.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class DiamondRechargeResultBean implements Serializable {

	/**
	 * 描述
	 */
	public String content;

	
	/**
	 * 增加的钻石数量
	 */
	public int diamond;

	/**
	 * 剩余钻石数量
	 */
	public int diamondRest;

	/**
	 * 用户互动对象表态，0：无表态，1：点赞，2：只是看看
	 */
	public int userAction;

	/**
	 * 奖励的用户标识，一般为当前的用户标识
	 */
	public int userId;

}
