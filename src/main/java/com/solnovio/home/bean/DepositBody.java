/*
 * Carries a deposit request: an integer amount, house, member and customer ids, and a charge item
 * id and name, each exposed by a plain getter and setter.
 */
package com.solnovio.home.bean;

public class DepositBody {
    /**
     * A primitive int, so an unset amount reads as 0 rather than null; nothing here fixes its unit
     * or sign.
     */
    private int amount;
    private String houseId;
    private String memberId;
    private String chargeItemId;
    private String chargeItemName;

    public int getAmount() {
        return amount;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setChargeItemId(String chargeItemId) {
        this.chargeItemId = chargeItemId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChargeItemName(String chargeItemName) {
        this.chargeItemName = chargeItemName;
    }

    public String getChargeItemId() {
        return chargeItemId;
    }

    public String getChargeItemName() {
        return chargeItemName;
    }

    /**
     * Declared after the methods but initialized like the other fields, so it is null until set.
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
