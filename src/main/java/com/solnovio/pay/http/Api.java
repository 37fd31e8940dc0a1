/*
 * Issues the payment-related POST calls, and each call is tied to the given Lifecycle. zzPrePay
 * and prePay post an orderId to fixed endpoints and let SimpleModelLoadListener parse the reply
 * into a bean for the caller's listener. zzPayList instead takes both its URL and its body from a
 * ZzPayListRequest, and it parses through ZzResponseLoadListener, which also checks the gateway
 * status code.
 */
package com.solnovio.pay.http;

import androidx.lifecycle.Lifecycle;

import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.cashier.bean.ZzPayListResponse;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.BaseUrl;

/**
 * 支付相关网络请求
 */
public class Api {

    /**
     * Endpoint paths joined onto BaseUrl.TEST_MALL_URL or BaseUrl.TEST_URL; the base differs per
     * constant, so keep the matching one when adding a path.
     */
    public interface Method {
        String COMMODITY_PAY_INFOR_PRE = BaseUrl.TEST_MALL_URL + "app/order/prepay.json";
        String ZHIZUN_PAY_INFOR_PRE = BaseUrl.TEST_MALL_URL + "app/zzpay/prepay.json"; //预发起支付（获取支付相关配置数据）
        String COMMODITY_PAY_BANK_LIST = BaseUrl.TEST_MALL_URL + "app/user/bindcards.json";//获取银行卡列表
        String PAYPSDSETSTATUS = BaseUrl.TEST_URL + "app/auth/zzcard/issetpaypwd.json";//支付密码设置状态
        String COMMODITY_TB_INFOR = BaseUrl.TEST_MALL_URL + "app/order/jycoin.json";//获取团币
        String PAY_RESULT_INTERFACE = BaseUrl.TEST_MALL_URL + "soonpay/pingSuccessOrFail.json";//查询服务器支付结果
        String PAY_SERVER_INFOR = BaseUrl.TEST_MALL_URL + "soonpay/payForOrder.json"; //支付结果
        String GetOrderFlag = BaseUrl.TEST_MALL_URL + "app/order/getOrderFlag.json";//获取订单标识
        String GOODS_PAYSUCCESS_ADS = BaseUrl.TEST_URL + "app/index/goodsPaySuccess.json";//支付成功广告
        String BUY_SALES_GOODS_URL = BaseUrl.TEST_MALL_URL + "app/goods/buySalesGoods/list.json";//购买之后赠送商品
    }

    public static void zzPrePay(Lifecycle lifecycle, String orderId, OnLoadListener<ZhiZunPrePayBean> listener) {
        SoonLifecyclePost.create(lifecycle, Method.ZHIZUN_PAY_INFOR_PRE)
                .putParams("orderId", orderId)
                .setOnLoadListener(SimpleModelLoadListener.create(ZhiZunPrePayBean.class, listener))
                .start();
    }

    public static void prePay(Lifecycle lifecycle, SoonPayBean payBean, OnLoadListener<PayPreBean> listener) {
        SoonLifecyclePost.create(lifecycle, Method.COMMODITY_PAY_INFOR_PRE)
                .setTimeOut(10)
                .putParams("orderId", payBean.getOrderId())
                .putParams("checkzzpay", 1)
                .setOnLoadListener(SimpleModelLoadListener.create(PayPreBean.class, listener))
                .start();
    }

    public static void zzPayList(Lifecycle lifecycle, ZzPayListRequest request, OnLoadListener<ZzPayListResponse> listener) {
        // The URL comes from the request object, so the newSettle flag in ZzPayListRequest chooses
        // the endpoint, and setReqeust lets the request supply its own signed JSON body.
        SoonLifecyclePost.create(lifecycle, request.getUrl())
                .setReqeust(request)
                .setOnLoadListener(ZzResponseLoadListener.create(ZzPayListResponse.class, listener))
                .start();
    }

}
