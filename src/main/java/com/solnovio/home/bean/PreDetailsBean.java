/*
 * Wraps a response that carries a response code, an error message, a record count and a list of
 * records. Each record describes one entry for a house and a customer: the charge, payment type,
 * operator date, balance, total, remark, order number and bill number. The classes have only
 * getters and setters, and the response code is never checked here, so callers must test it before
 * they trust the records.
 */
package com.solnovio.home.bean;

import java.util.List;

public class PreDetailsBean {

	/**
	 * The response code and error message are stored as strings, and no value counts as success
	 * inside this class.
	 */
	private String nwrespCode;
	private String nwerrMsg;
	/**
	 * The count is a string that is never checked against record.size(), so the two can differ.
	 */
	private String recordCount;
	/**
	 * This list is null until it is set, so guard it before iterating.
	 */
	private List<RecordBean> record;

	public String getNwrespCode() {
		return nwrespCode;
	}

	public String getNwerrMsg() {
		return nwerrMsg;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public List<RecordBean> getRecord() {
		return record;
	}

	public void setNwrespCode(String nwrespCode) {
		this.nwrespCode = nwrespCode;
	}

	public void setNwerrMsg(String nwerrMsg) {
		this.nwerrMsg = nwerrMsg;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public void setRecord(List<RecordBean> record) {
		this.record = record;
	}

	/**
	 * One entry, where every field is a nullable string holding exactly what was set.
	 */
	public static class RecordBean {

		private String houseID;
		private String customerID;
		private String chargeID;
		private String payTypeName;
		private String operatorDate;
		/**
		 * Balance and total are strings as received, so parse them before comparing or summing.
		 */
		private String balance;
		private String chargeName;
		private String total;
		private String remark;
		private String orderNo;
		private String customerName;
		private String houseName;
		private String billNo;

		public String getHouseID() {
			return houseID;
		}

		public String getCustomerID() {
			return customerID;
		}

		public String getChargeID() {
			return chargeID;
		}

		public String getPayTypeName() {
			return payTypeName;
		}

		public String getOperatorDate() {
			return operatorDate;
		}

		public String getBalance() {
			return balance;
		}

		public String getChargeName() {
			return chargeName;
		}

		public String getTotal() {
			return total;
		}

		public String getRemark() {
			return remark;
		}

		public void setHouseID(String houseID) {
			this.houseID = houseID;
		}

		public void setCustomerID(String customerID) {
			this.customerID = customerID;
		}

		public void setChargeID(String chargeID) {
			this.chargeID = chargeID;
		}

		public void setPayTypeName(String payTypeName) {
			this.payTypeName = payTypeName;
		}

		public void setOperatorDate(String operatorDate) {
			this.operatorDate = operatorDate;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setChargeName(String chargeName) {
			this.chargeName = chargeName;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getHouseName() {
			return houseName;
		}

		public void setHouseName(String houseName) {
			this.houseName = houseName;
		}

		public String getBillNo() {
			return billNo;
		}

		public void setBillNo(String billNo) {
			this.billNo = billNo;
		}
	}
}
