/*
 * Declares router-provided navigation into order screens: the order list and its pending-payment,
 * pending-ship and pending-receipt views, comments, returns, evaluation, order details, and
 * settlement or checkout pages.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.bean.ComboOrderBean;

/**
 * doc: 订单>服务
 */

public interface IOrderInfoService extends IEasyProvider {


    void jumpOrder();

    void jumpPendingPayment();

    void jumpPendingShip();

    void jumpPendingReceipt();

    void jumpComment(int orderType);

    /**
     * The settlement and checkout calls take the calling ActivityFrame together with an
     * OnActivityResultListener, which receives the result of the page they open.
     */
    void jumpRightsSettlement(ComboOrderBean comboOrder, String rights, ActivityFrame activity, OnActivityResultListener listener);

    void jumpPackageSettlement(ComboOrderBean comboOrder, ActivityFrame activity, OnActivityResultListener listener);

    void jumpCheckoutCounter(ActivityFrame activityFrame, AppMallOrderResponsBean appMallOrderResponsBean, OnActivityResultListener onActivityResultListener);

    void jumpReturn();

    /**
     * One overload opens order details from a string and a refund flag; the other opens them from
     * a numeric order id.
     */
    void jumpOrderDetails(String userResponse, boolean refundOrder);

    void jumpOrderDetails(long mOrderId);

    void jumpOrderEvaluation();

}
