/*
 * Holds a status code and a pay-code URL, and turns the status into a success flag or an error
 * message for display.
 */
package com.solnovio.home.bean;

import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;

public class PayCodeBean implements Serializable {
	public String status;
	public String payCodeUrl;

	/**
	 * The two known codes get their own messages; any other status falls through to the generic
	 * failure text.
	 */
	public String getErrorStr() {
		if (StringUtils.isEquals("9002", status))
			return "无效用户";
		if (StringUtils.isEquals("9999", status))
			return "程序异常";
		return "获取失败";
	}

	/**
	 * Only the exact string 0000 counts as success, and a null status gives false.
	 */
	public boolean isSuccess() {
		return "0000".equals(status);
	}
}
