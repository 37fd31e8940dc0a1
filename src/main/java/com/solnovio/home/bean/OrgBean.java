/*
 * Wraps a list of communities and builds its text form by listing its public field through
 * reflection.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrgBean implements Serializable{

	//返回参数
	public ArrayList<CityCommunityBean.Community> orgs;

	@Override
	public String toString() {
		@SuppressWarnings("rawtypes")
		Class cl = OrgBean.class;

		Field[] fs = cl.getFields();
		StringBuffer buffer = new StringBuffer();

		buffer.append("[NAME]:" + OrgBean.class.getName()+"\n");

		for (int i = 0; i < fs.length; i++) {
			try {
				// The list prints through ArrayList.toString, which calls toString on each
				// element; a null list prints as "null".
				buffer.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}
}
