/*
 * Binds one commodity order into a list row, filling its goods sublist, an optional ad banner on
 * the first row, a group-buy countdown, a price summary line, and a header with state text and up
 * to three action buttons. The overridden convert fills each section in turn, calls
 * setItemDesDateView for the summary, and then calls setCellHolderMultiView, which picks the state
 * text and hands labels and highlight flags to the two setButtonText overloads. mType and
 * mAdInfors are shared by every row, so setEvaluateData must run before binding for the banner to
 * appear. Clicks go to the listeners passed to the constructor, and an unpaid order's countdown
 * ending asks the owner to refresh.
 */
package com.solnovio.order.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.order.R;
import com.solnovio.order.adapter.GoodsOrderComPackageAdapter;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.order.interf.OnViewClick;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;
import java.util.List;

public class GoodProvider extends ItemViewProvider<CommodityOrderBean> {
    /**
     * Serves as the context for loading header drawables and as the page passed to the combo jump
     * when a combo sub-item is tapped.
     */
    private ActivityFrame mActivity;
    /**
     * Invoked directly, with no null check, when a row that is not a combo order is tapped, so it
     * must be supplied whenever such rows are bound.
     */
    private OnItemClick<CommodityOrderBean> onItemClick;
    /**
     * Receives clicks from all three action buttons, with the clicked view tagged with the raw
     * orderStatus of the row.
     */
    private OnViewClick onViewClick;
    /**
     * Holds the state of the row bound most recently, since it is one field shared by all rows. It
     * is the raw orderStatus, or 200, 300 or 400 when a status 20, 30/31 or 40 order shows a
     * refund request.
     */
    private int currentStateCode;
    /**
     * Null-checked before use, and called only when the payment countdown of a status 10 order
     * ends.
     */
    private OnProviderRefreshListener mOnProviderRefreshListener;
    /**
     * Starts at 0 and changes only through setEvaluateData. The ad banner shows only when it
     * equals 4.
     */
    private int mType;
    /**
     * Only element 0 is ever read, both for the banner picture and for the click jump.
     */
    private ArrayList<AdInfor> mAdInfors;

    /**
     * Stores the callbacks only. mType stays 0 and mAdInfors stays null until setEvaluateData is
     * called, so no row shows the banner before then.
     */
    public GoodProvider(ActivityFrame mActivity,
                        OnItemClick<CommodityOrderBean> onItemClick,
                        OnViewClick onViewClick,
                        OnProviderRefreshListener onProviderRefreshListener) {
        this.mActivity = mActivity;
        this.onItemClick = onItemClick;
        this.onViewClick = onViewClick;
        this.mOnProviderRefreshListener = onProviderRefreshListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.order_activity_commodity_order_list_multi_item;
    }

    /**
     * Stores the list reference as given, so later changes to that list reach rows bound or
     * clicked afterwards. Rows already on screen change only when they are bound again.
     */
    public void setEvaluateData(int mType, ArrayList<AdInfor> datas) {
        this.mType = mType;
        this.mAdInfors = datas;
    }

