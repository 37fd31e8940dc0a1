/*
 * Lets a payment method report success, or failure with an optional message.
 */
package com.solnovio.pay.callback;

public interface OnPayCallBack {
    /**支付成功**/
    void onPaySuccess();
    /***支付失敗***/
    void onPayFail();
    /**支付失敗**/
    void onPayFail(String msg);
}
