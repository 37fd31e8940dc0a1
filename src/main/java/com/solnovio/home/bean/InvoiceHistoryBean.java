/*
 * Carries one historical bill record as thirty-one private string fields, each with a getter and a
 * setter; this is the same set DetailListBean holds, without its selection flag. Unlike that
 * class, it is not Serializable and has no nested types. Setters store values without checks, so
 * nulls and any text pass through unchanged. Amounts, dates and status codes must be parsed or
 * compared as strings by the caller.
 */
package com.solnovio.home.bean;

public class InvoiceHistoryBean {

    /**
     * Every field starts as null and stays null until its setter runs, so each getter can return
     * null for a record that was never fully filled.
     */
    private String bankBillNo;
    private String billCode;
    /**
     * billDate, payDate and shouldChargeDate are text with no enforced format. Sorting them as
     * strings gives chronological order only if every value uses the same fixed-width layout.
     */
    private String billDate;
    /**
     * The money-like fields (billFines, billFund, delayDisCount, disCount, payAmount, preAmount)
     * are all text. Adding or comparing them needs parsing first, and an empty or null value must
     * be handled before any arithmetic.
     */
    private String billFines;
    private String billFund;
    /**
     * billJPGUrl and billPDFUrl are independent strings with no format check, so either can be
     * null or empty regardless of the other.
     */
    private String billJPGUrl;
    private String billNo;
    private String billNum;
    private String billPDFUrl;
    /**
     * billStatus and orderStatus are separate strings; no code here maps one to the other or
     * restricts their values.
     */
    private String billStatus;
    private String billTitle;
    private String billType;
    private String chargeItem;
    private String chargeItemID;
    private String chargeItemName;
    private String chargeType;
    private String contractNo;
    /**
     * customerID, houseID, precinctID and chargeItemID are strings, so callers should compare them
     * with equals rather than ==, because two equal ids built separately are usually different
     * objects.
     */
    private String customerID;
    private String customerName;
    private String delayDisCount;
    private String disCount;
    private String houseID;
    private String houseName;
    private String mainDataCode;
    private String orderStatus;
    private String payAmount;
    private String payDate;
    private String preAmount;
    private String precinctID;
    private String precinctName;
    private String shouldChargeDate;


    /**
     * Each getter returns the stored reference directly, with no default substituted for null.
     */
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

    /**
     * Setters do no trimming or validation, and passing null clears the field.
     */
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
