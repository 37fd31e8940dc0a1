/*
 * Wraps a list of reviews that starts empty rather than null.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EvaluateListBean implements Serializable {

	public List<EvaluateBean> evaluations = new ArrayList<EvaluateBean>();

	/**
	 * Each EvaluateBean in evaluations prints through its own reflective toString, so the output
	 * nests one dump per review.
	 */
	@Override
	public String toString() {
		Field[] list = EvaluateListBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + EvaluateListBean.class.getName() + "\n");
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
