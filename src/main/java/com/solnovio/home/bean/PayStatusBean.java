/*
 * Pairs a display name for a payment status with that status's enum value held as a string, using
 * only getters and setters.
 */
package com.solnovio.home.bean;

public class PayStatusBean {

	private String payStatusName;
	private String paymentStatusEnum;

	public String getPayStatusName() {
		return payStatusName;
	}

	public String getPaymentStatusEnum() {
		return paymentStatusEnum;
	}

	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}

	public void setPaymentStatusEnum(String paymentStatusEnum) {
		this.paymentStatusEnum = paymentStatusEnum;
	}
}
