/*
 * Runs the first step of the old cashier. It serialises an OldPaymentRequest with Gson, encrypts
 * it with the DESede key, POSTs it with client identity headers to the pay server, then interprets
 * the response by the request's channel. The wallet, TongBao, TongBao-plus and union-direct
 * channels build an OldPaymentRequestWalletStep2 from the response credential and pass it to
 * sendPingPlusPlus for PaymentTaskStepTwo. Union pay passes a tn string to sendUnionPay, and every
 * other channel forwards the raw response to sendPay. mPaymentRequest is set in doInBackground and
 * read in onPostExecute, so the task must run through execute. Each branch ends with onFinishPay
 * when a listener is set.
 */
package com.solnovio.pay.oldcashier;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.usercenter.util.DESedeCoder;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.manager.PayChannel;
import com.solnovio.plank.http.request.BaseRequest;

import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PingPlusPaymentTask extends AsyncTask<OldPaymentRequest, Void, String> {

    /**
     * The same key is used by PaymentTaskStepTwo.getMi to encrypt its second-step payload.
     */
    public static final String SECRET_DES3KEY = "YOUR_DES3_KEY_HERE";

    private OnPayListener mOnPayListener;
    private OldPaymentRequest mPaymentRequest;
    /**
     * Supplies orderprice and ordername, which only the TongBao-plus branch reads, so it must be
     * non-null for that channel.
     */
    private PayPreBean mPayPreBean;

    public PingPlusPaymentTask(PayPreBean preBean, OnPayListener onPayListener) {
        mOnPayListener = onPayListener;
        mPayPreBean = preBean;
    }

    /**
     * 两个数相除，提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public static BigDecimal div(Object v1, Object v2, int scale) {
        // A negative scale falls back to two decimal places instead of reaching BigDecimal.divide.
        if (scale < 0) {
            scale = 2;
        }

        // Arguments go through String.valueOf, so any Number or numeric string works. A null
        // argument becomes "null" and throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Rounds half-up at the given scale: div(1999, 100) gives 19.99, and div(1, 8) gives
        // 0.125, which rounds to 0.13. A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }

    //提供精确的除法运算方法div
// 小数默认保留两位

    public static BigDecimal div(Object v1, Object v2) {
        return div(v1, v2, 2);
    }

    private void payError(final String msg) {
        if (mOnPayListener != null) {
            // A null or empty message is replaced with the localized server-error string, so the
            // listener never receives a blank error.
            mOnPayListener.onErrorPay(TextUtils.isEmpty(msg) ? UIUtils.getString(R.string.soon_server_error) : msg);
            mOnPayListener.onFinishPay();
        }
    }

    /**
     * 支付成功
     */
    private void paySuccess(OldPaymentRequestWalletStep2 paymentRequest) {
        // This does not complete the payment; it hands the second-step request to the listener and
        // then ends the task's reporting.
        if (mOnPayListener != null) {
            mOnPayListener.sendPingPlusPlus(paymentRequest);
            mOnPayListener.onFinishPay();
        }
    }

    @Override
    protected void onPreExecute() {
        if (mOnPayListener != null) {
            mOnPayListener.onStartPay();
        }
    }

    @Override
    protected String doInBackground(OldPaymentRequest... strings) {
        // The request is stored for onPostExecute, which needs its channel after the network call
        // returns.
        mPaymentRequest = strings[0];
        String str;

        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The whole request object is serialised and encrypted, so the body is ciphertext even
            // though the media type says JSON.
            String paramJson = DESedeCoder.encode(GsonUtils.toJson(mPaymentRequest), SECRET_DES3KEY);
            RequestBody requestBody = RequestBody.create(mediaType, paramJson);
            // The identity headers come from BaseRequest, and appversion is "android" followed by
            // its version string.
            Request request = new Request.Builder()
                    .header("jyo2o", "true")
                    .header("ajax", "true")
                    .header("srcApp", "2")
                    .header("appversion", "android" + BaseRequest.version())
                    .header("clientid", BaseRequest.clientId())
                    .header("orgid", BaseRequest.orgId())
                    .header("userid", BaseRequest.userId())
                    .url(Api.Method.PAY_SERVER_INFOR).post(requestBody).build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            // The body is read whatever the HTTP status; any exception, including a missing body,
            // yields null.
            str = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }


    @Override
    protected void onPostExecute(String s) {
        final PayChannel mPayChannel = new PayChannel();
        mPayChannel.setPayChannel(mPaymentRequest.channel);
        // An empty or null response, which includes every network or encryption failure, reports
        // the generic server error.
        if (StringUtils.isEmpty(s)) {
            payError(null);
        } else if (s.contains("\"code\":\"400\"")) {
            OldBaseDataBean dataBean = (OldBaseDataBean) GsonUtils.jsonToBean(s, OldBaseDataBean.class);
            payError(dataBean.msg);
        } else if (mPayChannel.isTongBaoPlus()) {
            OldPaymentWalletResponse paymentResponse = (OldPaymentWalletResponse) GsonUtils.jsonToBean(s, OldPaymentWalletResponse.class);
            if (paymentResponse != null && paymentResponse.credential != null && "true".equals(paymentResponse.credential.supervip.canPay)) {
                OldPaymentRequestWalletStep2 request = new OldPaymentRequestWalletStep2(paymentResponse.credential.supervip.customid,
                        paymentResponse.credential.supervip.orderId, paymentResponse.credential.supervip.sourceCode,
                        paymentResponse.credential.supervip.backUrl, new java.math.BigDecimal(0), div(paymentResponse.amount, 100));
                request.secret_key = paymentResponse.credential.supervip.secretKey;
                request.callurl = paymentResponse.credential.supervip.callurl;
                request.orderprice = mPayPreBean.orderprice.toString();
                request.ordername = mPayPreBean.ordername;
                paySuccess(request);
            } else {
                payError("通宝抵付失败，请尝试其他支付方式");
            }
        } else if (mPayChannel.isWallet()) {
            // The wallet branch swaps the slots: amount/100 by plain BigDecimal division goes
            // fifth and zero goes sixth, so 1500 gives 15 and 0.
            OldPaymentWalletResponse paymentResponse = (OldPaymentWalletResponse) GsonUtils.jsonToBean(s, OldPaymentWalletResponse.class);
            if (paymentResponse != null && paymentResponse.credential != null) {
                // A missing credential and a canPay value other than the exact string "true" both
                // produce the same error message.
                if ("true".equals(paymentResponse.credential.supervip.canPay)) {
                    OldPaymentRequestWalletStep2 request = new OldPaymentRequestWalletStep2(paymentResponse.credential.supervip.customid,
                            paymentResponse.credential.supervip.orderId, paymentResponse.credential.supervip.sourceCode,
                            paymentResponse.credential.supervip.backUrl, new java.math.BigDecimal(paymentResponse.amount).divide(new java.math.BigDecimal(100)), new java.math.BigDecimal(0));
                    request.secret_key = paymentResponse.credential.supervip.secretKey;
                    request.callurl = paymentResponse.credential.supervip.callurl;
                    paySuccess(request);
                } else {
                    payError("支付失败尝试其他支付方式");
                }
            } else {
                payError("支付失败尝试其他支付方式");
            }
        } else if (mPayChannel.isTongBao()) {
            OldPaymentWalletResponse paymentResponse = (OldPaymentWalletResponse) GsonUtils.jsonToBean(s, OldPaymentWalletResponse.class);
            if (paymentResponse != null && paymentResponse.credential != null && "true".equals(paymentResponse.credential.supervip.canPay)) {
                OldPaymentRequestWalletStep2 request = new OldPaymentRequestWalletStep2(paymentResponse.credential.supervip.customid,
                        paymentResponse.credential.supervip.orderId, paymentResponse.credential.supervip.sourceCode,
                        paymentResponse.credential.supervip.backUrl, new java.math.BigDecimal(0), div(paymentResponse.amount, 100));
                request.secret_key = paymentResponse.credential.supervip.secretKey;
                request.callurl = paymentResponse.credential.supervip.callurl;
                paySuccess(request);
            } else {
                payError("通宝抵付失败，请尝试其他支付方式");
            }
        } else if (mPayChannel.isUnionDirect()) {
            OldPaymentWalletResponse paymentResponse = (OldPaymentWalletResponse) GsonUtils.jsonToBean(s, OldPaymentWalletResponse.class);
            if (paymentResponse != null && paymentResponse.credential != null && "true".equals(paymentResponse.credential.supervip.canPay)) {
                OldPaymentRequestWalletStep2 request = new OldPaymentRequestWalletStep2(paymentResponse.credential.supervip.customid,
                        paymentResponse.credential.supervip.orderId, paymentResponse.credential.supervip.sourceCode,
                        paymentResponse.credential.supervip.backUrl, new java.math.BigDecimal(0), div(paymentResponse.amount, 100));
                request.secret_key = paymentResponse.credential.supervip.secretKey;
                request.callurl = paymentResponse.credential.supervip.callurl;
                request.payparams = paymentResponse.credential.supervip.payparams;
                paySuccess(request);
            } else {
                payError("通宝抵付失败，请尝试其他支付方式");
            }
        } else if (mPayChannel.isUnionPay()) {
            OldPaymentWalletResponse paymentResponse = (OldPaymentWalletResponse) GsonUtils.jsonToBean(s, OldPaymentWalletResponse.class);
            // Union pay needs a non-empty upacp.tn, which goes straight to sendUnionPay with no
            // second step.
            if (paymentResponse != null && paymentResponse.credential != null && paymentResponse.credential.upacp != null && !TextUtils.isEmpty(paymentResponse.credential.upacp.tn)) {
                if (mOnPayListener != null) {
                    mOnPayListener.sendUnionPay(paymentResponse.credential.upacp.tn);
                    mOnPayListener.onFinishPay();
                }
            } else {
                payError("银联支付失败，请尝试其他支付方式");
            }
        } else {
            // Any other channel gets the unparsed response string, leaving its handling to the
            // listener's sendPay.
            if (mOnPayListener != null) {
                mOnPayListener.sendPay(s);
                mOnPayListener.onFinishPay();
            }
        }

    }


    /**
     * All callbacks run on the UI thread, from onPreExecute or onPostExecute.
     */
    public interface OnPayListener {

        void onStartPay();

        void onFinishPay();

        void onErrorPay(String error);

        void sendPay(String data);

        void sendPingPlusPlus(OldPaymentRequestWalletStep2 request);

        void sendUnionPay(String data);
    }
}
