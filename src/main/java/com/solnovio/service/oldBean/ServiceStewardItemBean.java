/*
 * Describes one steward catalog with ids, flags, sort order, name and its ServiceBean list, which
 * is capped at ten entries when read.
 */
package com.solnovio.service.oldBean;

import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 首页特殊管家信息 **/
public class ServiceStewardItemBean implements Serializable {
	public int catalogId;//7201
	public int flag;
	public int orgId;//4
	public int sort;//排序
	public int stateSet;
	public int composingFlag;
	public String chname;
	public int recomendFlag;// 1为置顶
	public List<ServiceBean> servicelist;

	/**
	 * An empty list is replaced by a new ArrayList that is stored in the field, and a list of 13
	 * items yields a subList view of its first 10.
	 */
	public List<ServiceBean> getServicelist() {
		if (ListUtils.isEmpty(servicelist)) {
			servicelist = new ArrayList<>();
		} else if (servicelist.size() > 10) {
			// 只返回前10个，不修改原列表
			return servicelist.subList(0, 10);
		}
		return servicelist;
	}
	
}