    /**
     * One listener is shared by every banner image. It reads mAdInfors.get(0) at click time, not
     * at bind time, so the list must still hold that entry when the tap happens. convert attaches
     * it only after checking that entry has a picture URL.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ITransferService transferService = RouterService.getTransferService();
            if (transferService != null) {
                transferService.jumpAdvertiseType(mAdInfors.get(0));
            }
        }
    };

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommodityOrderBean item, int position) {
        // Views are recycled, so each branch below sets its own adapter and its own clickable and
        // enabled state. This overwrites whatever a row of the other kind left behind.
        MyListView gv_order_list_imags_adapter = (MyListView) holder.mItemView.findViewById(R.id.gv_order_imag);
        if (item.goods != null && item.goods.size() > 0) {
            // VISIBLE is called before the null check. The adapter work below is skipped if the
            // layout has no such list.
            ViewTools.VISIBLE(gv_order_list_imags_adapter);
            if (gv_order_list_imags_adapter != null) {
                // In a combo order, each goods entry can be tapped on its own. The tapped position
                // i picks the entry from item.goods, and its packageUserId opens the
                // already-bought combo page when the privilege router is available.
                if (item.isComPakageGood()) {
                    GoodsOrderComPackageAdapter adapter = new GoodsOrderComPackageAdapter(holder.itemView.getContext());
                    adapter.isPackagegoods(item.isPackagegoods());
                    adapter.setData(item.goods);
                    gv_order_list_imags_adapter.setAdapter(adapter);
                    gv_order_list_imags_adapter.setClickable(true);
                    gv_order_list_imags_adapter.setEnabled(true);
                    gv_order_list_imags_adapter.setOnItemClickListener((adapterView, view, i, l) -> {
                        IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                        if (privilegeBuilder != null) {
                            privilegeBuilder.comboAlreadyBuy(item.goods.get(i).packageUserId)
                                    .jumpCombo(mActivity);
                        }
                    });

                } else {
                    // Ordinary goods get the image adapter, and the list is made unclickable and
                    // disabled, the opposite of the combo branch.
                    Gv_Order_list_Imags_Adapter gv_order_list_imags_adapter1 = new Gv_Order_list_Imags_Adapter(holder.itemView.getContext());
                    gv_order_list_imags_adapter1.isPackagegoods(item.isPackagegoods());
                    gv_order_list_imags_adapter1.setData(item.goods);
                    gv_order_list_imags_adapter.setAdapter(gv_order_list_imags_adapter1);
                    gv_order_list_imags_adapter.setClickable(false);
                    gv_order_list_imags_adapter.setEnabled(false);
                }
            }
        } else {
            // An order with null or empty goods hides the whole sublist.
            ViewTools.GONE(gv_order_list_imags_adapter);
        }

        LinearLayout adLayout = (LinearLayout) holder.getView(R.id.ad_layout);
        // The banner appears only when all of these hold: row 0, mType 4, a non-empty ad list, and
        // a non-empty picture URL on the first ad. In every other case it is hidden, which also
        // clears a banner left on a recycled row.
        if (position == 0 && 4 == mType && mAdInfors != null &&
                mAdInfors.size() > 0 && StringUtils.isNotEmpty(mAdInfors.get(0).advertpicUrl)) {
            ViewTools.VISIBLE(adLayout);
            ImageView adImg = (ImageView) holder.getView(R.id.ad_img);
            GlideLoader.into(adImg, mAdInfors.get(0).advertpicUrl);
            adImg.setOnClickListener(mListener);
        } else {
            ViewTools.GONE(adLayout);
        }

        LinearLayout pinTuanLayout = (LinearLayout) holder.getView(R.id.pinTuanLayout);
        TextView pinTuanTip = (TextView) holder.getView(R.id.pinTuanTip);
        CountdownView pinTuanView = (CountdownView) holder.getView(R.id.pinTuanView);
        // The end listener is set on every bind, whatever the order state, so a countdown that
        // finishes always hides the group-buy block.
        if (pinTuanView != null) {
            pinTuanView.setOnCountdownEndListener(cv -> ViewTools.GONE(pinTuanLayout));
        }
        // The group-buy block is shown only for a paid order (status 20) that is a group buy of
        // team type 1 with no refund request. These are the same conditions under which the header
        // shows "待分享".
        if (20 == item.orderStatus && item.isPinTuan && 1 == item.orderTeamType && !item.isShowReturnRequest) {
            ViewTools.VISIBLE(pinTuanLayout);
            // An empty teamSurplusNum or a non-positive endTime hides the block again. Otherwise,
            // with teamSurplusNum "2" and endTime 90, the tip reads "还差2人距结束:" and start receives
            // 90 * 1000 = 90000.
            if (StringUtils.isEmpty(item.teamSurplusNum) || item.endTime <= 0) {
                ViewTools.GONE(pinTuanLayout);
            } else {
                pinTuanTip.setText("还差" + item.teamSurplusNum + "人距结束:");
                if (pinTuanView != null) {
                    pinTuanView.start(item.endTime * 1000);
                }
            }
        } else {
            ViewTools.GONE(pinTuanLayout);
        }

        // Package-goods orders show no summary line. Otherwise the coupon is formatted only when
        // couponAmount is above 0 and passed as "" when it is not, and setItemDesDateView reads ""
        // as "no coupon".
        if (item.isPackagegoods()) {
            holder.itemView.findViewById(R.id.tv_sum_des_infor).setVisibility(View.GONE);
        } else {
            setItemDesDateView((TextView) holder.itemView.findViewById(R.id.tv_sum_des_infor), item.goods, item.totalPriceShow, (item.couponAmount > 0 ? "" + OrderUtils.doubleToTowDecima(item.couponAmount) : ""), item.transfee, item);
            holder.itemView.findViewById(R.id.tv_sum_des_infor).setVisibility(View.VISIBLE);
        }

        // Runs after the body sections so the header and buttons reflect this item's status.
        setCellHolderMultiView(holder, item, position);

        // Combo rows get a null listener. This removes a row click left over from a recycled
        // non-combo row, so combo taps reach only the sub-item listener set above.
        if (!item.isComPakageGood()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.itemClick(v, item);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }

    }

    /**
     * 按订单状态设置店铺标题、状态文字和按钮
     */
    private void setCellHolderMultiView(MultiItemViewHolder holder, final CommodityOrderBean commodityOrderBean, final int pos) {
        int orderStatus = commodityOrderBean.orderStatus;
        boolean canEvaluate = false;
        //可以晒图
        boolean canAddPic = false;
        // This is the default, and the refund-request branches of cases 20, 30, 31 and 40
        // overwrite it below.
        currentStateCode = orderStatus;
        ArrayList<OrderGoodsBean> dataSet = commodityOrderBean.goods != null ? commodityOrderBean.goods : new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).canEvaluate) {
                canEvaluate = true;
                break;
            }
        }
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).canAddPic) {
                canAddPic = true;
                break;
            }
        }

        final TextView mTvStore = holder.itemView.findViewById(R.id.tv_title_draw_img);
        final RelativeLayout mRLBlank = holder.itemView.findViewById(R.id.tv_title_blank_rl);
        final CountdownView mTvTimer = holder.itemView.findViewById(R.id.tv_title_blank);
        final TextView mCVTime = holder.itemView.findViewById(R.id.cv_time_finish);
        final TextView tvBlankTag = holder.itemView.findViewById(R.id.tv_title_blank_tag);
        final TextView mOrderState = holder.itemView.findViewById(R.id.tv_title_order_state);
        // Every bind first resets the header to the store-title layout and the orange state
        // colour. A recycled row may still carry the red colour or the countdown layout of an
        // unpaid order, and the cases below only change what differs.
        mOrderState.setTextColor(UIUtils.getColor(R.color.c_F39910));
        mTvStore.setVisibility(View.VISIBLE);
        mRLBlank.setVisibility(View.GONE);
        tvBlankTag.setVisibility(View.GONE);
        mCVTime.setVisibility(View.GONE);
        // A closed order (status 0) spanning several stores shows its add time with no icons and
        // no click. All other orders show the store name with a home icon and arrow, and tapping
        // it opens that store.
        if (commodityOrderBean.orderStatus == 0 && commodityOrderBean.isMoreStore()) {
            mTvStore.setCompoundDrawables(null, null, null, null);
            mTvStore.setText(StringUtils.isNotEmpty(commodityOrderBean.addtime) ? commodityOrderBean.addtime : "");
            mTvStore.setOnClickListener(null);
        } else {
            Drawable store_icon = ContextCompat.getDrawable(mActivity, R.drawable.order_home_icon);
            if (store_icon != null) {
                // setCompoundDrawables draws with each drawable's current bounds, so the bounds
                // are set to the minimum size first. A drawable that fails to load stays null and
                // is simply not shown.
                store_icon.setBounds(0, 0, store_icon.getMinimumWidth(), store_icon.getMinimumHeight());
            }
            Drawable arrow_right = ContextCompat.getDrawable(mActivity, R.drawable.order_arrow_right);
            if (arrow_right != null) {
                arrow_right.setBounds(0, 0, arrow_right.getMinimumWidth(), arrow_right.getMinimumHeight());
            }
            mTvStore.setCompoundDrawables(store_icon, null, arrow_right, null);
            mTvStore.setCompoundDrawablePadding(UIUtils.dip2px(5));
            mTvStore.setText(commodityOrderBean.store != null ? commodityOrderBean.store.storeName : "");
            mTvStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                    if (communeInfoService != null && commodityOrderBean.store != null) {
                        communeInfoService.jumpShopStore(String.valueOf(commodityOrderBean.store.storeId));
                    }
                }
            });
        }
        // Each case sets the state text and calls setButtonText with left, middle and right labels
        // plus highlight flags, and an empty label hides that button. A status not listed here
        // changes neither the state text nor the buttons.
        switch (orderStatus) {
            case 50:
                mOrderState.setText("交易完成");
                // A completed combo order offers only contact-seller on the right and no delete
                // action.
                if (commodityOrderBean.isComPakageGood()) {
                    setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                } else {
                    setButtonText(holder, "", false, "联系卖家", false, "删除订单", false, commodityOrderBean.isPackagegoods());
                }
                break;
            case 47:
                mOrderState.setText("退款成功");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, commodityOrderBean.isPackagegoods());
                break;
            case 49:
                mOrderState.setText("退款失败");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, commodityOrderBean.isPackagegoods());
                break;
            case 0:
                mOrderState.setText("交易关闭");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, commodityOrderBean.isPackagegoods());
                break;
            case 26:
                mOrderState.setText("退款确认中");
                setButtonText(holder, "", false, "", false, "联系客服", false, commodityOrderBean.isPackagegoods());
                break;
            case 48:
                mOrderState.setText("卖家已拒绝");
                setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                break;
            case 11:
                mOrderState.setText("付款确认中");
                mOrderState.setTextColor(UIUtils.getColor(R.color.c_EC4738));
                setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                break;
            case 45:
                mOrderState.setText("商家同意退款");
                mOrderState.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_F39910));
                setButtonText(holder, "", false, "联系卖家", false, "退货物流", false, commodityOrderBean.isPackagegoods());
                break;
            case 52:
                mOrderState.setText("好生活+已先行赔付");
                setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                break;
            case 51:
                mOrderState.setText("先行赔付处理中");
                setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                break;
            case 43:
                mOrderState.setText("商家同意退款");
                mOrderState.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_F39910));
                setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                break;
            // For an unpaid order, the store title gives way to the countdown row and its tag, and
            // the state text turns red. When the countdown ends, the owner is asked to refresh the
            // list.
            case 10:
                mTvStore.setVisibility(View.GONE);
                mRLBlank.setVisibility(View.VISIBLE);
                tvBlankTag.setVisibility(View.VISIBLE);
                mOrderState.setText("等待支付");
                mOrderState.setTextColor(holder.mItemView.getContext().getResources().getColor(R.color.c_EC4738));
                mTvTimer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        if (mOnProviderRefreshListener != null) {
                            mOnProviderRefreshListener.onProviderRefresh();
                        }
                    }
                });
                // Only a diffTime of exactly 0 shows "已过期" and hides the countdown. Any other
                // value is treated as seconds, so 1800 starts a countdown from 1800000.
                if (commodityOrderBean.diffTime == 0) {
                    mCVTime.setText("已过期");
                    mCVTime.setVisibility(View.VISIBLE);
                    mRLBlank.setVisibility(View.GONE);
                } else {
                    mCVTime.setVisibility(View.GONE);
                    mRLBlank.setVisibility(View.VISIBLE);
                    long maxTime = commodityOrderBean.diffTime;
                    mTvTimer.start(maxTime * 1000);
                }
                // Zero-price orders get all three buttons, with both the offline-remit and pay-now
                // buttons highlighted. Other unpaid orders get contact-seller and a highlighted
                // pay-now.
                if (commodityOrderBean.isZeroGood()) {
                    setButtonText(holder, "联系卖家", false, "线下汇款", true, "立即支付", true, commodityOrderBean.isPackagegoods());
                } else {
                    setButtonText(holder, "", false, "联系卖家", false, "立即支付", true, commodityOrderBean.isPackagegoods());
                }
                break;
            // A refund request takes priority over the group-buy state. For group buys, only team
            // types 1 and 2 set text and buttons, so any other type keeps those from the switch's
            // earlier setup and the previous bind.
            case 20:
                if (commodityOrderBean.isShowReturnRequest) {
                    currentStateCode = 200;
                    mOrderState.setText("申请退款中");
                    setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                } else {
                    if (commodityOrderBean.isPinTuan) {
                        if (1 == commodityOrderBean.orderTeamType) {
                            holder.getTextView(R.id.tv_title_order_state).setText("待分享");
                            setButtonText(holder, "", false, "联系卖家", false, "邀请好友", true, commodityOrderBean.isPackagegoods());
                        }
                        if (2 == commodityOrderBean.orderTeamType) {
                            holder.getTextView(R.id.tv_title_order_state).setText("已成团-等待发货");
                            setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                        }
                    } else {
                        holder.getTextView(R.id.tv_title_order_state).setText("等待发货");
                        setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                    }
                }
                break;
            // For status 31 without a refund request, delivery type 1 or an in-stock flag of 1
            // shows "arrived at station" with a highlighted confirm-receipt button. Otherwise the
            // logistics flag decides whether a view-logistics button and a highlighted confirm
            // appear.
            case 31:
                if (commodityOrderBean.isShowReturnRequest) {
                    currentStateCode = 300;
                    mOrderState.setText("申请退款中");
                    if (commodityOrderBean.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, commodityOrderBean.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                    }
                } else {
                    if (commodityOrderBean.deliveryType == 1 || commodityOrderBean.isInstock == 1) {
                        mOrderState.setText("服务站已到货");
                        setButtonText(holder, "联系卖家", false, "", false, "确认收货", true, commodityOrderBean.isPackagegoods());
                    } else {
                        if (commodityOrderBean.isShowShip) {
                            mOrderState.setText("服务站已收货");
                            setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true, commodityOrderBean.isPackagegoods());
                        } else {
                            mOrderState.setText("服务站已收货");
                            setButtonText(holder, "", false, "联系卖家", false, "确认收货", false, commodityOrderBean.isPackagegoods());
                        }
                    }
                }
                break;
            case 32:
                mOrderState.setText("请到店消费");
                setButtonText(holder, "", false, "联系卖家", false, "确认收货", true, commodityOrderBean.isPackagegoods());
                break;
            // Shipped orders follow the same pattern as 31. A refund request sets code 300, and
            // isShowShip decides whether a view-logistics button is offered.
            case 30:
                if (commodityOrderBean.isShowReturnRequest) {
                    currentStateCode = 300;
                    mOrderState.setText("申请退款中");
                    if (commodityOrderBean.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, commodityOrderBean.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, commodityOrderBean.isPackagegoods());
                    }
                } else {
                    mOrderState.setText("已发货");
                    if (commodityOrderBean.isShowShip) {
                        setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true, commodityOrderBean.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "联系卖家", false, "确认收货", false, commodityOrderBean.isPackagegoods());
                    }
                }
                break;
            // With a refund request, the code becomes 400. Otherwise the right button is chosen in
            // this order: evaluate now if any good can be evaluated, then add pictures if any good
            // can take pictures, otherwise view the evaluation. With null or empty goods, only the
            // state text changes.
            case 40:
                if (commodityOrderBean.isShowReturnRequest) {
                    currentStateCode = 400;
                    mOrderState.setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, commodityOrderBean.isPackagegoods());
                } else {
                    mOrderState.setText("交易成功");
                    ArrayList<OrderGoodsBean> goods = commodityOrderBean.goods;
                    if (goods != null && goods.size() >= 1) {
                        OrderGoodsBean orderGoodsBean = commodityOrderBean.goods.get(0);
                        boolean haveEvaluate = false;
                        boolean canBuyAgain = false;
                        for (int i = 0; i < commodityOrderBean.goods.size(); i++) {
                            if (commodityOrderBean.goods.get(i).canEvaluate) {
                                haveEvaluate = true;
                                break;
                            }
                        }
                        for (int i = 0; i < commodityOrderBean.goods.size(); i++) {
                            if (commodityOrderBean.goods.get(i).canAddPic) {
                                canBuyAgain = true;
                                break;
                            }
                        }
                        if (orderGoodsBean != null && haveEvaluate) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "立即评价", true, commodityOrderBean.isPackagegoods());
                        } else if (orderGoodsBean != null && canBuyAgain) {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "追加晒图", false, commodityOrderBean.isPackagegoods());
                        } else {
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "查看评价", false, commodityOrderBean.isPackagegoods());
                        }
                    }
                }
                break;
            case 46:
                mOrderState.setText("等待卖家收货");
                setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, commodityOrderBean.isPackagegoods());
                break;
        }


        // One listener serves all three buttons. It tags the clicked view with the raw
        // orderStatus, not currentStateCode, before forwarding, so the receiver tells buttons
        // apart by view id. Hidden buttons get the listener too.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(orderStatus);
                onViewClick.viewClick(v, pos, commodityOrderBean);
            }
        };

        holder.getTextView(R.id.bt_order_right).setOnClickListener(clickListener);
        holder.getTextView(R.id.bt_order_left).setOnClickListener(clickListener);
        holder.getTextView(R.id.bt_order_middle).setOnClickListener(clickListener);
    }

    /**
     * Builds the summary line as styled spans: a grey count label, the price split into a larger
     * integer part and a smaller fraction, then a freight and coupon note. For goodsNum 2 and 1,
     * price "59.90", coupon "5.00" and transFee 6, the spans read "共计3件商品 实付:", "¥59", ".90" and
     * "（含券¥5.00运费¥6.0）".
     */
    public void setItemDesDateView(TextView tvSumDesData, ArrayList<OrderGoodsBean> itemGoodsDesBeans, String totalPricePay, String couponAmount, float transFee, CommodityOrderBean goodsOrderListBean) {

        // The count is the sum of goodsNum over all entries, not the number of entries. Null or
        // empty goods give 0.
        int totalCount = 0;
        if (itemGoodsDesBeans != null && itemGoodsDesBeans.size() > 0) {
            for (OrderGoodsBean itemGoodsDesBean : itemGoodsDesBeans) {
                totalCount += itemGoodsDesBean.goodsNum;
            }
        }

        List<SpanSetting> sps = new ArrayList<>();

        SpanSetting sp1 = new SpanSetting();
        sp1.setFontSize(13f);
        sp1.setColor(tvSumDesData.getContext().getResources().getColor(R.color.c_837E7E));
        if (goodsOrderListBean.isComPakageGood()) {
            sp1.setCharSequence("共计" + totalCount + "件套餐 " + "实付:");
        } else {
            sp1.setCharSequence("共计" + totalCount + "件商品 " + "实付:");
        }
        sps.add(sp1);


        // An empty price adds no price spans, so the count label runs straight into the freight
        // note.
        if (!TextUtils.isEmpty(totalPricePay)) {
            if (totalPricePay.contains(".")) {
                // split takes a regex, so the dot is escaped. For "59." the trailing empty part is
                // dropped, leaving one element, and the fraction span becomes "".
                String[] prices = totalPricePay.split("\\.");
                SpanSetting sp2 = new SpanSetting();
                sp2.setFontSize(16f);
                sp2.setColor(tvSumDesData.getContext().getResources().getColor(R.color.c_473F3F));
                sp2.setCharSequence("¥" + prices[0]);

                sps.add(sp2);

                SpanSetting sp3 = new SpanSetting();
                sp3.setFontSize(12f);
                sp3.setColor(tvSumDesData.getContext().getResources().getColor(R.color.c_473F3F));
                sp3.setCharSequence((prices.length > 1) ? ("." + prices[1]) : "");
                sps.add(sp3);

            } else {
                // A price without a dot is shown as a single 13sp span, such as "¥60", with no
                // size split.
                SpanSetting p1 = new SpanSetting();
                p1.setFontSize(13f);
                p1.setColor(tvSumDesData.getContext().getResources().getColor(R.color.c_473F3F));
                p1.setCharSequence("¥" + totalPricePay);
                sps.add(p1);
            }
        }

        SpanSetting p2 = new SpanSetting();
        p2.setFontSize(13f);
        p2.setColor(tvSumDesData.getContext().getResources().getColor(R.color.c_837E7E));
        // The float transFee is concatenated as is, so 6 prints as "6.0". A fee of 0 or less
        // prints as free shipping.
        if (TextUtils.isEmpty(couponAmount)) {
            //没有优惠券
            p2.setCharSequence(transFee > 0 ? "（" + "运费¥" + transFee + "）" : "（包邮）");
        } else {
            p2.setCharSequence((transFee > 0 ? "（含券¥" + couponAmount + "运费¥" + transFee + "）"
                    : "（含券¥" + couponAmount + "包邮）"));
        }

        sps.add(p2);

        SpanTextUtils.setText(tvSumDesData, sps);
    }

    /**
     * Sets labels and visibility through the four-text overload, then styles each button. A true
     * flag gives orange text and stroke, false gives dark text and a grey stroke, and both keep a
     * white fill. Hidden buttons are styled too, so a recycled button never keeps an old
     * highlight.
     */
    private void setButtonText(MultiItemViewHolder holder, String leftText, boolean lSelect, String middleText, boolean mSelect, String rightText, boolean rSelect, boolean isPackagegoods) {
        RoundButton left = (RoundButton) (holder.getView(R.id.bt_order_left));
        RoundButton right = (RoundButton) (holder.getView(R.id.bt_order_right));
        RoundButton middle = (RoundButton) (holder.getView(R.id.bt_order_middle));

        setButtonText(holder, leftText, middleText, rightText, isPackagegoods);

        if (lSelect) {
            left.setRbTextColor(UIUtils.getColor(R.color.c_F39910))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            left.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }

        if (rSelect) {
            right.setRbTextColor(UIUtils.getColor(R.color.c_F39910))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            right.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }

        if (mSelect) {
            middle.setRbTextColor(UIUtils.getColor(R.color.c_F39910))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            middle.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
    }

    /**
     * A non-empty label shows and sets that button, and an empty or null label hides it. The label
     * "申请退款" is hidden instead when the order holds package goods.
     */
    private void setButtonText(MultiItemViewHolder holder, String leftText, String middleText, String rightText, boolean isPackagegoods) {
        if (!TextUtils.isEmpty(rightText)) {
            holder.getTextView(R.id.bt_order_right).setVisibility(("申请退款".equals(rightText) && isPackagegoods) ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_right).setText(rightText);
        } else {
            holder.getTextView(R.id.bt_order_right).setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(middleText)) {
            holder.getTextView(R.id.bt_order_middle).setVisibility(("申请退款".equals(middleText) && isPackagegoods) ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_middle).setText(middleText);
        } else {
            holder.getTextView(R.id.bt_order_middle).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftText)) {
            holder.getTextView(R.id.bt_order_left).setVisibility(("申请退款".equals(leftText) && isPackagegoods) ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_left).setText(leftText);
        } else {
            holder.getTextView(R.id.bt_order_left).setVisibility(View.GONE);
        }
    }
}
