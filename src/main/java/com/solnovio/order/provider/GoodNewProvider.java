/*
 * Binds one commodity order to a row of a multi-type list. convert fills the sideways goods strip,
 * an ad banner on the first row, a group-buy countdown and the quantity and price summary, then
 * calls setCellHolderMultiView. That method maps the order status to a status label, a store
 * header and up to three action buttons. The two setButtonText overloads do the button work: the
 * four-argument one sets text and hides empty buttons, and the eight-argument one also sets
 * colors. Row clicks go to OnItemClick, button clicks go to OnViewClick, and an expired payment
 * countdown calls OnProviderRefreshListener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.order.R;
import com.solnovio.order.adapter.GoodsAdapter;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.order.interf.OnViewClick;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;

/**
 * @ Description:商品适配器
 */
public class GoodNewProvider extends ItemViewProvider<CommodityOrderBean> {
    /**
     * Receives taps on the whole row; convert attaches it unless the order is a completed
     * package-goods order.
     */
    private OnItemClick<CommodityOrderBean> onItemClick;
    /**
     * Receives taps on any of the three action buttons. The tapped view carries the order status
     * as its tag.
     */
    private OnViewClick onViewClick;
    private ActivityFrame mActivity;
    private OnProviderRefreshListener mOnProviderRefreshListener;
    /**
     * Holds the status of the last bound order. It is raised to 200, 300 or 400 when a refund
     * request is under review in status 20, 30/31 or 40. It is overwritten on every bind, so it
     * reflects only the most recently bound row.
     */
    private int currentStateCode;
    /**
     * Only the first entry is read: its picture URL for the banner and the entry itself when the
     * banner is tapped.
     */
    private ArrayList<AdInfor> mAdInfors;
    /**
     * List type set by setEvaluateData; convert shows the ad banner only when it equals 4.
     */
    private int mType;


    /**
     * All four collaborators are stored as given. onViewClick and onItemClick are called without
     * null checks, while the refresh listener is checked before use.
     */
    public GoodNewProvider(ActivityFrame activity, OnItemClick<CommodityOrderBean> onItemClick, OnViewClick onViewClick, OnProviderRefreshListener mOnProviderRefreshListener) {
        this.mActivity = activity;
        this.onItemClick = onItemClick;
        this.onViewClick = onViewClick;
        this.mOnProviderRefreshListener = mOnProviderRefreshListener;
    }

    @Override
    protected int getItemLayoutId() {
        // The layout must contain every view id looked up in convert, setCellHolderMultiView and
        // setButtonText, since these are found by id with no fallback.
        return R.layout.order_activity_commodity_order_list_multi_new_item;
    }

    /**
     * Stores the values that convert reads at bind time, so rows bound before this call keep the
     * banner state they already had.
     */
    public void setEvaluateData(int type, ArrayList<AdInfor> adInfors){
        mType = type;
        mAdInfors = adInfors;
    }


    // 设置所有商品数量和总金额到item中
    public void setItemDesDateView(TextView goodsNumTv, TextView totalPriceTv, TextView couponPriceTv, ArrayList<OrderGoodsBean> goods, String totalPrice, String couponPrice, float transfee, CommodityOrderBean item) {
        // Sums goodsNum over all goods. For example, two goods with counts 2 and 3 give "共5件套餐". A
        // null or empty list gives a count of 0.
        int goodsNumCount = 0;
        if (goods != null && goods.size() > 0) {
            for (OrderGoodsBean good : goods) {
                goodsNumCount += good.goodsNum;
            }
        }
        goodsNumTv.setText("共" + goodsNumCount + "件套餐");  // 商品合计数量
        totalPriceTv.setText("¥" + totalPrice);  // 商品合计价格
        // The third view gets a fixed label here, not the coupon amount passed in.
        couponPriceTv.setText("合计:");  // 合计
    }

