/*
 * Serializable holder for a payment request: a channel, an amount and an order number, plus
 * optional card fields chosen by constructor overload. No constructor sets otherAmount,
 * enablePartialJycoin or accountJycoinAmount, so they stay null or 0 unless assigned directly.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;
import java.math.BigDecimal;

public class OldPaymentRequest implements Serializable {
    public String channel;
    public BigDecimal amount;
    public BigDecimal otherAmount;
    public String order_no;
    public int enablePartialJycoin;
    public int accountJycoinAmount;
    /**
     * Defaults to an empty string, which the three-argument constructor leaves in place; cardno
     * stays null unless the five-argument constructor is used.
     */
    public String cardNum = "";
    public String cardno;


    public OldPaymentRequest(String channel, BigDecimal amount, String order_no, String cardNum, String cardno)
    {
        this.channel = channel;
        this.amount = amount;
        this.order_no = order_no;
        this.cardNum = cardNum;
        this.cardno = cardno;
    }

    public OldPaymentRequest(String channel, BigDecimal amount, String order_no, String cardNum)
    {
        this.channel = channel;
        this.amount = amount;
        this.order_no = order_no;
        this.cardNum = cardNum;
    }

    public OldPaymentRequest(String channel, BigDecimal amount, String order_no)
    {
        this.channel = channel;
        this.amount = amount;
        this.order_no = order_no;
    }

}
