/*
 * Wraps a response that carries a response code, an error message, a record count and a list of
 * invoice records. Each record has a bill code, a bill number and two image fields. As in
 * PreDetailsBean, nothing here checks the code or ties the count to the list.
 */
package com.solnovio.home.bean;

import java.util.List;

public class PrintInvoiceBean {

	private String nwrespCode;
	private String nwerrMsg;
	private String recordCount;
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
	 * One invoice record, where all four fields are nullable strings.
	 */
	public static class RecordBean {

		private String billCode;
		/**
		 * billJPG and billJPGUrl are separate fields with no link between them, so setting one
		 * leaves the other unchanged.
		 */
		private String billJPG;
		private String billNum;
		private String billJPGUrl;

		public String getBillCode() {
			return billCode;
		}

		public String getBillJPG() {
			return billJPG;
		}

		public String getBillNum() {
			return billNum;
		}

		public String getBillJPGUrl() {
			return billJPGUrl;
		}

		public void setBillCode(String billCode) {
			this.billCode = billCode;
		}

		public void setBillJPG(String billJPG) {
			this.billJPG = billJPG;
		}

		public void setBillNum(String billNum) {
			this.billNum = billNum;
		}

		public void setBillJPGUrl(String billJPGUrl) {
			this.billJPGUrl = billJPGUrl;
		}
	}
}
