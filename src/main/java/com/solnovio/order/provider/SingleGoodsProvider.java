/*
 * Binds one order row of a recycled list: the first goods entry's title, spec text, quantity,
 * price and image; a styled total line; the store header; and, from orderStatus, a state label
 * plus up to three action buttons. convert is the entry point. It fills the goods area and the
 * total line, then calls setCellHolderSgView, which chooses labels through the eight-argument
 * setButtonText. That method sets labels and visibility through the five-argument overload, then
 * styles the buttons. Button taps reach the shared onClickListener with an int[] tag of position
 * and state code, and row taps reach onItemClick. A group-buy countdown hides its own layout when
 * it ends, and a payment countdown calls the refresh listener when it ends.
 */
package com.solnovio.order.provider;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.order.R;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.plank.router.service.ICommuneInfoService;

import java.util.ArrayList;
import java.util.List;

public class SingleGoodsProvider extends ItemViewProvider<CommodityOrderBean> {

    /**
     * Called with the tapped view and the bound order when the whole row is tapped; set on every
     * bind in convert.
     */
    private OnItemClick<CommodityOrderBean> onItemClick;
    /**
     * Called from the payment countdown's end callback in the status 10 branch; may be null, which
     * is checked before the call.
     */
    private OnProviderRefreshListener mOnProviderRefreshListener;

    /**
     * Attached to all three action buttons on every bind; those buttons carry a position and
     * state-code tag for it.
     */
    private View.OnClickListener onClickListener;
    /**
     * Scratch value that each bind overwrites. It holds orderStatus, remapped for refund requests,
     * until the button tag array is built at the end of setCellHolderSgView.
     */
    private int currentStateCode;

    public SingleGoodsProvider(OnItemClick<CommodityOrderBean> onItemClick
            , View.OnClickListener onClickListener, OnProviderRefreshListener listener) {
        this.onItemClick = onItemClick;
        this.onClickListener = onClickListener;
        this.mOnProviderRefreshListener = listener;
    }


    /**
     * Joins every spec as "param:value" followed by two spaces, so the result keeps a trailing
     * gap. For example, color/red and size/L give "color:red  size:L  ". An empty list gives "".
     */
    private String getProps(OrderGoodsBean goodsBean) {
        String propsStr = "";

        for (OrderGoodsBean.GoodsSpec goodsSpec : goodsBean.goodsSpecList) {
            propsStr += goodsSpec.param + ":" + goodsSpec.paramValue + "  ";
        }

        return propsStr;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.order_activity_commodity_order_list_sg_item;
    }


