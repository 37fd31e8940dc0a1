/*
 * Handles the topay protocol. After routing through the login service, it checks the order price
 * and id from the URL, starts payment through the pay service and reports the outcome to the web
 * page. The payback parameter decides how the outcome is reported: 0x102 calls a fixed JavaScript
 * function, while -1 parses a callback name, method name and extra value from the URL into the
 * fields and sends a small JSON string.
 */
package com.solnovio.web.protocol;

import android.text.TextUtils;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPay;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.web.SoonWebController;

import java.math.BigDecimal;

/**
 * 跳转支付
 */
public class ProtocolToPay extends NativeApiProtocol {

    /**
     * These three fields are filled only by payOverCallBack and are read right after it in the
     * payment result callback.
     */
    private String JsCallBackUrl;
    private String extraStr;
    private String methodName;

    @Override
    public String host() {
        return "topay";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        // toPay runs as the action handed to doActionWithLogin with true; that service decides
        // when and whether it runs.
        RouterLogin.getUserInfoService().doActionWithLogin(true, ()->{
            toPay(activity, uri, helper);
        });
    }

    private void payOverCallBack(String url) {
        String[] split = url.split("#");
        if (split.length >= 2) {
            JsCallBackUrl = split[1];
            String[] extra = split[0].split("&");
            for (String s : extra) {
                if (s.contains("extra")) {
                    // Takes the text after the first =; a segment with no = yields the whole
                    // segment, because indexOf returns -1.
                    extraStr = s.substring(s.indexOf("=") + 1);
                    break;
                }
            }
            if (split[0].contains("?")) {
                split = split[0].split("\\?");
                if (split[0].contains("//")) {
                    methodName = split[0].split("//")[1];
                }
            }
        }

    }

    private void toPay(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        String orderPrice = uri.getParam("orderprice");
        String orderCode = uri.getParam("ordercode");
        String orderId = uri.getParam("orderid");
        String des = StringUtils.utfDecode(uri.getParam("orderdes"));
        int payBack = NumberUtils.toInt(uri.getParam("payback"));

        AppMallOrderResponsBean bean = new AppMallOrderResponsBean();
        bean.orderNos = orderCode;
        if (!TextUtils.isEmpty(orderPrice)) {
            try {
                // Rounds to two places, half up, so 12.345 becomes 12.35; an unparseable price
                // shows a toast and stops before payment, and an empty price skips this step.
                bean.totalPrice = new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                ToastUtils.get().shortToast("订单金额错误");
                return;
            }
        }
        bean.goodsNames = des;
        bean.payback = payBack;
        try {
            // A missing or non-numeric orderid also shows a toast and returns, so the pay service
            // only receives ids that parse as a long.
            bean.orderId = Long.parseLong(orderId);
        } catch (Exception e) {
            ToastUtils.get().shortToast("订单id错误");
            return;
        }
        bean.isDirectPay = true;

        if (StringUtils.isEquals("1", uri.getParamOrDefault("_closeCurrentPage", "0"))) {
            bean.closeCurrentPage = true;
        }

        OnActivityResultListener onActivityResultListener = new OnActivityResultListener() {

            @Override
            public void onReceiveResult(ActivityResult result) {
                // Stays 0 when the result carries no data intent.
                int success = 0;
                if (result.getData() != null) {
                    //交易结果0失败1成功
                    success = result.getData().getIntExtra("paysuccess", 0);
                }
                // A payback value other than 0x102 or -1 produces no JavaScript call.
                switch (payBack) {
                    case 0x102:
                        helper.loadJs("nativeSoonPayResult", String.valueOf(success));
                        break;
                    case -1:
                        payOverCallBack(uri.getUrl());
                        if (!TextUtils.isEmpty(JsCallBackUrl)) {
                            // Builds, for example, {"api":"topay", "flag":1}, or with an extra
                            // value {"api":"topay", "flag":1,"extra":"abc"}.
                            String s = "{\"api\":\"" + methodName + "\", \"flag\":" + success + "}";
                            if (!TextUtils.isEmpty(extraStr)) {
                                s = "{\"api\":\"" + methodName + "\", \"flag\":" + success + ",\"extra\":\"" + extraStr + "\"}";
                            }
                            // For the callback name nativecallback, the web view history is
                            // cleared before the script runs.
                            if ("nativecallback".equals(JsCallBackUrl)) {
                                helper.getWebFragment().getSoonWebView().clearHistory();
                            }
                            helper.loadJs(JsCallBackUrl, s);
                            return;
                        }
                        break;
                }
            }
        };

        IPayService payService = RouterPay.getPayService();
        if(payService != null) {
            payService.orderId(orderId)
                    .closePage(StringUtils.isEquals("1", uri.getParamOrDefault("_closeCurrentPage", "0")))
                    .toPay(activity, onActivityResultListener);
        }

    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitopay";
    }

}
