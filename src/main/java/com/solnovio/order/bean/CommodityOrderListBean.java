/*
 * Holds one page of order results: the page number, page size, total count and the orders on that
 * page. toString walks the public fields by reflection, so each order in list prints through
 * CommodityOrderBean's own reflective toString.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CommodityOrderListBean implements Serializable {
	public int pageNo;
	public int pageSize;
	public int totalCount;
	public ArrayList<CommodityOrderBean> list;

	@Override
	public String toString() {
		Field[] list = CommodityOrderListBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommodityOrderListBean.class.getName() + "\n");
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
