/*
 * Wraps one ServiceStewardItemBean, which is fixed at construction and can only be read through
 * the getter.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ServiceStewardItemSpecailBean implements Serializable {

	public ServiceStewardItemSpecailBean(ServiceStewardItemBean itemBean) {
		this.itemBean = itemBean;
	}

	private ServiceStewardItemBean itemBean;

	public ServiceStewardItemBean getItemBean() {
		return itemBean;
	}
}
