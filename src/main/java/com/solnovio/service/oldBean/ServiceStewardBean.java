/*
 * Wraps a list of ServiceStewardItemBean, which stays null with the no-argument constructor and is
 * the given list otherwise.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.List;

/** 首页管家信息 **/
public class ServiceStewardBean implements Serializable {
	
	public List<ServiceStewardItemBean> dataList;
	
	public ServiceStewardBean() {
		
	}
	public ServiceStewardBean(List<ServiceStewardItemBean> list) {
		// The caller's list is kept by reference and is not copied.
		this.dataList = list;
		if (ListUtils.isEmpty(dataList)) {
			
		}
	}
}
