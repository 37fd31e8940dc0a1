/*
 * Starts a payment from the cashier and reports the result to the callback.
 */
package com.solnovio.pay.cashier.payment;

import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;

public interface IPayment {
    void sendToPay(ActivityCashier activity, OnPayCallBack pCallBack);
}
