/*
 * Describes one door for remote opening: its code, id, name, raw and display state, enabled flag
 * and organization, with a toString built by reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OpenDoorDoorBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String doorCode;
	public int doorId;
	public String doorName;
	//DoorState 1开门 0等待 2关门
	public String doorState;
	public String doorStateShow;
	public boolean enabled;
	public int orgId;
	public String state;

	@Override
	public String toString() {
		// Only public fields are listed, so the private serialVersionUID never appears in the
		// output.
		Field[] fs = OpenDoorDoorBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + OpenDoorDoorBean.class.getName() + "\n");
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
