/*
 * Sends the second step of a wallet-style payment, using the OldPaymentRequestWalletStep2 that
 * PingPlusPaymentTask hands to its listener. On a background thread it builds a JSON payload from
 * that request, encrypts it with the DESede key shared with PingPlusPaymentTask, wraps it with the
 * plain order id and POSTs it to the request's callurl. Back on the UI thread it maps the response
 * status to listener callbacks. The listener sees onStartPay first, then at most one of
 * onSuccessPay, passwordError or onErrorPay, and onFinishPay last in every case.
 */
package com.solnovio.pay.oldcashier;

import android.os.AsyncTask;

import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.usercenter.util.DESedeCoder;
import com.solnovio.pay.manager.PayChannel;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The AsyncTask takes one request and yields the raw response body, or null when any step of
 * building or sending the request throws.
 */
public class PaymentTaskStepTwo extends AsyncTask<OldPaymentRequestWalletStep2, Void, String> {

    /**
     * Optional; every callback is null-checked, so a task built with null runs without reporting
     * anything.
     */
    private OnPayListener mOnPayListener;
    private OldPaymentRequestWalletStep2 paymentRequest;

    public PaymentTaskStepTwo(OnPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    /**
     * Only the inner JSON is encrypted; the order id sits in clear text beside it under "orderid".
     * Any crypto exception propagates to the catch in doInBackground, which turns it into a null
     * result.
     */
    private String getMi(String json, String orderid) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return "{\"datami\":\"" + DESedeCoder.encode(json, PingPlusPaymentTask.SECRET_DES3KEY) + "\",\"orderid\":\"" + orderid + "\"}";
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        if (mOnPayListener != null) {
            mOnPayListener.onStartPay();
        }
    }

    @Override
    protected String doInBackground(OldPaymentRequestWalletStep2... strings) {
        // Callers must pass at least one request; only the first is used.
        paymentRequest = strings[0];
        String json;
        String result;
        // The channel decides the payload shape: union-direct sends payparams, all other channels
        // send balance and coin amounts.
        final PayChannel mPayChannel = new PayChannel();
        mPayChannel.setPayChannel(paymentRequest.channel);
        if (mPayChannel.isUnionDirect()) {
            // backUrl is URL-encoded so that it travels as a single string value inside the JSON.
            // The other fields are inserted exactly as their string forms.
            json = "{\"customid\":\"" + paymentRequest.customid + "\",\"payparams\":\"" + paymentRequest.payparams + "\",\"orderId\":\"" + paymentRequest.orderid + "\",\"key\":\"" + paymentRequest.key + "\",\"payPwd\":\"" + paymentRequest.payPwd + "\",\"backUrl\":\""
                    + URLEncoder.encode(paymentRequest.backUrl) + "\",\"sourceCode\":\"" + paymentRequest.sourceCode + "\"}";

        } else {
            // Both amounts are always sent, and PingPlusPaymentTask sets one of them to zero. For
            // example, a wallet response amount of 1500 yields one amount of 15 and the other of
            // 0.
            json = "{\"customid\":\"" + paymentRequest.customid + "\",\"balanceAmount\":\"" + paymentRequest.balanceAmount + "\",\"coinAmount\":\""
                    + paymentRequest.coinAmount + "\",\"orderId\":\"" + paymentRequest.orderid + "\",\"key\":\"" + paymentRequest.key + "\",\"payPwd\":\"" + paymentRequest.payPwd + "\",\"backUrl\":\""
                    + URLEncoder.encode(paymentRequest.backUrl) + "\",\"sourceCode\":\"" + paymentRequest.sourceCode + "\"}";

        }

        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            RequestBody body = RequestBody.create(JSON, getMi(json, paymentRequest.orderid));
            Request request = new Request.Builder()
                    .url(paymentRequest.callurl)
                    .post(body)
                    .build();
            // execute() blocks, which is acceptable here because doInBackground runs off the UI
            // thread.
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            // The body is read whatever the HTTP status, so error responses also reach
            // onPostExecute as text.
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }


