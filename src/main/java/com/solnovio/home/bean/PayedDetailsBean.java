/*
 * Models a summary of paid bills as a three-level tree: a total amount, then a list of groups that
 * each have a date, name and amount, then under each group a list of single bill records. Every
 * level implements Serializable, so the whole tree can be written as one object. Java
 * serialization succeeds only if the list instances assigned at each level are themselves
 * serializable. All values, including amounts and dates, are stored as strings just as they were
 * set, and the lists are stored by reference, not copied.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.util.List;

public class PayedDetailsBean implements Serializable {

	/**
	 * The total is kept as received, and nothing here checks that it equals the sum of the group
	 * amounts.
	 */
	private String totalAmount;
	/**
	 * The getMonthDtoList and setMonthDtoList accessors read and write this same field, which
	 * stays null until it is set.
	 */
	private List<MonthDtoListBean> groupList;

	public String getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter this bean, and it
	 * returns null if the list was never set.
	 */
	public List<MonthDtoListBean> getMonthDtoList() {
		return groupList;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Replaces the group list outright, so passing null clears it.
	 */
	public void setMonthDtoList(List<MonthDtoListBean> monthDtoList) {
		this.groupList = monthDtoList;
	}

	/**
	 * One group of paid bills, with its date, name, subtotal and the bill records inside it.
	 */
	public static class MonthDtoListBean implements Serializable {

		private String payDate;
		private String groupName;
		/**
		 * The subtotal is a string as received and is not derived from the group's bill records.
		 */
		private String groupAmount;
		/**
		 * The bill records of this group, reached through the MonthDtoList accessors, which are
		 * null until set.
		 */
		private List<MonthDtoListBeans> detailList;

		public String getGroupAmount() {
			return groupAmount;
		}

		public String getGroupName() {
			return groupName;
		}

		/**
		 * Returns this group's bill records, not groups, even though it shares its name with the
		 * outer getter.
		 */
		public List<MonthDtoListBeans> getMonthDtoList() {
			return detailList;
		}

		public String getPayDate() {
			return payDate;
		}

		public void setGroupAmount(String groupAmount) {
			this.groupAmount = groupAmount;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		/**
		 * Stores the caller's list by reference, so later changes to that list show through the
		 * getter.
		 */
		public void setMonthDtoList(List<MonthDtoListBeans> monthDtoList) {
			this.detailList = monthDtoList;
		}

		public void setPayDate(String payDate) {
			this.payDate = payDate;
		}

		/**
		 * A single bill record that holds identifiers for the bill, charge item, customer, house
		 * and precinct, plus amounts, status, dates and two fields named as JPG and PDF URLs.
		 * Every field is a nullable string, with no parsing or validation.
		 */
		public static class MonthDtoListBeans implements Serializable {

			private String bankBillNo;
			private String billCode;
			private String billDate;
			/**
			 * The money fields (billFines, billFund, disCount, delayDisCount, payAmount,
			 * preAmount) are strings, so a caller must parse them before doing arithmetic and must
			 * handle empty or malformed values itself.
			 */
			private String billFines;
			private String billFund;
			private String billJPGUrl;
			private String billNo;
			private String billNum;
			private String billPDFUrl;
			private String billStatus;
			private String billTitle;
			private String billType;
			private String chargeItem;
			private String chargeItemID;
			private String chargeItemName;
			private String chargeType;
			private String contractNo;
			private String customerID;
			private String customerName;
			private String delayDisCount;
			private String disCount;
			private String houseID;
			private String houseName;
			private String mainDataCode;
			private String orderStatus;
			private String payAmount;
			/**
			 * This payDate belongs to the single record and is separate from the group-level
			 * payDate.
			 */
			private String payDate;
			private String preAmount;
			private String precinctID;
			private String precinctName;
			/**
			 * Dates are kept as strings in whatever format they were set, and no date parsing
			 * happens in this class.
			 */
			private String shouldChargeDate;

			public String getBankBillNo() {
				return bankBillNo;
			}

			public String getBillCode() {
				return billCode;
			}

			public String getBillDate() {
				return billDate;
			}

			public String getBillFines() {
				return billFines;
			}

			public String getBillFund() {
				return billFund;
			}

			public String getBillJPGUrl() {
				return billJPGUrl;
			}

			public String getBillNo() {
				return billNo;
			}

			public String getBillNum() {
				return billNum;
			}

			public String getBillPDFUrl() {
				return billPDFUrl;
			}

			public String getBillStatus() {
				return billStatus;
			}

			public String getBillTitle() {
				return billTitle;
			}

			public String getBillType() {
				return billType;
			}

			public String getChargeItem() {
				return chargeItem;
			}

			public String getChargeItemID() {
				return chargeItemID;
			}

			public String getChargeItemName() {
				return chargeItemName;
			}

			public String getChargeType() {
				return chargeType;
			}

			public String getContractNo() {
				return contractNo;
			}

			public String getCustomerID() {
				return customerID;
			}

			public String getCustomerName() {
				return customerName;
			}

			public String getDelayDisCount() {
				return delayDisCount;
			}

			public String getDisCount() {
				return disCount;
			}

			public String getHouseID() {
				return houseID;
			}

			public String getHouseName() {
				return houseName;
			}

			public String getMainDataCode() {
				return mainDataCode;
			}

			public String getOrderStatus() {
				return orderStatus;
			}

			public String getPayAmount() {
				return payAmount;
			}

			public String getPayDate() {
				return payDate;
			}

			public String getPreAmount() {
				return preAmount;
			}

			public String getPrecinctID() {
				return precinctID;
			}

			public String getPrecinctName() {
				return precinctName;
			}

			public String getShouldChargeDate() {
				return shouldChargeDate;
			}

			public void setBankBillNo(String bankBillNo) {
				this.bankBillNo = bankBillNo;
			}

			public void setBillCode(String billCode) {
				this.billCode = billCode;
			}

			public void setBillDate(String billDate) {
				this.billDate = billDate;
			}

			public void setBillFines(String billFines) {
				this.billFines = billFines;
			}

			public void setBillFund(String billFund) {
				this.billFund = billFund;
			}

			public void setBillJPGUrl(String billJPGUrl) {
				this.billJPGUrl = billJPGUrl;
			}

			public void setBillNo(String billNo) {
				this.billNo = billNo;
			}

			public void setBillNum(String billNum) {
				this.billNum = billNum;
			}

			public void setBillPDFUrl(String billPDFUrl) {
				this.billPDFUrl = billPDFUrl;
			}

			public void setBillStatus(String billStatus) {
				this.billStatus = billStatus;
			}

			public void setBillTitle(String billTitle) {
				this.billTitle = billTitle;
			}

			public void setBillType(String billType) {
				this.billType = billType;
			}

			public void setChargeItem(String chargeItem) {
				this.chargeItem = chargeItem;
			}

			public void setChargeItemID(String chargeItemID) {
				this.chargeItemID = chargeItemID;
			}

			public void setChargeItemName(String chargeItemName) {
				this.chargeItemName = chargeItemName;
			}

			public void setChargeType(String chargeType) {
				this.chargeType = chargeType;
			}

			public void setContractNo(String contractNo) {
				this.contractNo = contractNo;
			}

			public void setCustomerID(String customerID) {
				this.customerID = customerID;
			}

			public void setCustomerName(String customerName) {
				this.customerName = customerName;
			}

			public void setDelayDisCount(String delayDisCount) {
				this.delayDisCount = delayDisCount;
			}

			public void setDisCount(String disCount) {
				this.disCount = disCount;
			}

			public void setHouseID(String houseID) {
				this.houseID = houseID;
			}

			public void setHouseName(String houseName) {
				this.houseName = houseName;
			}

			public void setMainDataCode(String mainDataCode) {
				this.mainDataCode = mainDataCode;
			}

			public void setOrderStatus(String orderStatus) {
				this.orderStatus = orderStatus;
			}

			public void setPayAmount(String payAmount) {
				this.payAmount = payAmount;
			}

			public void setPayDate(String payDate) {
				this.payDate = payDate;
			}

			public void setPreAmount(String preAmount) {
				this.preAmount = preAmount;
			}

			public void setPrecinctID(String precinctID) {
				this.precinctID = precinctID;
			}

			public void setPrecinctName(String precinctName) {
				this.precinctName = precinctName;
			}

			public void setShouldChargeDate(String shouldChargeDate) {
				this.shouldChargeDate = shouldChargeDate;
			}
		}
	}
}
