/*
 * Builds an order request from a member id and a list of bill records to be paid.
 */
package com.solnovio.home.bean;

import java.util.ArrayList;
import java.util.List;

public class PayOrderBody {
	private String memberId;
	/**
	 * The list is created up front, so the getter never returns null and setDetailList can append
	 * without a null check.
	 */
	private List<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans> detailList = new ArrayList<>();

	public List<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans> getDetailList() {
		return detailList;
	}

	public String getMemberId() {
		return memberId;
	}

	// Appends to the existing list instead of replacing it
	public void setDetailList(List<PropertyPayBean.MonthDtoListBean.MonthDtoListBeans> detailList) {
		// Duplicates are kept as they are, and passing null throws NullPointerException from
		// addAll.
		this.detailList.addAll(detailList);
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
