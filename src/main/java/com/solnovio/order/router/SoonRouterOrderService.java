/*
 * Router-registered order service at "/order/info" through which other modules open order screens.
 * The status shortcuts delegate to SoonRouterOrderJump with a fixed label, and the settlement and
 * checkout methods hand a bean to the target page and return its result through an
 * OnActivityResultListener. init and prepare do nothing.
 */
package com.solnovio.order.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IPayService;

@Route(path = "/order/info")
public class SoonRouterOrderService implements IOrderInfoService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void jumpOrderDetails(long orderId) {
        SoonRouterOrderJump.jumpOrderDetails(orderId);
    }

    @Override
    public void jumpOrderDetails(String orderNo, boolean isVip) {
        SoonRouterOrderJump.jumpOrderDetails(orderNo, isVip);
    }

    @Override
    public void jumpPendingPayment() {
        // Each status shortcut passes a fixed, non-empty label, so jumpOrderHome forwards it
        // unchanged instead of substituting "全部".
        SoonRouterOrderJump.jumpOrderHome("待付款");
    }

    @Override
    public void jumpPendingShip() {
        SoonRouterOrderJump.jumpOrderHome("待发货");
    }

    @Override
    public void jumpPendingReceipt() {
        SoonRouterOrderJump.jumpOrderHome("待收货");
    }

    @Override
    public void jumpReturn() {
        SoonRouterOrderJump.jumpOrderHome("退换货");
    }

    @Override
    public void jumpOrder() {
        SoonRouterOrderJump.jumpOrderHome("全部");
    }

    @Override
    public void jumpComment(int goodsId) {
        RouterOrder.jumpComment()
                .withInt("goodsId", goodsId)
                .navigation();
    }

    @Override
    public void jumpOrderEvaluation() {
        SoonRouterOrderJump.jumpOrderHome("待评价");
    }

    @Override
    public void jumpPackageSettlement(ComboOrderBean bean, ActivityFrame frame, OnActivityResultListener listener) {
        Bundle bundle = new Bundle();
        // The package bean travels inside a Bundle added with withAll, while rights settlement
        // puts the same "orderBean" key directly with withParcelable; both must be Parcelable.
        bundle.putParcelable("orderBean", bean);
        // Navigating with the frame and listener lets the settlement page's result come back to
        // the caller.
        RouterOrder.jumpPackageSettlement()
                .withAll(bundle)
                .navigation(frame, listener);
    }

    @Override
    public void jumpRightsSettlement(ComboOrderBean bean, String mRightsId, ActivityFrame frame
            , OnActivityResultListener listener) {
        RouterOrder.jumpRightsSettlement()
                .withParcelable("orderBean", bean)
                .withString("mRightsId", mRightsId)
                .navigation(frame, listener);
    }

    @Override
    public void jumpCheckoutCounter(ActivityFrame frame, AppMallOrderResponsBean bean, OnActivityResultListener listener) {
        // The pay service is looked up at call time. If it is null, nothing happens and the
        // listener is never called.
        IPayService payService = RouterPay.getPayService();
        if (payService != null) {
            // The numeric orderId is turned into a string for the pay service, and
            // closeCurrentPage is passed through to closePage.
            payService.orderId(String.valueOf(bean.orderId))
                    .setPackageUserId(bean.packageUserId)
                    .closePage(bean.closeCurrentPage)
                    .toPay(frame, listener);
        }
    }
}
