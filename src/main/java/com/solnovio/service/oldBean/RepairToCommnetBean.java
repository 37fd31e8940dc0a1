/*
 * Gathers an evaluation's grade, state, anonymity and shield flags, shield grades, delete flag,
 * type and user id.
 */
package com.solnovio.service.oldBean;

public class RepairToCommnetBean {
	// 星级评分
	public int grade;

	public String state;

	public String anonymous;

	public String isshield;

	// 屏蔽的星级评分
	public int grade1;
	public int grade2;
	public int grade3;
	public boolean deleteStatus;
	// 评价类型repair报修service服务invite邀约
	public String evaluationType;
	// 用户id
	public int uid;
}
