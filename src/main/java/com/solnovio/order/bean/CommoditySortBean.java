/*
 * Describes a goods category with its name, id, type and icon image.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/** 商品分类 */
public class CommoditySortBean implements Serializable {

	/** 类别名称 */
	public String name;
	/** 类别id */
	public int classId;
	/** 类别类型1,2,3 */
	public int classType;
	/** 图标 */
	public Imag icon;
	
	/**
	 * Prints the public fields by reflection. icon is an Imag, which has no toString of its own,
	 * so it shows Object's class-and-hash form.
	 */
	@Override
	public String toString() {
		Field[] list = CommoditySortBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + CommoditySortBean.class.getName() + "\n");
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
