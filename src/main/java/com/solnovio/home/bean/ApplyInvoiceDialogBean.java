/*
 * Holds the six invoice fields as plain strings. Each starts as "" rather than null, so a getter
 * returns an empty string until its setter is called. Setters store whatever they are given, null
 * included, with no checks.
 */
package com.solnovio.home.bean;

/**
 * What the invoice confirm dialog shows, as typed on the apply page.
 */
public class ApplyInvoiceDialogBean {
    private String type = "";
    private String head = "";
    private String phone = "";
    private String email = "";
    /**
     * The price is kept as text as it was entered, not as a number, so any formatting is the
     * caller's.
     */
    private String price = "";
    private String number = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
