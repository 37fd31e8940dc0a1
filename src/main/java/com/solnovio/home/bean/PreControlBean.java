/*
 * Holds a total amount and a list of balance records, each of which ties a customer and a house to
 * a charge item with a balance and a frozen sum. Both classes implement Serializable, and all
 * values are plain strings, with no validation and no derived fields.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.util.List;

public class PreControlBean implements Serializable {

	/**
	 * The total is kept as received and is not recomputed from the detail balances.
	 */
	private String totalAmount;
	/**
	 * This list is null until it is set, so guard it before iterating.
	 */
	private List<DetailListBean> detailList;

	public String getTotalAmount() {
		return totalAmount;
	}

	public List<DetailListBean> getDetailList() {
		return detailList;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setDetailList(List<DetailListBean> detailList) {
		this.detailList = detailList;
	}

	/**
	 * One balance line, where balance and frozenHangSum are strings that must be parsed before any
	 * arithmetic.
	 */
	public static class DetailListBean implements Serializable {

		private String balance;
		private String chargeItemID;
		private String customerID;
		private String customerName;
		private String frozenHangSum;
		private String houseID;
		private String houseName;
		private String chargeItemName;

		public String getBalance() {
			return balance;
		}

		public String getChargeItemID() {
			return chargeItemID;
		}

		public String getCustomerID() {
			return customerID;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getFrozenHangSum() {
			return frozenHangSum;
		}

		public String getHouseID() {
			return houseID;
		}

		public String getHouseName() {
			return houseName;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setChargeItemID(String chargeItemID) {
			this.chargeItemID = chargeItemID;
		}

		public void setCustomerID(String customerID) {
			this.customerID = customerID;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public void setFrozenHangSum(String frozenHangSum) {
			this.frozenHangSum = frozenHangSum;
		}

		public void setHouseID(String houseID) {
			this.houseID = houseID;
		}

		public void setHouseName(String houseName) {
			this.houseName = houseName;
		}

		/**
		 * Returns null until setChargeItemName is called, and no lookup from chargeItemID happens
		 * here.
		 */
		public String getChargeItemName() {
			return chargeItemName;
		}

		public void setChargeItemName(String chargeItemName) {
			this.chargeItemName = chargeItemName;
		}
	}
}
