/*
 * Serializable group of phone entries under a numbered type. Its reflective toString methods dump
 * each public field as a name and value.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TelPagerBean implements Serializable {
	public int ptid;
	public String typeName;
	public List<Phones> phones;
	/**
	 * Non-static inner class, so each Phones instance keeps a reference to its enclosing
	 * TelPagerBean.
	 */
	public class Phones implements Serializable {
		public int pid;
		public int typeId;
		public String pName;
		public String pNum;
		public String description;

		@Override
		public String toString() {
			// getFields returns only public fields, in no guaranteed order. Each field prints as
			// name:value followed by a newline and --->; if an IllegalAccessException occurs, the
			// stack trace is printed and that field is skipped.
			Field[] fields = Phones.class.getFields();
			StringBuffer sb = new StringBuffer();
			sb.append("[NAME]:" + Phones.class.getName() + "\n");
			for (int i = 0; i < fields.length; i++) {
				try {
					sb.append(fields[i].getName() + ":"
							+ fields[i].get(this) + "\n--->");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		}
	}
	@Override
	public String toString() {
		Field[] fields = TelPagerBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + TelPagerBean.class.getName() + "\n");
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
