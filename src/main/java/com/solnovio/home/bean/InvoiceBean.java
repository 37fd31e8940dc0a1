/*
 * Models an invoice payload as a three-level tree: a root holding a total amount string and a list
 * of groups, each group holding its own amount, name, pay date and list of detail rows. Every
 * level implements Serializable, so the whole tree can be written as one object. The selection
 * flags on groups and rows are ordinary non-transient fields, so selection state is serialized
 * with the data. Nothing here computes or checks totals: amounts and dates stay strings exactly as
 * set, and no code links a group's flag to its rows' flags.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Serializing the root also serializes every group and row reachable through groupList. Each list
 * assigned at any level must therefore be a serializable List implementation, or writing the
 * object fails with NotSerializableException.
 */
public class InvoiceBean implements Serializable {

    /**
     * Null until setGroupList is called, so code that iterates it needs a null check first.
     */
    private List<GroupListBean> groupList;
    /**
     * Kept as text, so any sum or comparison needs parsing first. No code here keeps it equal to
     * the sum of the groups' amounts.
     */
    private String totalAmount;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stores the given reference without copying; null is accepted and is later returned by
     * getGroupList.
     */
    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * One group of rows under the root. It is static, so it holds no hidden reference to an outer
     * instance and can be serialized on its own.
     */
    public static class GroupListBean implements Serializable{

        /**
         * Public and false by default, and written directly because the class has no setter for
         * it. The annotation allows null, so a caller unboxing it to a primitive boolean must
         * check for null first or get a NullPointerException.
         */
        @Nullable
        public Boolean select = false;
        /**
         * The group-level amount as text. Nothing here derives it from, or checks it against, the
         * payAmount values of the rows in detailList.
         */
        private String groupAmount;
        private String groupName;
        private String payDate;
        private List<DetailListBean> detailList;

        /**
         * Returns the live list, which is null if setDetailList was never called.
         */
        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public String getGroupAmount() {
            return groupAmount;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getPayDate() {
            return payDate;
        }

        /**
         * Returns the public field unchanged, so a null assigned to select directly comes back
         * here as null.
         */
        @Nullable
        public Boolean getSelect() {
            return select;
        }

        /**
         * Stores the reference as given. Replacing the list drops the rows and their isSelect
         * flags held by the old list, unless the caller keeps them.
         */
        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public void setGroupAmount(String groupAmount) {
            this.groupAmount = groupAmount;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        /**
         * One billing row inside a group. It has the same thirty-one string fields as
         * InvoiceHistoryBean plus a selection flag, and it is Serializable so it travels with its
         * group.
         */
        public static class DetailListBean implements Serializable {

            /**
             * Every field below is a String, including the money and date values, so arithmetic
             * and date comparison need parsing by the caller, and a null or empty value has to be
             * handled before that.
             */
            private String bankBillNo;
            private String billCode;
            private String billDate;
            private String billFines;
            private String billFund;
            /**
             * billJPGUrl and billPDFUrl are two independent link strings; nothing ties them
             * together, so either may be null without the other.
             */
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
            /**
             * delayDisCount and disCount are text like the other amounts, so subtracting them from
             * payAmount or preAmount means parsing all of them first.
             */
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
             * Private and false by default. Unlike the group's public select, it is reached only
             * through getSelect and setSelect, and being non-transient, it is serialized with the
             * row.
             */
            private Boolean isSelect = false;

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

            /**
             * The getter is named getSelect, not isSelect, for the field isSelect. It returns a
             * Boolean object, so a null stored through setSelect comes back as null.
             */
            public Boolean getSelect() {
                return isSelect;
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

            /**
             * Accepts null as well as true or false. Changing a row's flag does not touch the
             * enclosing group's select, so keeping the two consistent is left to callers.
             */
            public void setSelect(Boolean select) {
                isSelect = select;
            }

            public void setShouldChargeDate(String shouldChargeDate) {
                this.shouldChargeDate = shouldChargeDate;
            }
        }
    }
}