    @Override
    protected void onPostExecute(String s) {
        try {
            // A parse that yields null takes the generic failure branch. A parse that throws skips
            // every outcome callback, so only onFinishPay runs.
            final OldPaymentWalletResult paymentResult = (OldPaymentWalletResult) GsonUtils.jsonToBean(s, OldPaymentWalletResult.class);
            if (paymentResult != null) {
                // Status codes are compared as exact strings, so "1" means success while "01" is
                // an error code.
                if ("1".equals(paymentResult.status)) {
                    if (mOnPayListener != null) {
                        mOnPayListener.onSuccessPay();
                    }
                    return;
                } else {
                    // Status "013" gets its own passwordError callback instead of onErrorPay, and
                    // returns before the message table is consulted.
                    if ("013".equals(paymentResult.status)) {
                        if (mOnPayListener != null) {
                            mOnPayListener.passwordError();
                        }
                        return;
                    }
                    if (mOnPayListener != null) {
                        // This default message is kept for any status the table below does not
                        // list, for example "99".
                        String msg = "支付失败";
                        if (paymentResult != null) {
                            // Each known error code replaces the default with a fixed message
                            // prefixed by spaces.
                            if ("01".equals(paymentResult.status)) {
                                msg = " \u975e\u6cd5\u6570\u636e\u4f20\u5165";
                            } else if ("02".equals(paymentResult.status)) {
                                msg = " \u65e0\u6548\u79d8\u94a5\uff0c\u975e\u6cd5\u4f20\u5165";
                            } else if ("03".equals(paymentResult.status)) {
                                msg = " \u7528\u6237\u7f16\u53f7\u7f3a\u5931";
                            } else if ("04".equals(paymentResult.status)) {
                                msg = " \u6d88\u8d39\u8d26\u6237\u91d1\u989d\u683c\u5f0f\u9519\u8bef";
                            } else if ("05".equals(paymentResult.status)) {
                                msg = "  \u6d88\u8d39\u597d\u751f\u6d3b+\u5e01\u91d1\u989d\u683c\u5f0f\u4f20\u5165\u6709\u8bef";
                            } else if ("06".equals(paymentResult.status)) {
                                msg = "  \u6d88\u8d39\u6570\u636e\u4f20\u5165\u6709\u8bef\uff08\u8d26\u6237\u6d88\u8d39\u548c\u597d\u751f\u6d3b+\u5e01\u6d88\u8d39\u90fd\u4e3a0\u65f6\uff09";
                            } else if ("07".equals(paymentResult.status)) {
                                msg = " \u8ba2\u5355\u7f16\u53f7\u7f3a\u5931";
                            } else if ("08".equals(paymentResult.status)) {
                                msg = " \u975e\u6cd5\u4f1a\u5458\u7f16\u53f7";
                            } else if ("09".equals(paymentResult.status)) {
                                msg = " \u8d26\u6237\u91d1\u989d\u4e0d\u8db3";
                            } else if ("010".equals(paymentResult.status)) {
                                msg = " \u597d\u751f\u6d3b+\u5e01\u91d1\u989d\u4e0d\u8db3";
                            } else if ("011".equals(paymentResult.status)) {
                                msg = " \u6d88\u8d39\u6263\u6b3e\u5931\u8d25";
                            } else if ("012".equals(paymentResult.status)) {
                                msg = " \u652f\u4ed8\u5bc6\u7801\u975e\u6cd5\u4f20\u5165";
                            } else if ("013".equals(paymentResult.status)) {
                                msg = " \u652f\u4ed8\u5bc6\u7801\u9519\u8bef";
                            } else if ("000".equals(paymentResult.status)) {
                                msg = " \u652f\u4ed8\u53d6\u6d88";
                            } else if ("0000".equals(paymentResult.status)) {
                                msg = " \u652f\u4ed8\u8fd4\u56de\u6570\u636e\u9519\u8bef";
                            }
                        }
                        mOnPayListener.onErrorPay(msg);
                    }

                }
            } else {
                if (mOnPayListener != null) {
                    mOnPayListener.onErrorPay("支付失败");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block guarantees that onFinishPay follows success, password error,
            // failure and exceptions alike.
            if (mOnPayListener != null) {
                mOnPayListener.onFinishPay();
            }
        }

    }


    /**
     * All callbacks are invoked from onPreExecute or onPostExecute, so they run on the UI thread.
     */
    public interface OnPayListener {

        void onStartPay();

        void onFinishPay();

        void onSuccessPay();

        void onErrorPay(String error);

        void passwordError();
    }

}
