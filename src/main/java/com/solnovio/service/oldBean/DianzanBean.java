/*
 * Serializable praise result whose success is derived from ispraise.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class DianzanBean implements Serializable {

	public int ispraise;// 是否点赞成功，0：否 1：是

	public String msg;
	

	public String getMsg() {
		// ispraise 1 yields a fixed success text; any other value, such as 0, returns the msg
		// field unchanged.
		if (isSuccess()) {
			return "点赞成功";
		} else {
			return this.msg;
		}
	}

	public boolean isSuccess() {
		if (ispraise == 1) {
			return true;
		} else {
			return false;
		}
	}

}
