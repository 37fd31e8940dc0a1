/*
 * Shows one settlement row per store on the order settlement screen. An entry whose cart holds
 * more than one item gets a multi-goods layout, and any other entry gets a single-goods layout.
 * Callers load entries through add or clear and set the pricing context through setRelatStatus and
 * setComboSwitch. The binder reads those flags to pick the displayed price and deduction note for
 * single rows, and hands the same flags to a CommodityItemHAdapter for multi rows. Each row's
 * message box writes edits back into its bean through an MTextWatcher tied to the row position, so
 * the beans from getmList carry the notes the user typed.
 */
package com.solnovio.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.order.R;
import com.solnovio.order.bean.CommodityGoodsCartBean;
import com.solnovio.order.bean.CommoditySettlementBean;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.plank.router.service.ICommuneInfoService;

import java.util.ArrayList;
import java.util.List;

public class CommoditySettlementOrderAdapter extends AdvanceAdapter {

    /**
     * View type codes returned by getAdvanceViewType and tested again in
     * onCreateAdvanceViewHolder; the two values only need to differ from each other.
     */
    public static final int SINGLE_ITEM_TYPE = 0x1002;
    public static final int MULTI_ITEM_TYPE = 0x1003;
    /**
     * Owned by the adapter: add copies the caller's items into this list instead of keeping the
     * caller's list object.
     */
    private List<CommoditySettlementBean> mList = new ArrayList<>();
    private Context mContext;
    private boolean isopenvipbuy;
    private boolean isVipUser;
    private boolean istempVip;
    /**
     * Set only through setComboSwitch, which redraws at once; the other flags below are set
     * through setRelatStatus, which does not redraw.
     */
    private boolean isSwitch;
    /**
     * For member or temporary-member users, -1 is the only value at which isSwitch decides whether
     * the deduction note or the non-member price is shown; any other value always shows the note.
     */
    private double currentTotleCredits;
    /**
     * Combined with a store's orgShipfreeStoreFlag of 1, this turns a positive express fee into
     * the free label.
     */
    private boolean needCommunityFreePostage;

