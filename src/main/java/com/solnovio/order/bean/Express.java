/*
 * Represents a courier choice; getName exposes comName so the entry can be listed through
 * IAppCountry.
 */
package com.solnovio.order.bean;

import com.solnovio.order.interf.IAppCountry;

import java.io.Serializable;

public class Express implements Serializable, IAppCountry {

	/**
	 * 快递公司id
	 */

	public String comId;
	/**
	 * 名字
	 */
	public String comName;
	/**
	 * 是否选中(0没有/1有)
	 */
	public int isSelected;

	@Override
	public String getName() {	
		return comName;
	}

}
