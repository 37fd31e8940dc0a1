/*
 * Holds a report result: a message and a reported flag.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ReportBean implements Serializable {
	public String msg;//"该活动已提交过被举报信息"
	public int isHasReport;//"0"//0 未被举报 1 已被举报
}