    /**
     * The context is checked before store navigation and passed to every nested
     * CommodityItemHAdapter.
     */
    public CommoditySettlementOrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces all entries with the given items and redraws every row.
     */
    public void add(List<CommoditySettlementBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getAdvanceCount() {
        // One row per store entry; no header or footer rows are counted here.
        return mList.size();
    }

    @Override
    public int getAdvanceViewType(int position) {
        // Cart size 0 or 1 gives the single layout, and the single binder then reads
        // goodsCartList.get(0), so every entry needs a non-null cart list with at least one item.
        CommoditySettlementBean commoditySettlementBean = mList.get(position);
        if (commoditySettlementBean.goodsCartList.size()>1){
            return MULTI_ITEM_TYPE;
        }else {
            return SINGLE_ITEM_TYPE;
        }
    }

    /**
     * Returns the live backing list rather than a copy, so callers see the messages written by the
     * text watchers and any change they make affects the rows.
     */
    public List<CommoditySettlementBean> getmList() {
        return mList;
    }

    @Override
    protected void onBindAdvanceViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The single branch reads only cart index 0, while the multi branch passes the whole cart
        // list to a nested adapter.
        final CommoditySettlementBean commoditySettlementBean = getmList().get(position);
        if (holder instanceof CellHolder) {
            final CellHolder cellHolder = (CellHolder) holder;
            cellHolder.iv_sg_commodity_settement_title_tag.setText(commoditySettlementBean.store != null ? commoditySettlementBean.store.storeName : "");
            // The position is stored as a string tag and parsed back when clicked, so the store id
            // is looked up in the list at click time instead of being captured during binding.
            cellHolder.ll_store_name_sg.setTag("" + position);
            cellHolder.ll_store_name_sg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int parseInt = Integer.parseInt(v.getTag().toString());
                    // Store navigation runs only when the adapter was created with an Activity
                    // context; with any other context the click does nothing.
                    if (mContext instanceof Activity) {
                        RouterCommune.jumpShopStore(String.valueOf(getmList().get(parseInt).store.storeId)).navigation();
                    }
                }
            });
            // Tapping the image area opens details for the first cart item, and only when the
            // router returns a community info service.
            cellHolder.ll_sg_commodity_settement_imags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICommuneInfoService jumpCommunity = RouterCommune.getCommuneInfoService();
                    if (jumpCommunity != null) {
                        jumpCommunity.jumpGoodsDetails(commoditySettlementBean.goodsCartList.get(0).goods.vipGoodsUrl,commoditySettlementBean.goodsCartList.get(0).goods.goodsId);
                    }
                }
            });
            // Both branches leave the title visible, so an empty free-postage text blanks the
            // label instead of collapsing it and the row height stays the same.
            if (TextUtils.isEmpty(commoditySettlementBean.goodsFreePostShow)) {
                cellHolder.iv_sg_commodity_settement_title.setVisibility(View.VISIBLE);
                cellHolder.iv_sg_commodity_settement_title.setText("");
            } else {
                cellHolder.iv_sg_commodity_settement_title.setVisibility(View.VISIBLE);
                cellHolder.iv_sg_commodity_settement_title.setText(commoditySettlementBean.goodsFreePostShow);
            }
            // When the goods is not in stock, the stock label is hidden and the title may use two
            // lines; when it is in stock, the title gets one line beside the label.
            if (!commoditySettlementBean.goodsCartList.get(0).goods.isInstock()) {
                cellHolder.tv_sg_instock.setVisibility(View.GONE);
                cellHolder.tv_sg_title.setMaxLines(2);
            }else {
                cellHolder.tv_sg_instock.setVisibility(View.VISIBLE);
                cellHolder.tv_sg_title.setMaxLines(1);
            }
            // Shows the count of the first cart item only, which is the only item a single row
            // holds.
            cellHolder.tv_sg_num.setText("共" + commoditySettlementBean.goodsCartList.get(0).goodsCount + "件");
            cellHolder.tvOldSgPrice.setText("¥" + commoditySettlementBean.goodsCartList.get(0).goodsPrice);
            // 中划线
            cellHolder.tvOldSgPrice.getPaint().setFlags(cellHolder.tvOldSgPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Starts from the cart price; the branches below may replace it with a member price or
            // with the non-member price before it is formatted.
            double itemGoodsPrice = commoditySettlementBean.goodsCartList.get(0).goodsPrice;
            // Deduction notes apply only when member buying is open and the goods is flagged as
            // member goods; otherwise the note is hidden and the cart price stays.
            if (isopenvipbuy && commoditySettlementBean.goodsCartList.get(0).goods.isVipGoods()) {
                // The cart's own deduct amount is used unless a matching inventory spec below
                // recomputes it.
                double vipDeductionAmount_temp = commoditySettlementBean.goodsCartList.get(0).vipDeductAmount;
                // Goods without inventory specs keep the cart deduction and can only switch to the
                // goods-level member price.
                if (commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs == null || commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.size() == 0) {
                    if (!isVipUser && isSwitch) {
                        // 不是通用规格且不是会员，展示会员价
                        itemGoodsPrice = commoditySettlementBean.goodsCartList.get(0).goods.vipPriceShow;
                    }
                } else {
                    // Scans every spec for the cart's spec id; if several match the last one wins,
                    // and if none match the cart values stay. Worked case: price "30.00", vipPrice
                    // "25.50", count 2 gives a deduction of (30.00 - 25.50) * 2 = 9.0. Spec prices
                    // are strings, so a non-numeric value throws NumberFormatException here.
                    for (int i = 0; i < commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.size(); i++) {
                        if (commoditySettlementBean.goodsCartList.get(0).goodsSpecPropertyId.equals(commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.get(i).id)) {
                            vipDeductionAmount_temp = (Double.parseDouble(commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.get(i).price) - Double.parseDouble(commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.get(i).vipPrice)) * commoditySettlementBean.goodsCartList.get(0).goodsCount;
                            if (!isVipUser && isSwitch) {
                                // 是通用规格不是会员，展示会员价
                                itemGoodsPrice = Double.parseDouble(commoditySettlementBean.goodsCartList.get(0).goods.inventorySpecs.get(i).vipPrice);
                            }
                        }
                    }
                }
                // 非会员抵扣总金额
                double vipDeductionAmount = vipDeductionAmount_temp;
                // Member and temporary-member users share one branch; every other user goes to the
                // isSwitch-only branch below.
                if (isVipUser || istempVip) {
                    // Example: member, credits -1, isSwitch false gives the non-member price with
                    // no note; the same user with credits 0 shows the note whatever isSwitch is.
                    if (currentTotleCredits == -1) {
                        if (isSwitch) {
                            cellHolder.tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                            cellHolder.tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductionAmount) + ")");
                        } else {
                            // 未开启抵扣，展示非会员价
                            itemGoodsPrice = commoditySettlementBean.goodsCartList.get(0).noVipPrice;
                            cellHolder.tv_sg_vipdeductPrice.setVisibility(View.GONE);
                        }
                    } else {
                        // Any credit value other than -1 shows the deduction note even when
                        // isSwitch is off.
                        cellHolder.tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                        cellHolder.tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductionAmount) + ")");
                    }
                } else {
                    // For non-members the note follows isSwitch alone, and the price may already
                    // have been swapped to the member price above.
                    if (isSwitch) {
                        //不是会员
                        cellHolder.tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                        cellHolder.tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductionAmount) + ")");
                    } else {
                        cellHolder.tv_sg_vipdeductPrice.setVisibility(View.GONE);
                    }
                }
            } else {
                cellHolder.tv_sg_vipdeductPrice.setVisibility(View.GONE);
            }
            // Only this line writes the current price, after every branch above has settled
            // itemGoodsPrice.
            cellHolder.tv_sg_price.setText(OrderUtils.floatToTowDecima(itemGoodsPrice));
            cellHolder.tv_sg_title.setText(commoditySettlementBean.goodsCartList.get(0).goods.name);
            // The spec line collapses when the spec text is null or empty, so rows without specs
            // lose that space.
            if (TextUtils.isEmpty(commoditySettlementBean.goodsCartList.get(0).goodsSpecInfo)) {
                cellHolder.tv_sg_props.setVisibility(View.GONE);
            } else {
                cellHolder.tv_sg_props.setVisibility(View.VISIBLE);
                cellHolder.tv_sg_props.setText(commoditySettlementBean.goodsCartList.get(0).goodsSpecInfo);
            }
            // Tags hold the position as an Integer here, unlike the string tag used on the store
            // name layout.
            cellHolder.ll_commodity_settement_pay.setTag(position);
            cellHolder.et_sg_commodity_settement_message.setTag(position);
            // The keyboard for the message field is hidden on every bind of a single row.
            KeyBoardUtils.hiddenSoftInput(cellHolder.et_sg_commodity_settement_message);
            // goods.mainPhoto must be non-null; a null or empty small picture URL becomes an empty
            // string before loading.
            cellHolder.goodImg
                    .setImageUrl(TextUtils.isEmpty(commoditySettlementBean.goodsCartList.get(0).goods.mainPhoto.smallPicUrl) ? "" :
                            commoditySettlementBean.goodsCartList.get(0).goods.mainPhoto.smallPicUrl)
                    .over();
            // The previous watcher still points at the position this holder was last bound to.
            // Removing it before setText keeps the restored text from being written into that
            // other entry's message.
            if (cellHolder.messageWatcher != null) {
                cellHolder.et_sg_commodity_settement_message.removeTextChangedListener(cellHolder.messageWatcher);
            }
            // A null message shows as empty without writing anything back, because no watcher is
            // attached yet.
            if (commoditySettlementBean.message != null) {
                cellHolder.et_sg_commodity_settement_message.setText(commoditySettlementBean.message);
            } else {
                cellHolder.et_sg_commodity_settement_message.setText("");
            }

            // deliveryType 1 is self pickup at a service station with a fixed ¥0.00 fee; every
            // other value is treated as express delivery.
            if (commoditySettlementBean.deliveryType == 1) {
                cellHolder.tv_commodity_settement_pay_way.setText("服务站自取");
                cellHolder.tv_commodity_settement_pay_cost.setText("¥0.00");
            } else {
                cellHolder.tv_commodity_settement_pay_way.setText("快递配送");
                // Example: transfee 8, takeWay 0, orgShipfreeStoreFlag 1 and
                // needCommunityFreePostage true shows the free label; with
                // needCommunityFreePostage false it shows ¥ plus the formatted 8. A zero fee or
                // takeWay 1 shows free.
                if (commoditySettlementBean.transfee > 0 && commoditySettlementBean.takeWay != 1) {
                    // 商品是社区包邮
                    if (commoditySettlementBean.orgShipfreeStoreFlag == 1 && needCommunityFreePostage) {
                        cellHolder.tv_commodity_settement_pay_cost.setText("免费");
                    } else {
                        cellHolder.tv_commodity_settement_pay_cost.setText("¥" + OrderUtils.floatToTowDecima(commoditySettlementBean.transfee));
                    }
                } else {
                    cellHolder.tv_commodity_settement_pay_cost.setText("免费");
                }
            }
            // Attached only after the message text has been restored, so from here on edits update
            // the entry at this bind's position.
            cellHolder.messageWatcher = new MTextWatcher(position);
            cellHolder.et_sg_commodity_settement_message.addTextChangedListener(cellHolder.messageWatcher);
            // The store total is concatenated as the raw field value, not run through
            // floatToTowDecima like the other amounts.
            cellHolder.tv_commodity_settement_pay_total.setText("¥" + commoditySettlementBean.goodsAmountTotal);
        } else {
            // Any holder that is not a CellHolder is cast to the multi type, which matches the two
            // layouts onCreateAdvanceViewHolder can create.
            CellHolderMulti cellHolderMulti = (CellHolderMulti) holder;
            cellHolderMulti.iv_commodity_settement_title_tag.setText(commoditySettlementBean.store != null ? commoditySettlementBean.store.storeName : "");
            cellHolderMulti.ll_store_name_multi.setTag("" + position);
            cellHolderMulti.ll_store_name_multi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int parseInt = Integer.parseInt(v.getTag().toString());
                    if (mContext instanceof Activity) {
                        RouterCommune.jumpShopStore(String.valueOf(getmList().get(parseInt).store.storeId)).navigation();
                    }
                }
            });
            if (TextUtils.isEmpty(commoditySettlementBean.goodsFreePostShow)) {
                cellHolderMulti.iv_commodity_settement_title.setVisibility(View.VISIBLE);
                cellHolderMulti.iv_commodity_settement_title.setText("");
            } else {
                cellHolderMulti.iv_commodity_settement_title.setVisibility(View.VISIBLE);
                cellHolderMulti.iv_commodity_settement_title.setText(commoditySettlementBean.goodsFreePostShow);
            }
            cellHolderMulti.et_commodity_settement_message.setTag(position);
            // Same watcher swap as in the single branch, so restoring this entry's message cannot
            // overwrite the previously bound entry.
            if (cellHolderMulti.messageWatcher != null) {
                cellHolderMulti.et_commodity_settement_message.removeTextChangedListener(cellHolderMulti.messageWatcher);
            }
            if (commoditySettlementBean.message != null) {
                cellHolderMulti.et_commodity_settement_message.setText(commoditySettlementBean.message);
            } else {
                cellHolderMulti.et_commodity_settement_message.setText("");
            }

            if (commoditySettlementBean.deliveryType == 1) {
                cellHolderMulti.tv_commodity_settement_pay_way.setText("服务站自取");
                cellHolderMulti.tv_commodity_settement_pay_cost.setText("¥0.00");
            } else {
                cellHolderMulti.tv_commodity_settement_pay_way.setText("快递配送");
                if (commoditySettlementBean.transfee > 0 && commoditySettlementBean.takeWay != 1) {
                    // 商品是社区包邮
                    if (commoditySettlementBean.orgShipfreeStoreFlag == 1 && needCommunityFreePostage) {
                        cellHolderMulti.tv_commodity_settement_pay_cost.setText("免费");
                    } else {
                        cellHolderMulti.tv_commodity_settement_pay_cost.setText("¥" + OrderUtils.floatToTowDecima(commoditySettlementBean.transfee));
                    }
                } else {
                    cellHolderMulti.tv_commodity_settement_pay_cost.setText("免费");
                }
            }
            cellHolderMulti.messageWatcher = new MTextWatcher(position);
            cellHolderMulti.et_commodity_settement_message.addTextChangedListener(cellHolderMulti.messageWatcher);
            // A new nested adapter is created on every bind with a snapshot of the current flags,
            // so later flag changes appear only after this row is bound again.
            CommodityItemHAdapter adapter = new CommodityItemHAdapter(mContext, isVipUser, istempVip, isopenvipbuy, isSwitch, currentTotleCredits);
            adapter.setData(commoditySettlementBean.goodsCartList);
            cellHolderMulti.gv_commodity_settement_imag.setAdapter(adapter);
            cellHolderMulti.tv_commodity_settement_pay_total.setText("¥" + commoditySettlementBean.goodsAmountTotal);
        }
    }

    /**
     * Each instance keeps the position of one bind; the holder replaces it on every rebind so only
     * one watcher is live per field.
     */
    class MTextWatcher implements TextWatcher {
        private final int pos;

        public MTextWatcher(int position) {
            this.pos = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The bounds check skips writes for a position the list no longer holds, for example a
            // watcher firing at position 3 after add loaded only two entries.
            if (getmList().size() > pos) {
                getmList().get(pos).message = s.toString();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout and is attached to the parent later, as false is
        // passed for attachToRoot.
        if (viewType == MULTI_ITEM_TYPE){
            return new CellHolderMulti( LayoutInflater.from(parent.getContext()).inflate(R.layout.order_activity_commodity_settement_multi_item, parent, false) );
        }else {
            return new CellHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.order_activity_commodity_settement_item, parent, false) );
        }
    }

    /**
     * Redraws every row because the flag changes both the displayed price and the deduction note.
     */
    public void setComboSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
        notifyDataSetChanged();
    }

    /**
     * Stores the flags without redrawing; they take effect on the next bind, so calling this
     * before add or setComboSwitch lets the following redraw use them.
     */
    public void setRelatStatus(boolean isopenvipbuy, boolean isVipUser, boolean istempVip, boolean needCommunityFreePostage, double currentTotleCredits) {
        this.isopenvipbuy = isopenvipbuy;
        this.isVipUser = isVipUser;
        this.istempVip = istempVip;
        this.needCommunityFreePostage = needCommunityFreePostage;
        this.currentTotleCredits = currentTotleCredits;
    }

    /**
     * Caches the single-row views; messageWatcher records the watcher currently on the message
     * field so the next bind can remove it.
     */
    private class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final GoodsImageView goodImg;
        public final TextView tv_sg_title;
        public final TextView tv_sg_instock;
        public final TextView tv_sg_price;
        public final TextView tv_sg_num;
        public final TextView iv_sg_commodity_settement_title;
        public final TextView iv_sg_commodity_settement_title_tag;
        public final TextView tvOldSgPrice;
        public final TextView tv_sg_vipdeductPrice;
        public final RelativeLayout ll_commodity_settement_pay;
        public final RelativeLayout ll_sg_commodity_settement_imags;
        public final TextView tv_commodity_settement_pay_way;
        public final EditText et_sg_commodity_settement_message;
        private final TextView tv_commodity_settement_pay_cost;
        private final TextView tv_commodity_settement_pay_total;
        public final LinearLayout ll_store_name_sg;
        private final TextView tv_sg_props;
        private MTextWatcher messageWatcher;

        public CellHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Every view is looked up once when the holder is created and reused across rebinds.
            goodImg = itemView.findViewById(R.id.goodImg_rela);
            iv_sg_commodity_settement_title_tag = itemView.findViewById(R.id.iv_sg_commodity_settement_title_tag);
            iv_sg_commodity_settement_title = itemView.findViewById(R.id.iv_sg_commodity_settement_title);
            tv_sg_title = itemView.findViewById(R.id.tv_sg_title);
            tv_sg_instock = itemView.findViewById(R.id.tv_sg_instock);
            tv_sg_price = itemView.findViewById(R.id.tv_sg_price);
            tv_sg_num = itemView.findViewById(R.id.tv_sg_num);
            tvOldSgPrice = itemView.findViewById(R.id.tv_old_sg_price);
            tv_sg_vipdeductPrice = itemView.findViewById(R.id.tv_sg_vipdeductPrice);
            ll_commodity_settement_pay = itemView.findViewById(R.id.ll_commodity_settement_pay);
            ll_sg_commodity_settement_imags = itemView.findViewById(R.id.ll_sg_commodity_settement_imags);
            tv_commodity_settement_pay_way=itemView.findViewById(R.id.tv_commodity_settement_pay_way);
            et_sg_commodity_settement_message=itemView.findViewById(R.id.et_sg_commodity_settement_message);
            tv_commodity_settement_pay_cost=itemView.findViewById(R.id.tv_commodity_settement_pay_cost);
            tv_commodity_settement_pay_total=itemView.findViewById(R.id.tv_commodity_settement_pay_total);
            ll_store_name_sg = itemView.findViewById(R.id.ll_store_name_sg);
            tv_sg_props = itemView.findViewById(R.id.tv_sg_props);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Caches the multi-row views plus the watcher on its message field, which the binder swaps on
     * every bind.
     */
    private class CellHolderMulti extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView iv_commodity_settement_title_tag;
        public final TextView iv_commodity_settement_title;
        public final TextView tv_commodity_settement_pay_way;
        public final TextView et_commodity_settement_message;
        private final TextView tv_commodity_settement_pay_cost;
        private final TextView tv_commodity_settement_pay_total;
        public final LinearLayout ll_store_name_multi;
        public final ListView gv_commodity_settement_imag;
        private MTextWatcher messageWatcher;

        public CellHolderMulti(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iv_commodity_settement_title_tag = itemView.findViewById(R.id.iv_commodity_settement_title_tag);
            iv_commodity_settement_title = itemView.findViewById(R.id.iv_commodity_settement_title);
            tv_commodity_settement_pay_way=itemView.findViewById(R.id.tv_commodity_settement_pay_way);
            et_commodity_settement_message=itemView.findViewById(R.id.et_commodity_settement_message);
            tv_commodity_settement_pay_cost=itemView.findViewById(R.id.tv_commodity_settement_pay_cost);
            tv_commodity_settement_pay_total = itemView.findViewById(R.id.tv_commodity_settement_pay_total);
            ll_store_name_multi = itemView.findViewById(R.id.ll_store_name_multi);
            // The nested list shows the cart items only; the row's store link and message field
            // keep their own handling.
            gv_commodity_settement_imag=itemView.findViewById(R.id.gv_commodity_settement_imag);
            //禁止触摸，所以把单个item点击事件移除
            gv_commodity_settement_imag.setPressed(false);
            gv_commodity_settement_imag.setEnabled(false);
            gv_commodity_settement_imag.setClickable(false);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
