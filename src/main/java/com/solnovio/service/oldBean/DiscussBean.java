/*
 * Serializable content string; toString prefixes it with content=, so null prints as content=null.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class DiscussBean implements Serializable {
	
	/**
	 * 对问题的明细描述
	 */
	public String content;

	public String toString() {
		return "content=" + content;
	}
}
