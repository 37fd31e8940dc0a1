/*
 * Builds EasyRouter requests for the pay screens and looks up the pay service. Each screen method
 * sets a fixed route and Integer.MIN_VALUE under KEY_EXTRA, then returns the builder without
 * navigating, so the caller adds extras and navigates. getPayService navigates at once and returns
 * the service only after the IEasyProvider check and prepare().
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IPayService;

public final class RouterPay {

    private RouterPay() {
    }

    public static EasyRouter getOldPayAllWay() {
        return EasyRouter.build("/pay/old_pay_all_way_activity")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static final IPayService getPayService() {
        // The cast runs before the null check, which is harmless for null; a non-null result of
        // another type fails here with ClassCastException.
        IPayService service = (IPayService) EasyRouter.build("/pay/pay_service").navigation();
        if (service == null) {
            return null;
        }
        if (!(service instanceof IEasyProvider)) {
            throw new RuntimeException("must extend IEasyProvider!!!");
        }
        // prepare() runs on every call, not only the first.
        service.prepare();
        return service;
    }

    public static EasyRouter guideCertification() {
        // Targets the shared "/bind/fragment" route and names the certification fragment through
        // the KEY_FRAGMENT string.
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/pay/pay_guide_certification")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter jumpCashier() {
        return EasyRouter.build("/pay/ActivityCashier")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter jumpPaymentCode() {
        return EasyRouter.build("/pay/PaymentCodeActivity")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter payResult() {
        return EasyRouter.build("/pay/ActivityPayResult")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

}
