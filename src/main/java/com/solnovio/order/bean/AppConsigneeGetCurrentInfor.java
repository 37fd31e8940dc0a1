/*
 * Wraps a single Address, created non-null at construction, and prints it for debugging.
 */
package com.solnovio.order.bean;

import java.io.Serializable;

public class AppConsigneeGetCurrentInfor implements Serializable {
	private static final long serialVersionUID = -2516459108444859196L;

	public AppConsigneeInfor.Address address = new AppConsigneeInfor.Address();

	@Override
	public String toString() {
		// getFields lists only public fields, so the output holds address, whose own toString
		// expands the nested Address fields after the address label.
		java.lang.reflect.Field[] fields = AppConsigneeGetCurrentInfor.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + AppConsigneeGetCurrentInfor.class.getName() + "\n");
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