    // 设置订单状态、价格和操作按钮到item中
    private void setCellHolderMultiView(final MultiItemViewHolder holder, final CommodityOrderBean item, final int pos) {
        final int orderStatus = item.orderStatus;
        // Starts as the raw status. The refund-review branches below may replace it with 200, 300
        // or 400.
        currentStateCode = orderStatus;
        ArrayList<OrderGoodsBean> goods = item.goods;
        for (int i = 0; goods != null && i < goods.size() && !goods.get(i).canEvaluate; i++) {
            boolean canAddPic = goods.get(i).canAddPic;
        }

        final TextView doImgTv = holder.itemView.findViewById(R.id.tv_title_draw_img);
        final RelativeLayout countDownRl = holder.itemView.findViewById(R.id.tv_title_blank_rl);
        final CountdownView countDownTv = holder.itemView.findViewById(R.id.tv_title_blank);
        final TextView countDownEndTv = holder.itemView.findViewById(R.id.cv_time_finish);
        final TextView huangouTagTv = holder.itemView.findViewById(R.id.tv_title_blank_tag);
        final TextView orderStateTv = holder.itemView.findViewById(R.id.tv_title_order_state);
        // These views are reused across rows, so the store line is shown and the countdown,
        // expired label and tag are hidden before the switch. Each case changes only what it needs.
        doImgTv.setVisibility(View.VISIBLE);
        countDownRl.setVisibility(View.GONE);
        countDownEndTv.setVisibility(View.GONE);
        huangouTagTv.setVisibility(View.GONE);
        // The order time is shown by default. The pending-payment case makes it INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        final TextView orderTimeTv = holder.itemView.findViewById(R.id.tv_title_order_time);
        orderTimeTv.setText(item.addtime);
        orderTimeTv.setVisibility(View.VISIBLE);
        // 设置订单状态
        if (orderStatus == 0 && item.isMoreStore()) { //交易关闭的多店铺订单，店铺位置显示下单时间
            // The drawables and click listener are cleared explicitly because a recycled row may
            // still carry the store icon, arrow and jump handler from an earlier bind.
            doImgTv.setCompoundDrawables(null, null, null, null);
            doImgTv.setText(StringUtils.isNotEmpty(item.addtime) ? item.addtime : "");
            doImgTv.setOnClickListener(null);
        } else{
            Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.order_home_icon);
            if (drawable1 != null) {
                // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set
                // to the intrinsic minimum size first; without this the icons would draw with
                // empty bounds.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            }
            Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.order_arrow_right);
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            }
            doImgTv.setCompoundDrawables(drawable1, null, drawable2, null);
            doImgTv.setCompoundDrawablePadding(UIUtils.dip2px(5.0));
            CommodityOrderBean.Store store = item.store;
            // A missing store gives an empty header text, and the click handler below also checks
            // for null before jumping.
            doImgTv.setText(store != null ? item.store.storeName : "");
            doImgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                    if(communeInfoService != null && item.store != null){
                        // Opens the store page through the router service, passing the store id as
                        // a string. Nothing happens when the service is unavailable.
                        communeInfoService.jumpShopStore(String.valueOf(item.store.storeId));
                    }
                }
            });
        }
        // Each case sets the status text and calls setButtonText with left, middle and right
        // labels. An empty label hides that button, and each flag picks the gray color set over
        // the highlight set.
        switch (orderStatus) {
            case 0:// 订单关闭
                orderStateTv.setText("交易关闭");
                setButtonText(holder, "", false,"联系卖家", false,"删除订单", true, item.isPackagegoods());
                break;
            case 10:  // 待付款
                // For a pending-payment order, the store line gives way to the countdown.
                doImgTv.setVisibility(View.GONE);
                countDownRl.setVisibility(View.VISIBLE);
                orderStateTv.setText("待支付");
                orderTimeTv.setVisibility(View.INVISIBLE);
                // The listener is set again on every bind. When the countdown reaches zero, the
                // owner is asked to refresh so the list can reload the updated order state.
                countDownTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        if(mOnProviderRefreshListener != null){
                            mOnProviderRefreshListener.onProviderRefresh();
                        }
                    }
                });
                // A remaining time of zero shows the expired label instead of running a countdown.
                if(item.diffTime == 0){
                    countDownEndTv.setText("已过期");
                    countDownEndTv.setVisibility(View.VISIBLE);
                    countDownRl.setVisibility(View.GONE);
                }else{
                    countDownEndTv.setVisibility(View.GONE);
                    countDownRl.setVisibility(View.VISIBLE);
                    // diffTime is remaining seconds and the countdown takes milliseconds. For
                    // example, 90 seconds starts the view at 90000. The long literal makes the
                    // product a long.
                    countDownTv.start(item.diffTime * 1000L);
                }
                // Orders that pass isZeroGood get three buttons, including the offline-remittance
                // option; other orders get contact and pay only.
                if(item.isZeroGood()){
                    setButtonText(holder, "联系卖家", false,"线下汇款",true,"去支付", true, item.isPackagegoods());
                }else {
                    setButtonText(holder, "", false,"联系卖家",false,"去支付", true, item.isPackagegoods());
                }
                break;
            case 11:// 付款确认中
                orderStateTv.setText("付款确认中");
                // Only this case changes the status text color. A reused row keeps whatever color
                // it was last given.
                orderStateTv.setTextColor(UIUtils.getColor(R.color.c_EC4738));
                setButtonText(holder, "",false,"",false,"联系卖家",false, item.isPackagegoods());
                break;
            case 20:   //待发货
                // A refund request under review takes precedence over group-buy and normal
                // handling for this status.
                if (item.isShowReturnRequest) {  // 审核中
                    currentStateCode = 200;
                    orderStateTv.setText("申请退款中");
                    setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                } else if (item.isPinTuan) {
                    //属于拼团的订单
                    if (1 == item.orderTeamType) {
                        holder.getTextView(R.id.tv_title_order_state).setText("待分享");
                        setButtonText(holder, "", false, "联系卖家",false, "邀请好友",true, item.isPackagegoods());
                    }
                    if (2 == item.orderTeamType) {
                        holder.getTextView(R.id.tv_title_order_state).setText("已成团-待发货");
                        setButtonText(holder, "", false, "",false, "联系卖家",false, item.isPackagegoods());
                    }
                } else {
                    holder.getTextView(R.id.tv_title_order_state).setText("待发货");
                    setButtonText(holder, "", false, "",false, "联系卖家", false, item.isPackagegoods());
                }
                break;
            case 26://退款确认中
                orderStateTv.setText("退款确认中");
                setButtonText(holder, "",false,"",false,"联系客服",false, item.isPackagegoods());
                break;
            case 30://已发货
                if (item.isShowReturnRequest) {  // 审核中
                    currentStateCode = 300;
                    orderStateTv.setText("申请退款中");
                    // isShowShip decides whether a logistics button appears. When it does, the
                    // seller contact moves from the right slot to the middle.
                    if (item.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }
                } else {
                    orderStateTv.setText("已发货");
                    // With logistics shown, all three slots are filled and the confirm button is
                    // gray-styled. Without logistics, confirm keeps the highlight colors.
                    if (item.isShowShip) {
                        setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "联系卖家", false, "确认收货", false, item.isPackagegoods());
                    }
                }
                break;
            case 31://服务站收货/到货
                if (item.isShowReturnRequest) {  // 审核中
                    currentStateCode = 300;
                    orderStateTv.setText("申请退款中");
                    if (item.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }
                } else if (item.deliveryType != 1 && item.isInstock != 1) {
                    if (item.isShowShip) {
                        orderStateTv.setText("服务站已收货");
                        setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true, item.isPackagegoods());
                    } else {
                        orderStateTv.setText("服务站已收货");
                        setButtonText(holder, "", false, "联系卖家", false, "确认收货", false, item.isPackagegoods());
                    }
                } else {
                    orderStateTv.setText("服务站已到货");
                    setButtonText(holder, "联系卖家", false, "", false, "确认收货", true, item.isPackagegoods());
                }
                break;
            case 32://请到店消费
                orderStateTv.setText("请到店消费");
                setButtonText(holder, "", false, "联系卖家", false, "确认收货", true, item.isPackagegoods());
                break;
            case 40:   //订单完成、交易成功
                if (item.isShowReturnRequest) {  // 审核中
                    currentStateCode = 400;
                    orderStateTv.setText("申请退款中");
                    setButtonText(holder,"",false,"联系卖家",false,"查看物流", false, item.isPackagegoods());
                } else {
                    orderStateTv.setText("交易成功");
                    ArrayList<OrderGoodsBean> goodsList = item.goods;
                    // Buttons are set only when the order has at least one goods entry; with no
                    // goods, this case leaves the buttons as they were.
                    if (null != goodsList && goodsList.size() >= 1) {
                        OrderGoodsBean goodsBean = item.goods.get(0);
                        boolean mIsEvaluate = false;  // 是否可评价
                        // Any single goods entry that can be evaluated is enough to offer
                        // evaluation for the whole order.
                        for (OrderGoodsBean goodsBeanTemp : item.goods) {
                            if (goodsBeanTemp.canEvaluate) {
                                mIsEvaluate = true;
                                break;
                            }
                        }

                        boolean mIsCanAddPic = false;
                        for (OrderGoodsBean goodsBeanTemp : item.goods) {
                            if (goodsBeanTemp.canAddPic) {
                                mIsCanAddPic = true;
                                break;
                            }
                        }

                        // Priority is evaluate, then add photos, then view evaluation. For
                        // example, goods with canEvaluate false and canAddPic true show "追加晒图".
                        if (goodsBean != null && mIsEvaluate) {
                            setButtonText(holder, "联系卖家",false,"删除订单", false, "立即评价", true, item.isPackagegoods());
                        } else if (goodsBean != null && mIsCanAddPic) {
                            setButtonText(holder, "联系卖家",false,"删除订单", false, "追加晒图", false, item.isPackagegoods());
                        } else {
                            setButtonText(holder, "联系卖家",false,"删除订单", false, "查看评价", false, item.isPackagegoods());
                        }
                    }
                }
                break;
            case 43://商家同意退款
                orderStateTv.setText("商家同意退款");
                setButtonText(holder,"",false,"",false,"联系卖家",false, item.isPackagegoods());
                break;
            case 45://商家同意退款
                orderStateTv.setText("商家同意退款");
                setButtonText(holder,"",false,"联系卖家",false,"退货物流",false, item.isPackagegoods());
                break;
            case 46://等待卖家收货
                orderStateTv.setText("等待卖家收货");
                setButtonText(holder,"",false,"联系卖家",false,"查看物流",false, item.isPackagegoods());
                break;
            case 47://退款成功
                orderStateTv.setText("退款成功");
                setButtonText(holder, "",false,"联系卖家",false,"删除订单", true, item.isPackagegoods());
                break;
            case 48://卖家已拒绝
                orderStateTv.setText("卖家已拒绝");
                setButtonText(holder, "",false,"",false,"联系卖家",false, item.isPackagegoods());
                break;
            case 49://退款失败
                orderStateTv.setText("退款失败");
                setButtonText(holder,"",false,"联系卖家",false,"删除订单", true, item.isPackagegoods());
                break;
            case 50://交易完成
                orderStateTv.setText("交易完成");
                // Completed package-goods orders offer only seller contact; other completed orders
                // also get delete.
                if (item.isComPakageGood()) {
                    setButtonText(holder, "", false,"", false,"联系卖家", false, item.isPackagegoods());
                } else {
                    setButtonText(holder,"", false, "联系卖家",false,"删除订单", false, item.isPackagegoods());
                }
                break;
            case 51: // 先行赔付处理中
                orderStateTv.setText("先行赔付处理中");
                setButtonText(holder, "", false,"", false,"联系卖家", false, item.isPackagegoods());
                break;
            case 52: // 已先行赔付
                orderStateTv.setText("好生活+已先行赔付");
                setButtonText(holder, "", false,"", false,"联系卖家", false, item.isPackagegoods());
                break;
            default:
                break;
        }

        // One listener serves all three buttons. The receiver tells them apart by view id and
        // reads the order status from the tag. The status tagged is the original orderStatus, not
        // the adjusted currentStateCode.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is written at tap time, so it always matches the order bound when this
                // listener was created.
                view.setTag(orderStatus);
                onViewClick.viewClick(view, pos, item);
            }
        };
        holder.getTextView(R.id.bt_order_right).setOnClickListener(onClickListener);
        holder.getTextView(R.id.bt_order_left).setOnClickListener(onClickListener);
        holder.getTextView(R.id.bt_order_middle).setOnClickListener(onClickListener);
    }

    // 设置按钮文字，并按是否置灰设置按钮颜色
    private void setButtonText(MultiItemViewHolder holder, String left, boolean leftIsGray  , String middle, boolean middleIsGray,
                               String right,boolean rightIsGray, boolean isPackagegoods) {
        RoundButton rb_order_left = (RoundButton) holder.getView(R.id.bt_order_left);
        RoundButton rb_order_right = (RoundButton) holder.getView(R.id.bt_order_right);
        RoundButton rb_order_middle = (RoundButton) holder.getView(R.id.bt_order_middle);
        // Text and visibility are set first; the color calls below only style the buttons.
        setButtonText(holder,left,middle,right,isPackagegoods);
        // true selects the light_black text and color_dbdbdb stroke; false uses the left button's
        // own default colors.
        if(leftIsGray){
            rb_order_left.setRbTextColor(UIUtils.getColor(R.color.light_black))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.color_dbdbdb));
        }else{
            rb_order_left.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
        if(rightIsGray){
            rb_order_right.setRbTextColor(UIUtils.getColor(R.color.light_black))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.color_dbdbdb));
        }else{
            rb_order_right.setRbTextColor(UIUtils.getColor(R.color.c_FE9623))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_FE9623));
        }
        if(middleIsGray){
            rb_order_middle.setRbTextColor(UIUtils.getColor(R.color.light_black))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.color_dbdbdb));
        }else{
            rb_order_middle.setRbTextColor(UIUtils.getColor(R.color.c_FE9623))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_FE9623));
        }
        // The right label overrides the flags. "去支付" always gets a filled c_FE9623 background with
        // white text, whatever rightIsGray said.
        if(right.equals("去支付")){
            rb_order_right.setRbTextColor(UIUtils.getColor(R.color.white))
                    .setSolidColor(UIUtils.getColor(R.color.c_FE9623))
                    .setStrokeColor(UIUtils.getColor(R.color.c_FE9623));
        }else if(right.equals("确认收货")){
            rb_order_middle.setRbTextColor(UIUtils.getColor(R.color.c_FE9623))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_FE9623));
        }

    }

    private void setButtonText(MultiItemViewHolder holder,String left, String middle, String right, boolean isPackagegoods){
        // The order of the right, middle and left checks does not matter; each button is set on
        // its own.
        if (!TextUtils.isEmpty(right)) {
            // A non-empty label makes the button visible, except that "申请退款" stays hidden for
            // package-goods orders.
            holder.getTextView(R.id.bt_order_right).setVisibility("申请退款".equals(right) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_right).setText(right);
        } else {
            // An empty or null label hides the button, so callers pass "" for unused slots.
            holder.getTextView(R.id.bt_order_right).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(middle)) {
            holder.getTextView(R.id.bt_order_middle).setVisibility("申请退款".equals(middle) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_middle).setText(middle);
        } else {
            holder.getTextView(R.id.bt_order_middle).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(left)) {
            holder.getTextView(R.id.bt_order_left).setVisibility("申请退款".equals(left) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_left).setText(left);
        } else {
            holder.getTextView(R.id.bt_order_left).setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the banner image on every bind. A tap sends the first ad entry to the transfer
     * service for navigation.
     */
    private View.OnClickListener mListener  = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            ITransferService transferSevice = RouterService.getTransferService();
            if(transferSevice != null){
                transferSevice.jumpAdvertiseType(mAdInfors.get(0));
            }
        }
    };

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommodityOrderBean e, int position) {
        // The goods strip is rebuilt with a new layout manager and adapter on every bind, so a
        // recycled row never shows another order's goods.
        RecyclerView rvImag = (RecyclerView) holder.mItemView.findViewById(R.id.gv_order_imag);
        ArrayList<OrderGoodsBean> goods = e.goods;
        if (null != goods && goods.size() > 0) {
            ViewTools.VISIBLE(rvImag);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            GoodsAdapter adapter = new GoodsAdapter(mActivity, R.layout.goods_item, e.goods);
            rvImag.setLayoutManager(manager);
            rvImag.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IPrivilegeBuilder mPrivilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                    if (mPrivilegeBuilder != null) {
                        mPrivilegeBuilder.comboAlreadyBuy(e.goods.get(position).packageUserId).jumpCombo(mActivity);
                    }
                }
            });
        } else {
            ViewTools.GONE(rvImag);
        }

        LinearLayout adLayout = (LinearLayout) holder.getView(R.id.ad_layout);
        // The banner appears only on the first row of list type 4, and only when the first ad has
        // a non-empty picture URL; every other row hides it.
        if(position == 0 && 4 == mType){
            if(mAdInfors != null && mAdInfors.size() > 0 && StringUtils.isNotEmpty(mAdInfors.get(0).advertpicUrl)){
                ViewTools.VISIBLE(adLayout);
                ImageView adImg = (ImageView) holder.getView(R.id.ad_img);
                GlideLoader.into(adImg,mAdInfors.get(0).advertpicUrl);
                adImg.setOnClickListener(mListener);
            }else {
                ViewTools.GONE(adLayout);
            }
        }else {
            ViewTools.GONE(adLayout);
        }
        LinearLayout pinTuanLayout = (LinearLayout) holder.getView(R.id.pinTuanLayout);
        TextView pinTuanTip = (TextView) holder.getView(R.id.pinTuanTip);
        CountdownView pinTuanView = (CountdownView) holder.getView(R.id.pinTuanView);
        // The end listener hides the group-buy block when its countdown finishes. The null check
        // allows the layout to omit this view.
        if (null != pinTuanView) {
            pinTuanView.setOnCountdownEndListener(view -> ViewTools.GONE(pinTuanLayout));
        }
        // The group-buy countdown shows only for status 20, a group-buy order, team type 1 and no
        // refund under review, which is the same condition as the "待分享" state label.
        if (20 == e.orderStatus && e.isPinTuan
                && 1 == e.orderTeamType && !e.isShowReturnRequest) {
            //属于拼团的订单-待分享
            ViewTools.VISIBLE(pinTuanLayout);
            // A missing remaining-member count or a non-positive end time hides the block again.
            // Otherwise the tip reads, for example, "还差2人距结束:" and the countdown starts from
            // endTime seconds times 1000.
            if (StringUtils.isEmpty(e.teamSurplusNum) || e.endTime <= 0) {
                ViewTools.GONE(pinTuanLayout);
            } else {
                pinTuanTip.setText("还差" + e.teamSurplusNum + "人距结束:");
                if (null != pinTuanView) {
                    pinTuanView.start(e.endTime * 1000L);
                }
            }
        } else {
            ViewTools.GONE(pinTuanLayout);
        }

        // Package-goods orders hide the quantity line. The total price view is filled only on the
        // other branch.
        if (e.isPackagegoods()) {  // 隐藏所有商品数量
            holder.itemView.findViewById(R.id.tv_sum_des_infor).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.tv_sum_des_infor).setVisibility(View.VISIBLE);
            setItemDesDateView(holder.itemView.findViewById(R.id.tv_sum_des_infor),holder.itemView.findViewById(R.id.tv_title_order_price), holder.itemView.findViewById(R.id.tv_no_data),
                    e.goods, e.totalPriceShow, e.couponAmount > 0 ? "" + OrderUtils.doubleToTowDecima(e.couponAmount) : "", e.transfee, e);
        }
        // Runs after the summary, so status handling can adjust views the earlier steps touched.
        setCellHolderMultiView(holder, e, position);
        // Completed package-goods rows get no row click. The listener is cleared explicitly
        // because the row view may be reused from an order that had one.
        if(!e.isComPakageGood()){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.itemClick(v, e);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
