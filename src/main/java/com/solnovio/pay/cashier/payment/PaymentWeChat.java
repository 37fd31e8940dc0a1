/*
 * Pays through the WeChat app. sendToPay first makes sure the app is present, then stores the view
 * model and callback and builds an OrderResultMonitor for the prepay data. It may gate on PayAuth
 * before queryPrePay. The prepay reply feeds queryWechatPay, whose response carries a JSON string
 * that is parsed into the SDK's PayReq fields. sendWeChatPayReq sends that request and then calls
 * needCheckOrder on the monitor. Errors at either step dismiss the loading view and report through
 * onPayFail.
 */
package com.solnovio.pay.cashier.payment;

import android.content.pm.PackageInfo;

import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.google.gson.annotations.SerializedName;
import com.solnovio.pay.auth.PayAuth;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.http.ZzPayRequest;
import com.solnovio.pay.http.ZzPrePayRequest;
import com.solnovio.pay.http.ZzPrePayResponse;
import com.solnovio.pay.http.ZzResponse;
import com.solnovio.pay.http.ZzResponseLoadListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class PaymentWeChat implements IPayment {

    private CashierViewModel mViewModel;

    private OnPayCallBack mOnPayCallBack;

    private OrderResultMonitor mWeChatPayResultMonitor;

    /**
     * Checks in two stages. If the SDK reports the app installed with a nonzero supported API
     * level, it returns true at once. Otherwise it scans every installed package for the WeChat
     * package name, returning true on a match and false on none or on a null list.
     */
    public static boolean isWxAppInstalledAndSupported() {
        final IWXAPI api = WXAPIFactory.createWXAPI(BaseApp.getApp(), "YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() != 0x00000000;
        if (!sIsWXAppInstalledAndSupported) {
            List<PackageInfo> pinfo = BaseApp.getApp().getPackageManager().getInstalledPackages(0);
            if (pinfo == null) {
                return false;
            } else {
                for (int i = 0; i < pinfo.size(); i++) {
                    if ((pinfo.get(i).packageName).equals("com.tencent.mm")) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Posts the prepay request built from the view model; onStart raises the loading view, which
     * is left up until the second request ends.
     */
    private void queryPrePay(ActivityCashier activity) {
        ZzPrePayRequest request = new ZzPrePayRequest(mViewModel);
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(ZzPrePayResponse.class, new OnLoadListener<ZzPrePayResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showLoading("支付中");
                    }

                    @Override
                    public void onSuccess(ZzPrePayResponse response) {
                        queryWechatPay(activity, response);
                    }

                    // False keeps the HTTP layer from toasting errors itself; the failure is
                    // reported only through the callback below.
                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    // A non-empty message goes to onPayFail(message); a null or empty one goes to
                    // onPayFail().
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        activity.dismissLoading();
                        if (mOnPayCallBack != null) {
                            if (StringUtils.isNotEmpty(message)) {
                                mOnPayCallBack.onPayFail(message);
                            } else {
                                mOnPayCallBack.onPayFail();
                            }
                        }
                    }
                }))
                .start();
    }

    /**
     * Builds the pay request from the view model's prepay value plus the data returned by the
     * prepay call. This is why the two requests must run in this order.
     */
    private void queryWechatPay(ActivityCashier activity, ZzPrePayResponse prePayResponse) {
        ZzPayRequest request = new ZzPayRequest(mViewModel.getPrePay());
        request.setData(prePayResponse.getData());
        SoonLifecyclePost.create(activity, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(WeChatPayResponse.class, new OnLoadListener<WeChatPayResponse>() {

                    @Override
                    public void onSuccess(WeChatPayResponse response) {
                        WeChatPay weChatPay = response.getWeChatPay();
                        // getWeChatPay returns null when data or its pay_info string is missing or
                        // empty. That case is routed through onError with -1 and the server's code
                        // message.
                        if (weChatPay == null) {
                            onError(-1, response.getCodeMsg());
                        } else {
                            // Loading is dismissed before leaving the app. From here the result
                            // comes back through the monitor, not through this listener.
                            activity.dismissLoading();
                            sendWeChatPayReq(activity, weChatPay);
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        activity.dismissLoading();
                        if (mOnPayCallBack != null) {
                            if (StringUtils.isNotEmpty(message)) {
                                mOnPayCallBack.onPayFail(message);
                            } else {
                                mOnPayCallBack.onPayFail();
                            }
                        }
                    }
                }))
                .start();
    }


    /**
     * The API object is created without an app id and then registered with one before sendReq.
     */
    private void sendWeChatPayReq(ActivityCashier activity, WeChatPay weChatPay) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = weChatPay.appid;
        request.partnerId = weChatPay.partnerid;
        request.prepayId = weChatPay.prepayid;
        // This is a fixed value rather than the packageX field parsed from the response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChatPay.noncestr;
        request.timeStamp = weChatPay.timestamp;
        request.sign = weChatPay.sign;
        msgApi.sendReq(request);
        // The monitor was built in sendToPay, before any request started, so it is non-null
        // whenever this path is reached.
        mWeChatPayResultMonitor.needCheckOrder();
    }

    @Override
    public void sendToPay(ActivityCashier activity, OnPayCallBack callBack) {
        if (!isWxAppInstalledAndSupported()) {
            ToastUtils.get().shortToast("您未安装微信客户端！");
            return;
        }
        mViewModel = ViewModelProviders.of(activity).get(CashierViewModel.class);
        mOnPayCallBack = callBack;
        // The monitor is created before auth and both requests, and gets the same callback that
        // the error paths use.
        mWeChatPayResultMonitor = new OrderResultMonitor(activity, mViewModel.getPrePay());
        mWeChatPayResultMonitor.setOnPayCallBack(mOnPayCallBack);
        // Deduction on means PayAuth.checkAuth must succeed before the prepay request; otherwise
        // the request starts immediately.
        if (mViewModel.isOpenDeduction()) {
            PayAuth payAuth = new PayAuth(activity);
            payAuth.setOnAuthListener(new PayAuth.OnAuthListener() {
                @Override
                public void onAuthSuccess() {
                    queryPrePay(activity);
                }
            });
            payAuth.checkAuth();
        } else {
            queryPrePay(activity);
        }
    }

    /**
     * The outer data object is used only for its pay_info string. getWeChatPay parses that string
     * into a fresh WeChatPay on every call.
     */
    public static class WeChatPayResponse extends ZzResponse {

        private WeChatPay data;

        public WeChatPay getWeChatPay() {
            if (data == null || !StringUtils.isNotEmpty(data.getPayInfo())) {
                return null;
            } else {
                return GsonUtils.toBean(data.getPayInfo(), WeChatPay.class);
            }
        }
    }

    /**
     * Gson matches fields by name. The payment fields come from the JSON inside pay_info, while
     * payInfo itself is filled from the outer reply's pay_info key.
     */
    public static class WeChatPay {
        private String appid;
        private String packageX;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        @SerializedName(value = "pay_info")
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
