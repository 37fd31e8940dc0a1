/*
 * Holds a list of Street entries from the area tree. toString dumps its public list field by
 * reflection, and each Street prints as default object text because Street defines no toString.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityAddressStreetBean implements Serializable {
	public ArrayList<AppCountryCityZoneBean.City.Zone.Street> list;

	@Override
	public String toString() {
		java.lang.reflect.Field[] fields = CommodityAddressStreetBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommodityAddressStreetBean.class.getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
