/*
 * Models a payment bill as three nested levels: a total with a list of months, each month with its
 * own list of detail records. Every scalar value is a String except the month's boolean check
 * flag. No method parses, sums or validates anything, so totalAmount is not derived from the
 * monthly or detail amounts here. All three classes implement Serializable, and their getters and
 * setters only pass references through. Callers build the tree top-down with the setters and read
 * it back with the getters; any part never set comes back as null.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root object. A null or empty month list next to a non-empty total is not rejected here.
 */
public class PropertyPayBean implements Serializable {

    /**
     * Kept as text and never initialised, so a caller that needs arithmetic must parse it and
     * handle null.
     */
    private String totalAmount;
    /**
     * The field is named monthVoList while its accessors are getMonthDtoList and setMonthDtoList,
     * so code that looks up the field by name must use monthVoList.
     */
    private List<MonthDtoListBean> monthVoList;

    /**
     * Returns the stored reference itself, or null before setMonthDtoList is called, so callers
     * should check for null before iterating.
     */
    public List<MonthDtoListBean> getMonthDtoList() {
        return monthVoList;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Keeps the caller's list without copying, so later changes to that list show through this
     * bean. Java serialization of the bean succeeds only if the list implementation itself is
     * serializable.
     */
    public void setMonthDtoList(List<MonthDtoListBean> monthVoList) {
        this.monthVoList = monthVoList;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * One month of the bill. It is static so it can be created and serialized without an enclosing
     * PropertyPayBean instance.
     */
    public static class MonthDtoListBean implements Serializable {

        /**
         * Month total as text; it is not computed from detailList here.
         */
        private String monthAmount;
        private String monthName;
        /**
         * Defaults to false, so a new month starts unchecked; isCheck() and setCheck(boolean) read
         * and write it.
         */
        private boolean isCheck;
        /**
         * Detail records for this month. The accessors reuse the names getMonthDtoList and
         * setMonthDtoList, so the same call returns months on PropertyPayBean but details on a
         * month; check the receiver type.
         */
        private List<MonthDtoListBeans> detailList;

        public String getMonthAmount() {
            return monthAmount;
        }

        public List<MonthDtoListBeans> getMonthDtoList() {
            return detailList;
        }

        public String getMonthName() {
            return monthName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Plain assignment; no listener runs and no total is updated when the flag changes.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Changing a month amount does not update totalAmount on the parent, so callers must keep
         * the two consistent themselves.
         */
        public void setMonthAmount(String monthAmount) {
            this.monthAmount = monthAmount;
        }

        /**
         * Stores the reference as given; a null argument clears the details.
         */
        public void setMonthDtoList(List<MonthDtoListBeans> detailList) {
            this.detailList = detailList;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        /**
         * One detail record under a month, reached as
         * PropertyPayBean.MonthDtoListBean.MonthDtoListBeans; its name differs from the enclosing
         * class by one letter. It carries 41 String fields and no behaviour beyond accessors.
         */
        public static class MonthDtoListBeans implements Serializable {

            private String dbid;
            private String preSaleNo;
            private String chargeType;
            private String customerName;
            private String mobilePhone;
            private String houseID;
            private String houseName;
            private String precinctShortName;
            private String precinctName;
            private String precinctID;
            private String customerID;
            private String meterID;
            /**
             * This field and the reading, price, discount and sum fields after it are independent
             * strings. Nothing here checks that chargeSum agrees with the others or that any of
             * them holds a number.
             */
            private String shouldPay;
            private String currentReadDegree;
            private String lastReadDegree;
            private String price;
            private String disCount;
            private String chargeSum;
            private String remark;
            private String orderStatus;
            private String chargeStatus;
            private String paidCustomerType;
            private String userAddress;
            private String billKey;
            private String billDate;
            private String amount;
            private String shouldChargeDate;
            private String chargeItemID;
            private String chargeItemTypeID;
            private String chargeItemName;
            private String companyID;
            /**
             * Flag-like fields such as isFrozen and isDeduct are Strings, not booleans, so tests
             * on them must compare text and allow for null.
             */
            private String isFrozen;
            private String showType;
            /**
             * Despite the name this is one String, not a List; how several IDs are separated
             * inside it is up to whatever fills it.
             */
            private String chargeDetailIDList;
            private String isDeduct;
            private String contractNo;
            private String mantissa;
            private String chargeRoundType;
            private String mainDataCode;
            /**
             * billAmount, billFines and amount are separate strings; none of them is computed from
             * the others here.
             */
            private String billAmount;
            private String billFines;

            /**
             * The accessors below are plain pass-throughs sorted by name rather than by field
             * order. None of them trims, defaults or validates, so any unset field reads as null.
             */
            public String getAmount() {
                return amount;
            }

            public String getBillAmount() {
                return billAmount;
            }

            public String getBillDate() {
                return billDate;
            }

            public String getBillFines() {
                return billFines;
            }

            public String getBillKey() {
                return billKey;
            }

            public String getChargeDetailIDList() {
                return chargeDetailIDList;
            }

            public String getChargeItemID() {
                return chargeItemID;
            }

            public String getChargeItemName() {
                return chargeItemName;
            }

            public String getChargeItemTypeID() {
                return chargeItemTypeID;
            }

            public String getChargeRoundType() {
                return chargeRoundType;
            }

            public String getChargeStatus() {
                return chargeStatus;
            }

            public String getChargeSum() {
                return chargeSum;
            }


            public String getChargeType() {
                return chargeType;
            }

            public String getCompanyID() {
                return companyID;
            }

            public String getContractNo() {
                return contractNo;
            }

            public String getCurrentReadDegree() {
                return currentReadDegree;
            }

            public String getCustomerID() {
                return customerID;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getDbid() {
                return dbid;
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

            public String getIsDeduct() {
                return isDeduct;
            }

            public String getIsFrozen() {
                return isFrozen;
            }

            public String getLastReadDegree() {
                return lastReadDegree;
            }

            public String getMainDataCode() {
                return mainDataCode;
            }

            public String getMantissa() {
                return mantissa;
            }

            public String getMeterID() {
                return meterID;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPaidCustomerType() {
                return paidCustomerType;
            }

            public String getPreSaleNo() {
                return preSaleNo;
            }

            public String getPrecinctID() {
                return precinctID;
            }

            public String getPrecinctName() {
                return precinctName;
            }

            public String getPrecinctShortName() {
                return precinctShortName;
            }

            public String getPrice() {
                return price;
            }

            public String getRemark() {
                return remark;
            }

            public String getShouldChargeDate() {
                return shouldChargeDate;
            }

            public String getShouldPay() {
                return shouldPay;
            }

            public String getShowType() {
                return showType;
            }

            public String getUserAddress() {
                return userAddress;
            }

            /**
             * Each setter stores its argument as given. Passing null clears the field, and an
             * empty string is kept as is rather than treated as unset.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBillAmount(String billAmount) {
                this.billAmount = billAmount;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public void setBillFines(String billFines) {
                this.billFines = billFines;
            }

            public void setBillKey(String billKey) {
                this.billKey = billKey;
            }

            public void setChargeDetailIDList(String chargeDetailIDList) {
                this.chargeDetailIDList = chargeDetailIDList;
            }

            public void setChargeItemID(String chargeItemID) {
                this.chargeItemID = chargeItemID;
            }

            public void setChargeItemName(String chargeItemName) {
                this.chargeItemName = chargeItemName;
            }

            public void setChargeItemTypeID(String chargeItemTypeID) {
                this.chargeItemTypeID = chargeItemTypeID;
            }

            public void setChargeRoundType(String chargeRoundType) {
                this.chargeRoundType = chargeRoundType;
            }

            public void setChargeStatus(String chargeStatus) {
                this.chargeStatus = chargeStatus;
            }

            public void setChargeSum(String chargeSum) {
                this.chargeSum = chargeSum;
            }


            public void setChargeType(String chargeType) {
                this.chargeType = chargeType;
            }

            public void setCompanyID(String companyID) {
                this.companyID = companyID;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setCurrentReadDegree(String currentReadDegree) {
                this.currentReadDegree = currentReadDegree;
            }

            public void setCustomerID(String customerID) {
                this.customerID = customerID;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public void setDbid(String dbid) {
                this.dbid = dbid;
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

            public void setIsDeduct(String isDeduct) {
                this.isDeduct = isDeduct;
            }

            public void setIsFrozen(String isFrozen) {
                this.isFrozen = isFrozen;
            }

            public void setLastReadDegree(String lastReadDegree) {
                this.lastReadDegree = lastReadDegree;
            }

            public void setMainDataCode(String mainDataCode) {
                this.mainDataCode = mainDataCode;
            }

            public void setMantissa(String mantissa) {
                this.mantissa = mantissa;
            }

            public void setMeterID(String meterID) {
                this.meterID = meterID;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setPaidCustomerType(String paidCustomerType) {
                this.paidCustomerType = paidCustomerType;
            }

            public void setPreSaleNo(String preSaleNo) {
                this.preSaleNo = preSaleNo;
            }

            public void setPrecinctID(String precinctID) {
                this.precinctID = precinctID;
            }

            public void setPrecinctName(String precinctName) {
                this.precinctName = precinctName;
            }

            public void setPrecinctShortName(String precinctShortName) {
                this.precinctShortName = precinctShortName;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShouldChargeDate(String shouldChargeDate) {
                this.shouldChargeDate = shouldChargeDate;
            }

            public void setShouldPay(String shouldPay) {
                this.shouldPay = shouldPay;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public void setUserAddress(String userAddress) {
                this.userAddress = userAddress;
            }
        }
    }
}
