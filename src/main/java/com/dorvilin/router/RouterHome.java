/*
 * Gathers the home-module routes. Two getters resolve services through EasyRouter and prepare
 * them, and the remaining methods return EasyRouter builders without navigating. The scan screen
 * at /home/capture and the payment screen at /home/pay_full_url are each reached by several
 * methods that differ only in the type string they pass.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IShareService;

/**
 * 首页
 */

public final class RouterHome {

    private RouterHome() {
    }

    /**
     * Looks up /home/home_service. A null result is returned as is, a result that is not an
     * IEasyProvider raises a RuntimeException, and any other result has prepare() called on it
     * before it is returned.
     */
    public static final IHomeService getHomeService() {
        final IHomeService base = (IHomeService) EasyRouter.build("/home/home_service").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    /**
     * Same lookup and check as getHomeService, against /home/share_service.
     */
    public static final IShareService getShareService() {
        final IShareService base = (IShareService) EasyRouter.build("/home/share_service").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    /**
     * Passes type "0"; the five capture variants below use "1" to "5", all with Integer.MIN_VALUE
     * in KEY_EXTRA.
     */
    public static EasyRouter capture() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "0");
    }

    public static EasyRouter capturePay() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "1");
    }

    public static EasyRouter captureGetCourier() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "2");
    }

    public static EasyRouter captureGroupBuy() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "3");
    }

    public static EasyRouter captureWeb() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "4");
    }

    public static EasyRouter captureInputCourier() {
        return EasyRouter.build("/home/capture")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "5");
    }

    /**
     * The bar-code payment passes type "2" and the QR-code payment passes "1", both to
     * /home/pay_full_url.
     */
    public static EasyRouter payBarCode() {
        return EasyRouter.build("/home/pay_full_url")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "2");
    }

    public static EasyRouter payQrCode() {
        return EasyRouter.build("/home/pay_full_url")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("type", "1");
    }

    public static EasyRouter guideSwitchOrg() {
        return EasyRouter.build("/home/activity_switch_org")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The news list is the only home screen here that is reached through /bind/fragment, with its
     * path in KEY_FRAGMENT.
     */
    public static EasyRouter homeNewsList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/home/fragment_home/newslist")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }
}
