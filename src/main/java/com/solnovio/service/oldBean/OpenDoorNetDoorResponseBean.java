/*
 * Wraps a door-list response: a return code and message plus the OpenDoorDoorBean entries, with a
 * toString built by reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class OpenDoorNetDoorResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String rtnCode;
	public String rtnMsg;
	public ArrayList<OpenDoorDoorBean> doorList;

	@Override
	public String toString() {
		// doorList prints through ArrayList.toString, which places each door's own multi-line
		// toString inside the brackets.
		Field[] fs = OpenDoorNetDoorResponseBean.class.getFields();  
		StringBuffer sb = new StringBuffer();  
		sb.append("[NAME]:" + OpenDoorNetDoorResponseBean.class.getName() + "\n");  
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