    /**
     * First delegates labels and visibility to the five-argument overload, then restyles each
     * button. true gives blue text and a blue stroke; false gives dark text and a grey stroke; the
     * fill is white in both cases. The left flag styles the left button, middle styles the middle
     * one, and reLeftString styles the right one.
     */
    private void setButtonText(MultiItemViewHolder holder, String leftString, boolean left
            , String middleString, boolean middle, String text, boolean reLeftString, boolean isPackagegoods) {
        RoundButton left_tv = holder.getView(R.id.bt_order_left);
        RoundButton right_tv = holder.getView(R.id.bt_order_right);
        RoundButton middle_tv = holder.getView(R.id.bt_order_middle);

        setButtonText(holder, leftString, middleString, text, isPackagegoods);


        if (left) {
            left_tv.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            left_tv.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));

        }

        if (reLeftString) {
            right_tv.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            right_tv.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }

        if (middle) {
            middle_tv.setRbTextColor(UIUtils.getColor(R.color.c_5B92FD))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_5B92FD));
        } else {
            middle_tv.setRbTextColor(UIUtils.getColor(R.color.c_473F3F))
                    .setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));

        }
    }

    /**
     * 设置商品列表按钮状态
     */
    private void setCellHolderSgView(@NonNull MultiItemViewHolder holder, CommodityOrderBean item, int position) {
        int orderStatus = item.orderStatus;
        RelativeLayout rl_blank = holder.getView(R.id.tv_title_blank_rl);
        CountdownView cv_blank = holder.getView(R.id.tv_title_blank);
        TextView cv_time_finish = holder.getTextView(R.id.cv_time_finish);
        TextView tv_title_draw_img = holder.getTextView(R.id.tv_title_draw_img);
        // Resets the header to the store-name view on every bind, because rows are recycled and
        // the status 10 branch below hides it and shows the countdown block instead.
        tv_title_draw_img.setVisibility(View.VISIBLE);
        rl_blank.setVisibility(View.GONE);

        LinearLayout mPingTuanLayout = holder.getView(R.id.pinTuanLayout);
        TextView mPinTuanContent = holder.getView(R.id.pinTuanTip);
        CountdownView mCountDown = holder.getView(R.id.pinTuanView);
        // The end listener hides the group-buy layout as soon as its countdown runs out, without
        // waiting for a new bind.
        if (mCountDown != null) {
            mCountDown.setOnCountdownEndListener(v -> {
                ViewTools.GONE(mPingTuanLayout);
            });
        }
        //拼团待分享且待发货时显示剩余人数与倒计时
        if (20 == item.orderStatus && item.isPinTuan && 1 == item.orderTeamType && !item.isShowReturnRequest) {
            ViewTools.VISIBLE(mPingTuanLayout);
            mPinTuanContent.setText("还差" + item.teamSurplusNum + "人距结束:");
            // The 1000L literal makes the multiplication long arithmetic, so a large endTime
            // cannot overflow int. For example, 3600 becomes 3,600,000.
            mCountDown.start(item.endTime * 1000L);
        } else {
            ViewTools.GONE(mPingTuanLayout);
        }


        // The payment tag belongs only to the status 10 header; it is hidden here so a recycled
        // row does not keep it.
        holder.getTextView(R.id.tv_title_blank_tag).setVisibility(View.GONE);


        /* 商户信息 */
        holder.getTextView(R.id.tv_title_draw_img).setText(item.store.storeName);


        // The listener reads the store id from the item captured at bind time and routes to the
        // shop page only if the router service is available.
        holder.getTextView(R.id.tv_title_draw_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                if (communeInfoService != null) {
                    communeInfoService.jumpShopStore(String.valueOf(item.store.storeId));
                }
            }
        });

        // Sets the default blue on each bind; cases 10 and 11 override it with orange.
        holder.getTextView(R.id.tv_title_order_state).setTextColor(UIUtils.getColor(R.color.c_5B92FD));
        currentStateCode = orderStatus;
        // Status codes without a case change neither the state text nor the buttons, so they keep
        // what an earlier bind set.
        switch (orderStatus) {
            case 40:  //交易成功
                if (item.isShowReturnRequest) {
                    // With a refund request, 40 is reported as 400 in the button tag; likewise, 20
                    // becomes 200, and both 30 and 31 become 300.
                    currentStateCode = 400;
                    holder.getTextView(R.id.tv_title_order_state).setText("申请退款中");
                    setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                } else {
                    holder.getTextView(R.id.tv_title_order_state).setText("交易成功");
                    ArrayList<OrderGoodsBean> goods = item.goods;
                    // Buttons are set only when the order has exactly one goods entry. For any
                    // other count this branch leaves them as they were.
                    if (goods != null && goods.size() == 1) {
                        OrderGoodsBean goodsBean = goods.get(0);
                        if (goodsBean != null && goodsBean.canEvaluate) {
                            //显示写评价
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "立即评价", true, item.isPackagegoods());
                        } else if (goodsBean != null && goodsBean.canAddPic) {
                            //显示追加晒图
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "追加晒图", false, item.isPackagegoods());
                        } else {
                            //显示查看评价
                            setButtonText(holder, "联系卖家", false, "删除订单", false, "查看评价", false, item.isPackagegoods());
                        }
                    }
                }
                break;


            case 50: //交易完成
                holder.getTextView(R.id.tv_title_order_state).setText("交易完成");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", false, item.isPackagegoods());
                break;
            case 0: //交易关闭
                holder.getTextView(R.id.tv_title_order_state).setText("交易关闭");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, item.isPackagegoods());
                break;
            case 10: //待支付
                // Awaiting payment swaps the store-name header for the countdown block with its
                // tag and turns the state text orange.
                holder.getTextView(R.id.tv_title_draw_img).setVisibility(View.GONE);
                rl_blank.setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_title_blank_tag).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_title_order_state).setText("等待支付");
                holder.getTextView(R.id.tv_title_order_state).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_DE7755));
                // When the payment countdown ends, the listener asks the provider's owner to
                // refresh, so the row can be rebound with its new status.
                cv_blank.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView countdownView) {
                        if (mOnProviderRefreshListener != null) {
                            mOnProviderRefreshListener.onProviderRefresh();
                        }
                    }
                });

                // A diffTime of 0 is treated as expired: the "已过期" label shows and the countdown
                // block is hidden. Any other value starts the countdown, scaled by 1000 as a long.
                if (item.diffTime == 0L) {
                    cv_time_finish.setText("已过期");
                    cv_time_finish.setVisibility(View.VISIBLE);
                    rl_blank.setVisibility(View.GONE);
                } else {
                    cv_time_finish.setVisibility(View.GONE);
                    rl_blank.setVisibility(View.VISIBLE);
                    cv_blank.start(item.diffTime * 1000L);
                }
                setButtonText(holder, "", false, "联系卖家", false, "立即支付", true, item.isPackagegoods());
                break;
            case 11: //付款确认中
                holder.getTextView(R.id.tv_title_order_state).setText("付款确认中");
                holder.getTextView(R.id.tv_title_order_state).setTextColor(UIUtils.getColor(R.color.c_DE7755));
                setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                break;
            case 20: //待发货
                if (item.isShowReturnRequest) {
                    currentStateCode = 200;
                    holder.getTextView(R.id.tv_title_order_state).setText("申请退款中");
                    setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                } else {
                    // Only orderTeamType 1 (invite) and 2 (team formed) set text and buttons here;
                    // any other value leaves both unchanged.
                    if (item.isPinTuan) {
                        if (1 == item.orderTeamType) {
                            holder.getTextView(R.id.tv_title_order_state).setText("待分享");
                            setButtonText(holder, "", false, "联系卖家", false, "邀请好友", true, item.isPackagegoods());
                        }
                        if (2 == item.orderTeamType) {
                            holder.getTextView(R.id.tv_title_order_state).setText("已成团-等待发货");
                            setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                        }
                    } else {
                        holder.getTextView(R.id.tv_title_order_state).setText("等待发货");
                        setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }

                }

                break;
            case 30: //已发货
                if (item.isShowReturnRequest) {
                    currentStateCode = 300;
                    holder.getTextView(R.id.tv_title_order_state).setText("申请退款中");
                    // isShowShip decides whether a logistics button appears. When it is false,
                    // contacting the seller moves to the right-hand slot.
                    if (item.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }

                } else {
                    holder.getTextView(R.id.tv_title_order_state).setText("已发货");

                    if (item.isShowShip) {
                        setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货", true, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "联系卖家", false, "确认收货", true, item.isPackagegoods());
                    }

                }
                break;
            // Store pickup offers the same confirm-receipt action as a shipped order, but never a
            // logistics button.
            case 32: // 到服务站
                holder.getTextView(R.id.tv_title_order_state).setText("请到店消费");
                setButtonText(holder, "", false, "联系卖家", false, "确认收货",
                        true, item.isPackagegoods());
                break;
            case 31://服务站已到货/已收货
                if (item.isShowReturnRequest) {
                    currentStateCode = 300;
                    holder.getTextView(R.id.tv_title_order_state).setText("申请退款中");
                    if (item.isShowShip) {
                        setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                    } else {
                        setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                    }

                } else {
                    // isInstock 1 means the goods reached the service station: the seller contact
                    // moves to the left and no logistics button is offered. Any other value falls
                    // back to the isShowShip choice.
                    if (item.isInstock == 1) {
                        holder.getTextView(R.id.tv_title_order_state).setText("服务站已到货");
                        setButtonText(holder, "联系卖家", false, "", false, "确认收货",
                                true, item.isPackagegoods());
                    } else {
                        holder.getTextView(R.id.tv_title_order_state).setText("服务站已收货");
                        if (item.isShowShip) {
                            setButtonText(holder, "联系卖家", false, "查看物流", false, "确认收货",
                                    true, item.isPackagegoods());
                        } else {
                            setButtonText(holder, "", false, "联系卖家", false, "确认收货",
                                    true, item.isPackagegoods());
                        }
                    }
                }
                break;
            case 26: //退款确认中
                holder.getTextView(R.id.tv_title_order_state).setText("退款确认中");
                // This is the only status whose button contacts customer service rather than the
                // seller.
                setButtonText(holder, "", false, "", false, "联系客服", false, item.isPackagegoods());
                break;
            case 48: //卖家已拒绝
                holder.getTextView(R.id.tv_title_order_state).setText("卖家已拒绝");
                setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                break;
            case 47: //退款成功
                holder.getTextView(R.id.tv_title_order_state).setText("退款成功");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, item.isPackagegoods());
                break;
            case 49: //退款失败
                holder.getTextView(R.id.tv_title_order_state).setText("退款失败");
                setButtonText(holder, "", false, "联系卖家", false, "删除订单", true, item.isPackagegoods());
                break;

            case 43: //退款中
                holder.getTextView(R.id.tv_title_order_state).setText("退款中");
                holder.getTextView(R.id.tv_title_order_state).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_5B92FD));
                setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                break;
            case 51: //先行赔付处理中
                holder.getTextView(R.id.tv_title_order_state).setText("先行赔付处理中");
                setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                break;
            case 52: //已先行赔付
                holder.getTextView(R.id.tv_title_order_state).setText("好生活+已先行赔付");
                setButtonText(holder, "", false, "", false, "联系卖家", false, item.isPackagegoods());
                break;
            case 45: //请将商品退回
                holder.getTextView(R.id.tv_title_order_state).setText("请将商品退回");
                holder.getTextView(R.id.tv_title_order_state).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_5B92FD));
                setButtonText(holder, "", false, "联系卖家", false, "退货物流", false, item.isPackagegoods());
                break;
            case 46: //等待卖家收货
                holder.getTextView(R.id.tv_title_order_state).setText("等待卖家收货");
                setButtonText(holder, "", false, "联系卖家", false, "查看物流", false, item.isPackagegoods());
                break;
        }

        // All three buttons share one array, so a click handler can read the row position and the
        // possibly remapped state code from whichever button's tag was tapped.
        int[] tag = new int[]{position, currentStateCode};
        holder.getTextView(R.id.bt_order_right).setTag(tag);
        holder.getTextView(R.id.bt_order_right).setOnClickListener(onClickListener);

        holder.getTextView(R.id.bt_order_left).setTag(tag);
        holder.getTextView(R.id.bt_order_left).setOnClickListener(onClickListener);
        holder.getTextView(R.id.bt_order_middle).setTag(tag);
        holder.getTextView(R.id.bt_order_middle).setOnClickListener(onClickListener);
    }

    /**
     * 商品金额
     */
    public void setItemDesDateView(TextView itemDes, ArrayList<OrderGoodsBean> orderGoosBeans, String priceSum, String couponPrice, float transFee) {
        // Sums goodsNum over every entry; a null or empty list gives 0, so the text reads
        // "共计0件商品".
        int num = 0;
        if (orderGoosBeans != null && orderGoosBeans.size() > 0) {
            for (OrderGoodsBean orderGoodsBean : orderGoosBeans) {
                num += orderGoodsBean.goodsNum;
            }
        }

        List<SpanSetting> spannableList = new ArrayList<>();
        SpanSetting spannableSetting1 = new SpanSetting();
        spannableSetting1.setFontSize(13);
        spannableSetting1.setColor(itemDes.getContext().getResources().getColor(R.color.c_837E7E));
        spannableSetting1.setCharSequence("共计" + num + "件商品 合计:");
        spannableList.add(spannableSetting1);

        if (!TextUtils.isEmpty(priceSum)) {
            // The price is split at the dot so the yuan part shows at size 16 and the fraction at
            // size 12. For example, "128.50" gives "¥128" and ".50". "12." splits to one element,
            // so the fraction span is empty.
            if (priceSum.contains(".")) {
                String[] priceSumS = priceSum.split("\\.");
                SpanSetting spannableSetting2 = new SpanSetting();
                spannableSetting2.setFontSize(16);
                spannableSetting2.setColor(itemDes.getContext().getResources().getColor(R.color.c_473F3F));
                spannableSetting2.setCharSequence("¥" + priceSumS[0]);
                spannableList.add(spannableSetting2);

                SpanSetting spannableSetting3 = new SpanSetting();
                spannableSetting3.setFontSize(12);
                spannableSetting3.setColor(itemDes.getContext().getResources().getColor(R.color.c_473F3F));

                spannableSetting3.setCharSequence(priceSumS.length > 1 ? "." + priceSumS[1] : "");
                spannableList.add(spannableSetting3);
            } else {
                // A price without a dot is shown whole at size 13, not in the larger two-size
                // style.
                SpanSetting spannableSetting2 = new SpanSetting();
                spannableSetting2.setFontSize(13);
                spannableSetting2.setColor(itemDes.getContext().getResources().getColor(R.color.c_473F3F));
                spannableSetting2.setCharSequence("¥" + priceSum);
                spannableList.add(spannableSetting2);
            }
        }

        SpanSetting spannableSetting3 = new SpanSetting();
        spannableSetting3.setFontSize(13);
        spannableSetting3.setColor(itemDes.getContext().getResources().getColor(R.color.c_837E7E));
        // Builds the trailing note. With couponPrice "5.00" and transFee 8.0 the note is
        // "（含券¥5.00运费¥8.0）". With no coupon and no fee it is "（包邮）". The float prints with at
        // least one decimal, so a fee of 8 becomes "¥8.0".
        String text = "（";
        if (!TextUtils.isEmpty(couponPrice)) {
            text = "（含券¥" + couponPrice;
        }
        if (transFee > 0) {
            text = text + "运费¥" + transFee + "）";
        } else {
            text = text + "包邮）";
        }
        spannableSetting3.setCharSequence(text);
        spannableList.add(spannableSetting3);
        // The spans are applied in list order, so the count, price and note appear in the order
        // they were added.
        SpanTextUtils.setText(itemDes, spannableList);
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, final @NonNull CommodityOrderBean item, int position) {
        // Package orders hide the total line completely. For other orders a coupon is formatted
        // only when it is above 0, and otherwise an empty string is passed so the coupon part is
        // left out.
        if (item.isPackagegoods()) {
            holder.getTextView(R.id.tv_sum_des_infor).setVisibility(View.GONE);
        } else {
            setItemDesDateView(holder.getTextView(R.id.tv_sum_des_infor), item.goods, item.totalPriceShow, item.couponAmount > 0 ? OrderUtils.doubleToTowDecima(item.couponAmount) + "" : "", item.transfee);
        }

        //图片列表
        RelativeLayout mImgLayoyut = holder.getView(R.id.ll_sg_commodity_settement_imags);
        ArrayList<OrderGoodsBean> goodsInfoList = item.goods;
        // Only the first goods entry fills the title, specs, quantity, price and image, whatever
        // the list length. An empty or null list hides the whole image block.
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            ViewTools.VISIBLE(mImgLayoyut);
            Log.e("orderdev", "convert: " + holder.getTextView(R.id.tv_sg_title));
            holder.getTextView(R.id.tv_sg_title).setText(item.goods.get(0).goodsName + "");
            holder.getTextView(R.id.tv_sg_props).setText(getProps(item.goods.get(0)));
            // Package goods show the quantity as "数量：N" and hide the price; other orders show "XN"
            // and the price.
            holder.getTextView(R.id.tv_sg_num).setText(item.isPackagegoods() ? "数量：" + item.goods.get(0).goodsNum : "X" + item.goods.get(0).goodsNum + "");
            holder.getTextView(R.id.tv_sg_price).setText(item.goods.get(0).goodsPriceShow);
            holder.getTextView(R.id.tv_sg_price).setVisibility(item.isPackagegoods() ? View.GONE : View.VISIBLE);
            ((GoodsImageView) holder.getView(R.id.goodImg_rela))
                    .setImageUrl(!TextUtils.isEmpty(item.goods.get(0).picMap.middlePicUrl) ? item.goods.get(0).picMap.middlePicUrl : "").over();

        } else {
            ViewTools.GONE(mImgLayoyut);
        }

        // Runs after the goods area so the header, state label, buttons and button tags are set
        // last on every bind.
        setCellHolderSgView(holder, item, position);

        // The listener captures this bind's item, so a tap after rebinding reports the new order
        // rather than the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.itemClick(v, item);
            }
        });

    }

    /**
     * Sets labels and visibility for the three action buttons. An empty label hides its button. A
     * non-empty label forces the button VISIBLE unless the right-button text is "申请退款" and the
     * order is package goods; then the button keeps whatever visibility an earlier bind left on
     * this recycled view.
     */
    private void setButtonText(MultiItemViewHolder holder, String leftString, String midString, String text, boolean isPackagegoods) {
        RoundButton left_tv = holder.getView(R.id.bt_order_left);
        RoundButton bt_order_right = holder.getView(R.id.bt_order_right);
        RoundButton middle_tv = holder.getView(R.id.bt_order_middle);
        if (!TextUtils.isEmpty(text)) {
            // This check and the two below all test text, the right-hand label, not each button's
            // own label. So a "申请退款" right label on package goods leaves the visibility of all
            // three buttons unchanged.
            if (!"申请退款".equals(text) || !isPackagegoods) {
                bt_order_right.setVisibility(View.VISIBLE);
            }
            // The label is written even when the visibility is left unchanged, so a hidden button
            // can still hold new text.
            bt_order_right.setText(text);
        } else {
            bt_order_right.setVisibility(View.GONE);
        }

        // An empty or null label hides its button, whatever the package flag is.
        if (!TextUtils.isEmpty(midString)) {
            if (!"申请退款".equals(text) || !isPackagegoods) {
                middle_tv.setVisibility(View.VISIBLE);
            }
            middle_tv.setText(midString);

        } else {
            middle_tv.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(leftString)) {
            if (!"申请退款".equals(text) || !isPackagegoods) {
                left_tv.setVisibility(View.VISIBLE);
            }
            left_tv.setText(leftString);
        } else {
            left_tv.setVisibility(View.GONE);
        }

    }

}
