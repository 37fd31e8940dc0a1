/*
 * Reads the saved settlement answer once at start and lists its stores and their goods. The screen
 * is built from three pieces of state: the settlement, the chosen address and the chosen coupon.
 * The address and coupon are picked on other pages and come back through result callbacks, each of
 * which redraws only its own part. Totals are summed in BigDecimal from the stores each time they
 * are shown. Submitting posts the cart ids, address, per-store messages, combination flag and any
 * coupon, then hands the returned order ids to the pay service.
 */
package com.solnovio.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.CommoditySettlementOrderAdapter;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.CommodityGoodsCartBean;
import com.solnovio.order.bean.CommoditySettlementAllBeans;
import com.solnovio.order.bean.CommoditySettlementBean;
import com.solnovio.order.bean.DiscountSettlementBean;
import com.solnovio.order.bean.PayOrderIdsBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.sharedprefer.SpHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Settles the goods the buy-now or cart answer (kept under "app_commdity_goods_cart_submmit")
 * holds: the stores and their goods, the address they go to, an optional coupon and the total.
 * Submitting makes the order and hands it to the cashier. isCombi tells whether the goods were
 * bought as a combination.
 */
@Route(path = "/order/CommoditySettlementActivity")
public class CommoditySettlementActivity extends ActivityCommon implements View.OnClickListener {

    /**
     * Injected from the route extras by ARouter, and sent as 1 or 0 on submit.
     */
    @Autowired
    boolean isCombi;

