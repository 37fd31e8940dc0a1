/*
 * Binds an order that holds several goods into one list row: a list of goods images, a summary
 * line of item count and price, a status label chosen from the order's status code, and up to
 * three bottom action buttons. convert fills the image list and the summary, then
 * setCellHolderMultiView picks the label and button texts for the status and passes them to the
 * eight-argument setButtonText. That method sets text and visibility through the five-argument
 * overload and then applies selected or plain colors. All three buttons of a row carry the same
 * tag, an int array of row position and state code, and share one click listener from the caller,
 * so that listener can tell which row and state was clicked. For unpaid orders a countdown runs
 * and calls the refresh listener when it ends.
 */
package com.solnovio.order.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.order.R;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;
import com.solnovio.plank.router.service.ICommuneInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * Item provider for CommodityOrderBean rows; OrderListProvider routes orders with more than one
 * goods entry to this class.
 */
public class MultiGoodProvider extends ItemViewProvider<CommodityOrderBean> {
    /**
     * Called with the tapped view and the bound order when the whole row is tapped.
     */
    private OnItemClick<CommodityOrderBean> onItemClick;
    /**
     * Shared by the left, middle and right buttons of every row; the clicked button's tag holds
     * {position, state code}.
     */
    private View.OnClickListener onClickListener;
    /**
     * Asked to refresh when a payment countdown reaches its end; it may be null and is checked
     * before use.
     */
    private OnProviderRefreshListener mOnProviderRefreshListener;

    /**
     * onItemClick must be non-null, because the row click in convert calls it without a check.
     */
    public MultiGoodProvider(OnItemClick<CommodityOrderBean> onItemClick, View.OnClickListener onClickListener, OnProviderRefreshListener onProviderRefreshListener) {
        this.onItemClick = onItemClick;
        this.onClickListener = onClickListener;
        this.mOnProviderRefreshListener = onProviderRefreshListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.order_activity_commodity_order_list_multi_item;
    }

    /**
     * Holds the state code for the row being bound: it starts as the order status and becomes 200,
     * 300 or 400 when a refund request is shown for status 20, 30/31 or 40. Each call to
     * setCellHolderMultiView rewrites it before copying it into the button tags, so it only
     * carries the value of the last bound row.
     */
    private int currentStateCode;

