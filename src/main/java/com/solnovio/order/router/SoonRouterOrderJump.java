/*
 * Static helpers that open order screens through the router, passing ids and flags as navigation
 * extras. They also start the pre-payment check request, which is tied to a page's lifecycle and
 * reports to the caller's listener.
 */
package com.solnovio.order.router;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.router.RouterOrder;
import com.solnovio.order.Api;
import com.solnovio.order.bean.PayOrderIdsBean;
import com.solnovio.plank.http.SoonLifecyclePost;

public class SoonRouterOrderJump {
    /**
     * 订单详情页
     */
    public static void jumpOrderDetails(long orderId) {
        // Opens order details by numeric id under the "orderId" extra; the other overload opens it
        // by order number plus a VIP flag instead.
        RouterOrder.jumpOrderDetails()
                .withLong("orderId", orderId)
                .navigation();
    }


    /**
     * 跳转订单详情
     *
     * @param orderNo 订单号
     * @param isVip   是否 VIP
     */
    public static void jumpOrderDetails(String orderNo, boolean isVip) {
        RouterOrder.jumpOrderDetails()
                .withString("orderNo", orderNo)
                .withBoolean("isVip", isVip)
                .navigation();
    }

    /**
     * 订单首页
     */
    public static void jumpOrderHome(String currentStatus) {
        // A null or empty status falls back to the "全部" label, so the home page always receives a
        // non-empty status.
        RouterOrder.jumpOrderHome(TextUtils.isEmpty(currentStatus) ? "全部" : currentStatus)
                .navigation();
    }

    /**
     * 跳转收银台页面
     */
    public static void getZhiZunPrePayInfo(ActivityFrame frame, PayOrderIdsBean bean) {
        // Only the bean's orderIds (as a long) and packageUserId reach the cashier page.
        EasyRouter.build("/zhizun/CashierActivity")
                .withLong("orderId", bean.orderIds)
                .withString("packageUserId", bean.packageUserId)
                .navigation();
    }

    /**
     * Posts the COMMODITY_PAY_INFOR_PRE check with "checkzzpay" fixed to 1. The outcome reaches
     * the caller only through the listener.
     */
    public static void judgeCheckout(ActivityFrame frame, PayOrderIdsBean bean, OnLoadListener listener) {
        SoonLifecyclePost.create(frame, Api.Method.COMMODITY_PAY_INFOR_PRE)
                .putParams("orderId", bean.orderIds)
                .putParams("checkzzpay", 1)
                .setOnLoadListener(listener)
                .start();
    }

    /**
     * Sends the same request as the ActivityFrame overload, but binds it to a plain Lifecycle for
     * callers that have no ActivityFrame.
     */
    public static void judgeCheckout(Lifecycle lifecycle, PayOrderIdsBean bean, OnLoadListener listener) {
        SoonLifecyclePost.create(lifecycle, Api.Method.COMMODITY_PAY_INFOR_PRE)
                .putParams("orderId", bean.orderIds)
                .putParams("checkzzpay", 1)
                .setOnLoadListener(listener)
                .start();
    }


}
