/*
 * Groups services by catalog: each ServiceItemBean holds an order id, a catalog id and name, and
 * its ServiceBean list.
 */
package com.solnovio.service.oldBean;

import com.solnovio.plank.bean.ServiceBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ServiceAllBean implements Serializable {
	public static class ServiceItemBean implements Serializable{
		public int orderid;//序列ID
		public int catalogid;//7301故障维修,7302保洁;7303客服
		public String catalogname;//维保,保洁,客服
		public List<ServiceBean> servicelist;
	}
	public List<ServiceItemBean> service;

	@Override
	public String toString() {
		// service prints through the list's toString, and ServiceItemBean has no override, so its
		// entries appear as class name and hash.
		Field[] fs = ServiceAllBean.class.getFields();  
		StringBuffer sb = new StringBuffer();  
		sb.append("[NAME]:" + ServiceAllBean.class.getName() + "\n");  
		for (int i = 0; i < fs.length; i++) {  
			try {  
				sb.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");  
			} catch (IllegalAccessException e) {  
				e.printStackTrace();  
			}  
		}  
		return sb.toString();
	}
}