    //底部按钮文字与选中样式设置
    private void setButtonText(MultiItemViewHolder holder, String textLeftString, boolean textLeftSelected, String textMiddleString, boolean textMiddleSelected, String textRiGhtString, boolean textRightSelected, boolean isPackagegoods) {
        // A selected button gets c_5B92FD text and stroke on a white fill; an unselected one gets
        // c_473F3F text and a c_C7C5C5 stroke on white.
        RoundButton textLeft = (RoundButton) holder.getView(R.id.bt_order_left);
        RoundButton textRight = (RoundButton) holder.getView(R.id.bt_order_right);
        RoundButton textMiddle = (RoundButton) holder.getView(R.id.bt_order_middle);
        // Text and visibility come from the five-argument overload; colors are then applied to all
        // three buttons, including any that overload hid because its text was empty.
        setButtonText(holder, textLeftString, textMiddleString, textRiGhtString, isPackagegoods);
        if (textLeftSelected) {
            textLeft.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            textLeft.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
        if (textRightSelected) {
            textRight.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            textRight.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
        if (textMiddleSelected) {
            textMiddle.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            textMiddle.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white)).setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
    }

    /**
     * The header is reset to its defaults first, then a switch on orderStatus sets the status
     * label, the header views and the button texts, and finally every button is tagged and given
     * the shared listener.
     */
    private void setCellHolderMultiView(final MultiItemViewHolder itemHolder, final CommodityOrderBean item, int position) {
        final int orderCode = item.orderStatus;
        final ArrayList<OrderGoodsBean> goods = item.goods;
        for (int i = 0; i < goods.size() && !goods.get(i).canEvaluate; i++) {
            boolean isAdd = goods.get(i).canAddPic;
        }
        TextView tvCompanyFlag = itemHolder.itemView.findViewById(R.id.tv_title_draw_img);
        RelativeLayout callOverTimeRl = itemHolder.itemView.findViewById(R.id.tv_title_blank_rl);
        CountdownView callOverTime = itemHolder.itemView.findViewById(R.id.tv_title_blank);
        TextView callOverTimeCompleted = itemHolder.itemView.findViewById(R.id.cv_time_finish);
        TextView callOverTimeColor = itemHolder.itemView.findViewById(R.id.tv_title_blank_tag);
        TextView tvOderStateString = itemHolder.itemView.findViewById(R.id.tv_title_order_state);
        // The holder may have been bound to another order before, so each header view is put back
        // to its default: store name shown, countdown, countdown tag and expired text hidden,
        // label in c_5B92FD. Without this, a row once bound as status 10 would keep its countdown.
        tvOderStateString.setTextColor(UIUtils.getColor(R.color.c_5B92FD));
        tvCompanyFlag.setVisibility(View.VISIBLE);
        callOverTimeRl.setVisibility(View.GONE);
        callOverTimeColor.setVisibility(View.GONE);
        callOverTimeCompleted.setVisibility(View.GONE);
        // A missing store shows an empty name; the click handler below checks store as well.
        String storeName = item.store != null ? item.store.storeName : "";
        tvCompanyFlag.setText(storeName);
        tvCompanyFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the router has no service or the order has no store, the tap does nothing.
                ICommuneInfoService service = RouterCommune.getCommuneInfoService();
                if (service != null && item.store != null) {
                    service.jumpShopStore(String.valueOf(item.store.storeId));
                }
            }
        });
        String textLeftString = "";
        String textRiGhtString;
        String textMiddleString;
        // Seeded with the raw status; only the refund-request branches replace it.
        currentStateCode = orderCode;
        // A status not listed here falls to default, which sets neither the label nor the buttons,
        // so they keep whatever the holder showed last, while the tags below still get the raw
        // code.
        switch (orderCode) {
            case 0: {//交易关闭
                tvOderStateString.setText("交易关闭");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "删除订单";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());
                break;
            }
            case 20: {//等待发货
                if (item.isShowReturnRequest) {
                    // Status 20 with a refund request is tagged as 200, so the click listener can
                    // tell it from a plain wait for shipping.
                    currentStateCode = 200;
                    tvOderStateString.setText("申请退款中");
                } else {
                    tvOderStateString.setText("等待发货");
                }
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 26: {//退款确认中
                tvOderStateString.setText("退款确认中");
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系客服";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 40://交易成功
                // Status 40 with a refund request becomes 400 and offers contact and logistics;
                // without one, the right button depends on the goods.
                if (item.isShowReturnRequest) {
                    currentStateCode = 400;
                    tvOderStateString.setText("申请退款中");
                    textLeftString = "";
                    textMiddleString = "联系卖家";
                    textRiGhtString = "查看物流";
                    setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                } else {
                    tvOderStateString.setText("交易成功");
                    ArrayList<OrderGoodsBean> goods1 = item.goods;
                    // With a null or empty goods list no button text is set, and the buttons keep
                    // their state from the previous bind.
                    if (goods1 != null && goods1.size() >= 1) {
                        OrderGoodsBean orderGoodsBean = item.goods.get(0);
                        boolean canEvaluate = false;
                        // Evaluation wins over adding photos: any goods with canEvaluate gives the
                        // selected "立即评价" button; only if none can be evaluated does any canAddPic
                        // give "追加晒图"; otherwise "查看评价". Example: goods [canEvaluate=false,
                        // canAddPic=true] give "追加晒图", not selected.
                        for (OrderGoodsBean bean : item.goods) {
                            if (bean.canEvaluate) {
                                canEvaluate = true;
                                break;
                            }
                        }
                        boolean ISCANPIC = false;
                        for (OrderGoodsBean bean : item.goods) {
                            if (bean.canAddPic) {
                                ISCANPIC = true;
                                break;
                            }
                        }
                        if (orderGoodsBean != null && canEvaluate) {
                            textLeftString = "联系卖家";
                            textMiddleString = "删除订单";
                            textRiGhtString = "立即评价";
                            setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());

                        } else if (orderGoodsBean != null && ISCANPIC) {
                            textLeftString = "联系卖家";
                            textMiddleString = "删除订单";
                            textRiGhtString = "追加晒图";
                            setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());

                        } else {
                            textLeftString = "联系卖家";
                            textMiddleString = "删除订单";
                            textRiGhtString = "查看评价";
                            setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                        }

                    }
                }
                break;
            case 43: {//退款中
                tvOderStateString.setText("退款中");
                tvOderStateString.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.c_5B92FD));
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 10: {//等待付款，显示倒计时
                // Unpaid orders swap the store name for the countdown area and color the label
                // c_DE7755.
                tvCompanyFlag.setVisibility(View.GONE);
                callOverTimeRl.setVisibility(View.VISIBLE);
                callOverTimeColor.setVisibility(View.VISIBLE);
                tvOderStateString.setText("等待付款");
                tvOderStateString.setTextColor(itemHolder.mItemView.getContext().getResources().getColor(R.color.c_DE7755));
                // When the countdown ends the host is asked to refresh, so the row can be rebound
                // with the order's new state.
                callOverTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        if (mOnProviderRefreshListener != null) {
                            mOnProviderRefreshListener.onProviderRefresh();
                        }
                    }
                });
                // A diffTime of 0 shows the expired text instead of the countdown. Any other value
                // is treated as seconds: 90 starts the countdown at 90 * 1000 = 90000 ms.
                if (item.diffTime == 0L) {
                    callOverTimeCompleted.setText("已过期");
                    callOverTimeCompleted.setVisibility(View.VISIBLE);
                    callOverTimeRl.setVisibility(View.GONE);
                } else {
                    callOverTimeCompleted.setVisibility(View.GONE);
                    callOverTimeRl.setVisibility(View.VISIBLE);
                    callOverTime.start(item.diffTime * 1000L);
                }
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "立即支付";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());
                break;
            }
            case 11:
                tvOderStateString.setText("付款确认中");
                tvOderStateString.setTextColor(UIUtils.getColor(R.color.c_DE7755));
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            case 30: {//已发货
                // Shipped with a refund request is tagged 300; isShowShip decides whether a
                // logistics button appears next to contact.
                if (item.isShowReturnRequest) {
                    currentStateCode = 300;
                    tvOderStateString.setText("申请退款中");
                    if (item.isShowShip) {
                        setButtonText(itemHolder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(itemHolder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }
                    // This break leaves the switch, so the shipped label and the receipt buttons
                    // below are skipped.
                    break;
                }
                tvOderStateString.setText("已发货");
                // Only with isShowShip is the confirm-receipt button shown as selected, next to
                // contact and logistics.
                if (item.isShowShip) {
                    setButtonText(itemHolder, "联系卖家", false, "查看物流", false, "确认收货", true, item.isPackagegoods());
                } else {
                    setButtonText(itemHolder, "", false, "联系卖家", false, "确认收货", false, item.isPackagegoods());
                }
                break;
            }
            case 31: {//服务站收货/到货
                // Status 31 with a refund request shares code 300 and the same buttons as status
                // 30.
                if (item.isShowReturnRequest) {
                    currentStateCode = 300;
                    tvOderStateString.setText("申请退款中");
                    if (item.isShowShip) {
                        setButtonText(itemHolder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(itemHolder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }
                    break;
                }
                // Both deliveryType and isInstock must differ from 1 for the "服务站已收货" label; if
                // either equals 1 the row reads "服务站已到货" with contact and a selected confirm
                // button. Example: deliveryType 1 takes the "已到货" path whatever isInstock is.
                if (item.deliveryType != 1 && item.isInstock != 1) {
                    if (item.isShowShip) {
                        tvOderStateString.setText("服务站已收货");
                        setButtonText(itemHolder, "联系卖家", false, "查看物流", false, "确认收货", true, item.isPackagegoods());
                    } else {
                        tvOderStateString.setText("服务站已收货");
                        setButtonText(itemHolder, "", false, "联系卖家", false, "确认收货", false, item.isPackagegoods());
                    }
                    break;
                }
                tvOderStateString.setText("服务站已到货");
                setButtonText(itemHolder, "联系卖家", false, "", false, "确认收货", true, item.isPackagegoods());
                break;
            }
            case 32: {//请到店消费
                tvOderStateString.setText("请到店消费");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "确认收货";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());
                break;
            }
            case 45: {//请将商品退回
                tvOderStateString.setText("请将商品退回");
                tvOderStateString.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.c_5B92FD));
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "退货物流";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 46: {//等待卖家收货
                tvOderStateString.setText("等待卖家收货");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "查看物流";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 47://退款成功
                tvOderStateString.setText("退款成功");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "删除订单";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());
                break;
            case 48: {//卖家已拒绝
                tvOderStateString.setText("卖家已拒绝");
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 49: {//退款失败
                tvOderStateString.setText("退款失败");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "删除订单";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, true, item.isPackagegoods());
                break;
            }
            case 50: {//交易完成
                tvOderStateString.setText("交易完成");
                textLeftString = "";
                textMiddleString = "联系卖家";
                textRiGhtString = "删除订单";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 51: {//先行赔付处理中
                tvOderStateString.setText("先行赔付处理中");
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            }
            case 52:
                tvOderStateString.setText("好生活+已先行赔付");
                textLeftString = "";
                textMiddleString = "";
                textRiGhtString = "联系卖家";
                setButtonText(itemHolder, textLeftString, false, textMiddleString, false, textRiGhtString, false, item.isPackagegoods());
                break;
            default:
                break;
        }
        /**
         * currentStateCode 为 200/300/400 时表示申请退款中
         */
        int[] tagArr = {position, currentStateCode};
        // One array instance is set as the tag of all three buttons; row 3 in status 30 with a
        // refund request gets {3, 300}.
        itemHolder.getTextView(R.id.bt_order_right).setTag(tagArr);//信息
        itemHolder.getTextView(R.id.bt_order_right).setOnClickListener(onClickListener);
        itemHolder.getTextView(R.id.bt_order_left).setTag(tagArr);//信息
        itemHolder.getTextView(R.id.bt_order_left).setOnClickListener(onClickListener);
        itemHolder.getTextView(R.id.bt_order_middle).setTag(tagArr);//信息
        itemHolder.getTextView(R.id.bt_order_middle).setOnClickListener(onClickListener);

    }

    /**
     * Builds the summary from spans: item count and total label, the price, then a bracketed
     * coupon and freight note. With a dot in the price, the integer part is drawn at size 16 and
     * the fraction at size 12; without one, the whole price is at size 13. An empty price adds no
     * price span.
     */
    public void setItemDesDateView(TextView itemDesDateView, ArrayList<OrderGoodsBean> goodsBeanArrayList, String totalPriceShow, String couponAmount, float transfee) {

        // Sums goodsNum over all goods; a null or empty list gives 0.
        int commodityNum = 0;
        if (goodsBeanArrayList != null && goodsBeanArrayList.size() > 0) {
            for (OrderGoodsBean goodsBean :
                    goodsBeanArrayList) {
                commodityNum += goodsBean.goodsNum;
            }
        }
        List<SpanSetting> spans = new ArrayList<>();
        SpanSetting spanFixedFormStaticFlag = new SpanSetting();
        spanFixedFormStaticFlag.setFontSize(13);
        spanFixedFormStaticFlag.setColor(itemDesDateView.getContext().getResources().getColor(R.color.c_837E7E));
        String formStaticFlag = "共计" + commodityNum + "件商品 合计:";
        spanFixedFormStaticFlag.setCharSequence(formStaticFlag);
        spans.add(spanFixedFormStaticFlag);

        if (!TextUtils.isEmpty(totalPriceShow)) {
            if (totalPriceShow.contains(".")) {
                // The dot is escaped because split takes a regular expression. "12." splits to
                // ["12"], as trailing empty parts are dropped, so the fraction span becomes empty.
                String[] totalPriceStrArr = totalPriceShow.split("\\.");

                SpanSetting spanFixedFormStaticFlag1 = new SpanSetting();
                spanFixedFormStaticFlag1.setFontSize(16);
                spanFixedFormStaticFlag1.setColor(itemDesDateView.getContext().getResources().getColor(R.color.c_473F3F));//473F3F
                formStaticFlag = "¥" + totalPriceStrArr[0];
                spanFixedFormStaticFlag1.setCharSequence(formStaticFlag);
                spans.add(spanFixedFormStaticFlag1);
                SpanSetting spanDynamic = new SpanSetting();
                spanDynamic.setFontSize(12);
                spanDynamic.setColor(itemDesDateView.getContext().getResources().getColor(R.color.c_473F3F));
                // Example: "128.50" gives "¥128" at size 16 and ".50" at size 12.
                formStaticFlag = totalPriceStrArr.length > 1 ? "." + totalPriceStrArr[1] : "";
                spanDynamic.setCharSequence(formStaticFlag);
                spans.add(spanDynamic);
            }else {
                SpanSetting spanFixedFormStaticFlag1 = new SpanSetting();
                spanFixedFormStaticFlag1.setFontSize(13);
                spanFixedFormStaticFlag1.setColor(itemDesDateView.getContext().getResources().getColor(R.color.c_473F3F));//473F3F
                formStaticFlag = "¥" + totalPriceShow;
                spanFixedFormStaticFlag1.setCharSequence(formStaticFlag);
                spans.add(spanFixedFormStaticFlag1);
            }
        }
        SpanSetting spanTrans = new SpanSetting();
        spanTrans.setFontSize(13);
        spanTrans.setColor(itemDesDateView.getContext().getResources().getColor(R.color.c_837E7E));
        // An empty coupon opens the bracket alone; otherwise the coupon amount follows right after
        // the bracket.
        formStaticFlag = TextUtils.isEmpty(couponAmount) ? "（" : "（含券¥" + couponAmount;
        // A positive fee is appended as a float, so 8 shows as "运费¥8.0）"; zero or a negative fee
        // shows "包邮）" instead. Example: coupon "10.00" and fee 0 give "（含券¥10.00包邮）".
        if (transfee > 0) {
            formStaticFlag += "运费¥" + transfee + "）";
        } else {
            formStaticFlag += "包邮）";
        }
        spanTrans.setCharSequence(formStaticFlag);
        spans.add(spanTrans);

        SpanTextUtils.setText(itemDesDateView, spans);
    }

    /**
     * Binds one order row: the goods image list, the summary line unless the order is package
     * goods, the status and buttons, then the row click.
     */
    @Override
    protected void convert(@NonNull final MultiItemViewHolder holder, @NonNull final CommodityOrderBean item, final int position) {
        //多件商品：
        ListView gridView = (MyListView) holder.mItemView.findViewById(R.id.gv_order_imag);
        // The image list is shown only when there are at least two goods; a new adapter is built
        // on each bind.
        ArrayList<OrderGoodsBean> Byimage =  item.goods;
        if (Byimage != null && Byimage.size() > 1) {
            ViewTools.VISIBLE(gridView);
            if (gridView != null) {
                Gv_Order_list_Imags_Adapter imageAdapter = new Gv_Order_list_Imags_Adapter(holder.itemView.getContext());
                imageAdapter.setData(item.goods);
                imageAdapter.isPackagegoods(item.isPackagegoods());
                gridView.setAdapter(imageAdapter);
                // The embedded list is made non-clickable and disabled, so it does not handle taps
                // itself.
                gridView.setClickable(false);
                gridView.setEnabled(false);

            }
        } else {
            ViewTools.GONE(gridView);
        }
        //底部总数默认
        if (item.isPackagegoods()) {
            // Package goods show no summary line.
            holder.itemView.findViewById(R.id.tv_sum_des_infor).setVisibility(View.GONE);
        } else {
            TextView sumNumberLayout = holder.itemView.findViewById(R.id.tv_sum_des_infor);
            // The coupon is passed as a two-decimal string only when it is above 0; otherwise an
            // empty string makes the summary leave the coupon out.
            setItemDesDateView(sumNumberLayout, item.goods, item.totalPriceShow, item.couponAmount > 0 ? "" + OrderUtils.doubleToTowDecima(item.couponAmount) : "", item.transfee);
        }
        //底部按钮逻辑设置
        setCellHolderMultiView(holder, item, position);

        // The listener is set anew on each bind, so a reused row reports the order it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.itemClick(v, item);
            }
        });
    }

    /**
     * 按钮逻辑：文字为空时隐藏按钮，套餐商品隐藏"申请退款"按钮
     *
     * @param strLeft 左按钮显示
     * @param strMid 中按钮显示
     * @param strRight 右按钮显示
     * @param type 是否套餐商品
     */
    private void setButtonText(MultiItemViewHolder holder, String strLeft, String strMid, String strRight, boolean isPackagegoods) {
        // Each button is hidden when its text is empty; "申请退款" is also hidden for package goods,
        // though its text is still set. The right, middle and left buttons are handled the same
        // way and in no required order.
        if (!TextUtils.isEmpty(strRight)) {
            holder.getTextView(R.id.bt_order_right).setVisibility("申请退款".equals(strRight) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_right).setText(strRight);
        } else {
            holder.getTextView(R.id.bt_order_right).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(strMid)) {
            holder.getTextView(R.id.bt_order_middle).setVisibility("申请退款".equals(strMid) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_middle).setText(strMid);
        } else {
            holder.getTextView(R.id.bt_order_middle).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strLeft)) {
            holder.getTextView(R.id.bt_order_left).setVisibility("申请退款".equals(strLeft) && isPackagegoods ? View.GONE : View.VISIBLE);
            holder.getTextView(R.id.bt_order_left).setText(strLeft);
        } else {
            holder.getTextView(R.id.bt_order_left).setVisibility(View.GONE);
        }
    }
}
