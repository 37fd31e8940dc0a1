/*
 * Handles group-buy scans: tuanpick# codes return the segment after the first # to the caller as
 * the result extra. orgShipfree# and vipOrder# codes open order details through the order service,
 * and all other text goes to showResult.
 */
package com.solnovio.home.activity.capture;

import android.text.TextUtils;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterOrder;
import com.solnovio.plank.router.service.IOrderInfoService;

public class GroupBuyHandler extends AbsHandlerCapture {

    /**
     * Splits around orderNo=, so vipOrder#orderNo=123 gives vipOrder# and 123, and order 123 opens
     * with the VIP flag set because the first part contains vipOrder. No orderNo= marker, or
     * several, shows the raw text, and a missing order service does nothing.
     */
    private void dealGoodsFree(final ActivityFrame activity, ICapture capture, String result) {
        String[] temp = result.split("orderNo=");
        if (temp.length == 2) {
            String orderNo = temp[1];
            if (!TextUtils.isEmpty(orderNo)) {
                final IOrderInfoService infoService = RouterOrder.getOrderInfoService();
                if (infoService != null) {
                    infoService.jumpOrderDetails(orderNo, temp[0].contains("vipOrder"));
                }
            } else {
                showResult(activity, capture, result);
            }
        } else {
            showResult(activity, capture, result);
        }
    }

    private void scanGroupByGoods(ActivityFrame activity, ICapture capture, String result) {
        // Only arr[1] is returned, so tuanpick#A#B yields A.
        String[] arr = result.split("#");
        if (arr.length >= 2) {
            IntentBuilder.builder(activity)
                    .with(RESULT, arr[1])
                    .setResult();
        } else {
            showResult(activity, capture, result);
        }
    }

    @Override
    public void scanSuccess(ActivityFrame activity, ICapture capture, String result) {
        if (result.startsWith("tuanpick#")) {
            scanGroupByGoods(activity, capture, result);
        } else if (result.startsWith("orgShipfree#") || result.startsWith("vipOrder#")) {
            dealGoodsFree(activity, capture, result);
        } else {
            showResult(activity, capture, result);
        }
    }

    @Override
    public String title() {
        return "扫一扫";
    }

}
