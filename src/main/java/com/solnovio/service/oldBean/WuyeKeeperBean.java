/*
 * Serializable record of six public strings whose toString builds a dump of every public field by
 * reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 物业管家
 */
public class WuyeKeeperBean implements Serializable {
	public String pid;
	public String orgIds;
	public String pNum;
	public String pName;
	public String description;
	public String building;

	public WuyeKeeperBean() {
	}

	@Override
	public String toString() {

		// Each field appears as name:value followed by a newline and --->, with null printed for
		// unset fields.
		Field[] fields = WuyeKeeperBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + WuyeKeeperBean.class.getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				sb.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
