/*
 * Holds a charge-list response: a message, a response code and a record count, all kept as
 * strings, plus a list of RecordBean entries. Each RecordBean carries a charge item's id and name,
 * an amount and quota as strings, house, customer and charge ids, and a selectable flag. Both
 * classes consist of plain getters and setters with no parsing or checks. Callers convert the
 * numeric strings themselves and must expect null wherever a value was never set.
 */
package com.solnovio.home.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ChargeBean {

    private String nwerrMsg;
    private String nwrespCode;
    /**
     * Kept as a string and set independently of record, so nothing here keeps it equal to the
     * list's size.
     */
    private String recordCount;
    /**
     * Null until setRecord is called; getRecord hands back this same list reference, so changes
     * made through it change this bean.
     */
    private List<RecordBean> record;

    public String getNwerrMsg() {
        return nwerrMsg;
    }

    public String getNwrespCode() {
        return nwrespCode;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setNwerrMsg(String nwerrMsg) {
        this.nwerrMsg = nwerrMsg;
    }

    public void setNwrespCode(String nwrespCode) {
        this.nwrespCode = nwrespCode;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public static class RecordBean {
        /**
         * Public and a boxed Boolean: it starts as false but can be set to null directly or
         * through setSelected, so readers should check for null before unboxing it in a condition.
         */
        @Nullable
        public Boolean selected = false;

        private String chargeItemID;
        private String quota;
        private String chargeItemName;
        /**
         * Amount held as text; no numeric conversion or rounding happens in this class.
         */
        private String chargeSum;
        private String isDataSyncToCW;
        private String houseID;
        private String customerID;
        private String chargeID;
        /**
         * Typed Object, unlike the String name fields beside it, so callers of getChargeName must
         * check its runtime type before using it as text.
         */
        private Object chargeName;

        public String getChargeID() {
            return chargeID;
        }

        public String getChargeItemID() {
            return chargeItemID;
        }

        public String getChargeItemName() {
            return chargeItemName;
        }

        public Object getChargeName() {
            return chargeName;
        }

        public String getChargeSum() {
            return chargeSum;
        }

        public String getCustomerID() {
            return customerID;
        }

        public String getHouseID() {
            return houseID;
        }

        public String getIsDataSyncToCW() {
            return isDataSyncToCW;
        }

        public String getQuota() {
            return quota;
        }

        public void setChargeID(String chargeID) {
            this.chargeID = chargeID;
        }

        public void setChargeItemID(String chargeItemID) {
            this.chargeItemID = chargeItemID;
        }

        public void setChargeItemName(String chargeItemName) {
            this.chargeItemName = chargeItemName;
        }

        public void setChargeName(Object chargeName) {
            this.chargeName = chargeName;
        }

        public void setChargeSum(String chargeSum) {
            this.chargeSum = chargeSum;
        }

        public void setCustomerID(String customerID) {
            this.customerID = customerID;
        }

        public void setHouseID(String houseID) {
            this.houseID = houseID;
        }

        public void setIsDataSyncToCW(String isDataSyncToCW) {
            this.isDataSyncToCW = isDataSyncToCW;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        @Nullable
        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(@Nullable Boolean selected) {
            this.selected = selected;
        }
    }
}
