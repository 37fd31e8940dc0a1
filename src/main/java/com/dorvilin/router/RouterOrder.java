/*
 * Lists the order-module routes. getOrderInfoService resolves a service through EasyRouter and
 * prepares it, while the jump methods return EasyRouter builders without navigating. All jump
 * methods but one address an activity path directly with only Integer.MIN_VALUE in KEY_EXTRA, so
 * the caller must add any further data to the returned builder. jumpOrderHome is the only one
 * taking an argument, and jumpMultiStoreOrderDetails is the only one routed through
 * /bind/fragment.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IOrderInfoService;

/**
 * 订单
 */

public final class RouterOrder {

    private RouterOrder() {
    }

    /**
     * Resolves /order/info. Null passes through, a result that is not an IEasyProvider throws a
     * RuntimeException, and any other result has prepare() called on it before it is returned.
     */
    public static final IOrderInfoService getOrderInfoService() {
        final IOrderInfoService base = (IOrderInfoService) EasyRouter.build("/order/info").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    public static EasyRouter jumpOrderHome(String enterState) {
        // enterState is the one caller-supplied value in this class and is passed to the order
        // list as given.
        return EasyRouter.build("/order/CommodityOrderListActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("enterState", enterState);

    }

    public static EasyRouter jumpOrderDetails() {
        // Sets no identifier; the caller adds any further extras to the returned builder.
        return EasyRouter.build("/order/OrderDetailActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderServiceChoose() {
        return EasyRouter.build("/order/GoodsChooseWayActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderEvaluation() {
        return EasyRouter.build("/order/GoodsEvaluateActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderMultiEvaluation() {
        return EasyRouter.build("/order/CommodityOrderEvaluteDetailListActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderRefund() {
        // GoodsRetrunActivity, RefundApplyActivity and RefundDetailsActivity are three separate
        // paths, each built the same way with only KEY_EXTRA set.
        return EasyRouter.build("/order/GoodsRetrunActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderRefundApply() {
        return EasyRouter.build("/order/RefundApplyActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpOrderRefundDetails() {
        return EasyRouter.build("/order/RefundDetailsActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpPackageSettlement() {
        return EasyRouter.build("/order/ComboSettlementActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpAddAddress() {
        return EasyRouter.build("/order/ShangchengOrderAdressAct").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpChooseAddress() {
        return EasyRouter.build("/order/CommodityAddressListActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpWriteLogisticsInfo() {
        return EasyRouter.build("/order/WriteInfoForGoodsReturns").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    //    选择优惠卷界面
    public static EasyRouter jumpGoodsCoupon() {
        // Coupon selection is a plain activity route with no extras beyond KEY_EXTRA.
        return EasyRouter.build("/order/CommoditySettlementDiscountlListActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    //    大图查看
    public static EasyRouter jumpBigImg() {
        return EasyRouter.build("/order/ImagePagerActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    //    商品评价
    public static EasyRouter jumpComment() {
        return EasyRouter.build("/order/EaluationActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    //权益卡结算
    public static EasyRouter jumpRightsSettlement() {
        return EasyRouter.build("/order/RightsSettlementActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

//    商品结算
    public static EasyRouter jumpGoodsSettlement() {
        return EasyRouter.build("/order/CommoditySettlementActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    // 选择照片
    public static EasyRouter jumpSelectPhoto() {
        return EasyRouter.build("/order/SelectPhotoActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter jumpMultiStoreOrderDetails() {
        // Differs from the rest of the class by going through /bind/fragment, with the fragment
        // path in KEY_FRAGMENT.
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/order/MultiStoreOrderDetailsFragment")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

}