    /**
     * Null until onInitStart parses it; every later method assumes it is set and holds at least
     * one store.
     */
    private CommoditySettlementAllBeans mSettlement;
    /**
     * The address the goods go to; it counts as chosen only when its addressId is above 0.
     */
    private AppConsigneeInfor.Address mAddress;
    /**
     * The coupon picked on the coupon page; null means none, and then no couponUserId is sent.
     */
    private DiscountSettlementBean mDiscount;
    private CommoditySettlementOrderAdapter mAdapter;

    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressInfor;
    private TextView tvAddAddress;
    private TextView tvDiscount;
    private TextView tvTotlePrice;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_commodity_settlement;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        setTitleBarText("确认订单");
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressInfor = findViewById(R.id.tv_address_infor);
        tvAddAddress = findViewById(R.id.tv_add_address);
        tvDiscount = findViewById(R.id.tv_order_discount_num);
        tvTotlePrice = findViewById(R.id.tv_totle_price);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.rl_discount_num).setOnClickListener(this);
        findViewById(R.id.tv_submmit_button).setOnClickListener(this);

        // The cart and buy-now keep the answer's data here.
        String data = SpHelper.getGoodsCarSubmit().readString("app_commdity_goods_cart_submmit");
        // Empty storage gives null without parsing, so the check below covers both a missing
        // answer and one with no stores.
        mSettlement = TextUtils.isEmpty(data) ? null : GsonUtils.toBean(data, CommoditySettlementAllBeans.class);
        // With nothing to settle, the page closes before any list or total is built.
        if (mSettlement == null || mSettlement.storeCartList == null || mSettlement.storeCartList.isEmpty()) {
            shortToast("没有要结算的商品");
            finish();
            return;
        }
        RecyclerView rvItems = findViewById(R.id.rv_items);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommoditySettlementOrderAdapter(this);
        // Turns the settlement's 1/0 flags into booleans for the adapter before the adapter gets
        // the stores.
        mAdapter.setRelatStatus(mSettlement.isopenvipbuy == 1, mSettlement.isVipUser == 1, mSettlement.isTempVip(),
                false, mSettlement.userCredits);
        rvItems.setAdapter(mAdapter);
        mAdapter.add(mSettlement.storeCartList);

        // The first store's address (or the self-pickup one) is the one the goods go to until
        // another is chosen.
        CommoditySettlementBean first = mSettlement.storeCartList.get(0);
        mAddress = first.address != null ? first.address
                : first.normalAddressData != null ? first.normalAddressData : mSettlement.sinceAddressData;
        showAddress();
        showTotal();
    }

    private void showAddress() {
        // An address with an id of 0 or less counts as none: the prompt shows and the three
        // address lines hide.
        boolean has = mAddress != null && mAddress.addressId > 0;
        tvAddAddress.setVisibility(has ? View.GONE : View.VISIBLE);
        tvAddressName.setVisibility(has ? View.VISIBLE : View.GONE);
        tvAddressPhone.setVisibility(has ? View.VISIBLE : View.GONE);
        tvAddressInfor.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            tvAddressName.setText("收货人：" + mAddress.receiverName);
            tvAddressPhone.setText(mAddress.mobile);
            // The parts are joined with no separator, and a null detail adds nothing.
            tvAddressInfor.setText("收货地址：" + mAddress.provinceName + mAddress.cityName + mAddress.countyName
                    + mAddress.streetName + (mAddress.detail == null ? "" : mAddress.detail));
        } else {
            tvAddAddress.setText("请选择收货地址");
        }
    }

    /** Goods plus freight of every store, less the coupon, never below 0. */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (CommoditySettlementBean store : mSettlement.storeCartList) {
            // Freight goes through its string form, so a fractional value such as 0.1 adds as
            // exactly 0.1.
            total = total.add(BigDecimal.valueOf(store.goodsAmountTotal)).add(new BigDecimal(String.valueOf(store.transfee)));
        }
        if (mDiscount != null) {
            total = total.subtract(new BigDecimal(String.valueOf(mDiscount.denomination)));
        }
        // Stores of 10.5 goods plus 6 freight and 20 plus 0, with a coupon of 5, give 36.5 - 5 =
        // 31.50. A coupon larger than the sum gives 0.00, and scale 2 rounds half up.
        return total.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Goods only, with no freight, coupon or rounding; the coupon page receives this as its price.
     */
    private BigDecimal goodsTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (CommoditySettlementBean store : mSettlement.storeCartList) {
            total = total.add(BigDecimal.valueOf(store.goodsAmountTotal));
        }
        return total;
    }

    private void showTotal() {
        // With no coupon it shows the count of usable coupons, or the none-available text when
        // that count is 0 or less; with a coupon it shows the coupon's value, minus-signed, to two
        // decimals.
        tvDiscount.setText(mDiscount == null ? (mSettlement.useCouponNum > 0 ? mSettlement.useCouponNum + "张可用" : "无可用优惠券")
                : "-¥" + String.format(Locale.US, "%.2f", mDiscount.denomination));
        tvTotlePrice.setText("合计：¥" + total().toPlainString());
    }

    /**
     * Joins goods ids with commas across all stores and skips carts without goods, so a goods
     * found in two carts appears twice, as in 12,15,12.
     */
    private String goodsIds() {
        StringBuilder ids = new StringBuilder();
        for (CommoditySettlementBean store : mSettlement.storeCartList) {
            for (CommodityGoodsCartBean.GoodsCart cart : store.goodsCartList) {
                if (cart.goods == null) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(cart.goods.goodsId);
            }
        }
        return ids.toString();
    }

    /**
     * Every cart id is included, even for carts without goods, so this list can be longer than the
     * goods ids.
     */
    private String goodsCartIds() {
        StringBuilder ids = new StringBuilder();
        for (CommoditySettlementBean store : mSettlement.storeCartList) {
            for (CommodityGoodsCartBean.GoodsCart cart : store.goodsCartList) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(cart.goodsCartId);
            }
        }
        return ids.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_address) {
            RouterOrder.jumpChooseAddress()
                    .withInt("addressIdCome", mAddress == null ? -1 : mAddress.addressId)
                    .navigation(getActivity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            Intent intent = result.getData();
                            // Any other result, or a missing one, keeps the current address.
                            Serializable bean = intent == null ? null : intent.getSerializableExtra("key_result_address");
                            if (bean instanceof AppConsigneeInfor.Address) {
                                mAddress = (AppConsigneeInfor.Address) bean;
                                showAddress();
                            }
                        }
                    });
        } else if (id == R.id.rl_discount_num) {
            RouterOrder.jumpGoodsCoupon()
                    .withString("goodsIds", goodsIds())
                    .withParcelable("currentDiscount", mDiscount)
                    .withFloat("totalPrice", goodsTotal().floatValue())
                    .navigation(getActivity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            Intent intent = result.getData();
                            // A returned intent without the extra sets mDiscount to null, which
                            // removes the coupon from the total.
                            if (intent != null) {
                                mDiscount = intent.getParcelableExtra("event_commodity_settlement_discount_check_return");
                                showTotal();
                            }
                        }
                    });
        } else if (id == R.id.tv_submmit_button) {
            submit();
        }
    }

    private void submit() {
        // Submitting is refused, with nothing posted, until an address with a positive id is
        // chosen.
        if (mAddress == null || mAddress.addressId <= 0) {
            shortToast("请选择收货地址");
            return;
        }
        StringBuilder messages = new StringBuilder();
        for (CommoditySettlementBean store : mSettlement.storeCartList) {
            if (StringUtils.isNotEmpty(store.message)) {
                if (messages.length() > 0) {
                    messages.append(';');
                }
                // Messages are storeCartId:text pairs joined by ';', only for stores that have
                // one, as in 3:leave at door;7:call first.
                messages.append(store.storeCartId).append(':').append(store.message);
            }
        }
        SoonLifecyclePost post = SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_CART_SETTLEMENT_SUBMMIT);
        post.putParams("goodsCartIds", goodsCartIds())
                .putParams("addressId", mAddress.addressId)
                .putParams("messages", messages.toString())
                .putParams("isCombi", isCombi ? 1 : 0);
        if (mDiscount != null) {
            post.putParams("couponUserId", mDiscount.couponUserId);
        }
        post.setOnLoadListener(SimpleModelLoadListener.create(PayOrderIdsBean.class, new OnLoadListener<PayOrderIdsBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(int errorCode, String error) {
                super.onError(errorCode, error);
                // On error the loading closes and the server's text is shown; the page stays as it
                // was, so the user can submit again.
                dismissLoading();
                shortToast(error);
            }

            @Override
            public void onSuccess(PayOrderIdsBean order) {
                dismissLoading();
                IPayService payService = RouterPay.getPayService();
                // With no pay service, only the loading closes and the page stays open with no
                // further step.
                if (payService != null) {
                    // The pay service gets the returned order ids in their string form, along with
                    // the settlement's VIP goods flag, VIP credits saving total and recharge url.
                    payService.orderId(String.valueOf(order.orderIds))
                            .setExsitVipGoods(mSettlement.isExsitVipGoods())
                            .setAllStoreVipCreditsSaveTotal(mSettlement.allStore_vipCreditsSaveTotal)
                            .setRechargeUrl(mSettlement.rechargeUrl)
                            .closePage(true)
                            .toPay(CommoditySettlementActivity.this);
                }
            }
        })).start();
    }
}
