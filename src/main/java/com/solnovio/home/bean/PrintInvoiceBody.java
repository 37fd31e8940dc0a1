/*
 * Collects the fields of a request to print an invoice: a contract number, bill title, phone
 * number, customer tax code and email. Each one is a plain string with no formatting or
 * validation, so callers must check the phone number, email and tax code before sending.
 */
package com.solnovio.home.bean;

public class PrintInvoiceBody {

	private String contractNo;
	private String billTitle;
	private String phoneNumber;
	private String customerTaxCode;
	private String email;

	public String getContractNo() {
		return contractNo;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getCustomerTaxCode() {
		return customerTaxCode;
	}

	public String getEmail() {
		return email;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setCustomerTaxCode(String customerTaxCode) {
		this.customerTaxCode = customerTaxCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
