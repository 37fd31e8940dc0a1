/*
 * List adapter that shows each cart line's goods name, spec text, count, struck-through cart
 * price, the price to show and, for VIP goods, a deduction note. The constructor's flags and
 * credit total decide which price and note appear. setData supplies the rows without refreshing,
 * so callers refresh after it. Tapping a row's image area asks the router service, if there is
 * one, to open that goods' details.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.order.R;
import com.solnovio.order.bean.CommodityGoodsCartBean;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.plank.router.service.ICommuneInfoService;

import java.util.List;

public class CommodityItemHAdapter extends BaseAdapter {

    /**
     * These flags are fixed for the adapter's whole life. A change in membership or switch state
     * needs a new adapter.
     */
    public CommodityItemHAdapter(Context context, boolean isVipUser,boolean istempVip,boolean isopenvipbuy,boolean isSwitch,double currentTotleCredits) {
        this.context = context;
        this.isVipUser = isVipUser;
        this.istempVip = istempVip;
        this.isopenvipbuy = isopenvipbuy;
        this.isSwitch = isSwitch;
        this.currentTotleCredits = currentTotleCredits;
    }

    private Context context;
    private List<CommodityGoodsCartBean.GoodsCart> goodses;
    private int seletedId = -1;

    private boolean isVipUser;// 是否是付费会员
    private boolean istempVip;//是否是临时会员
    private boolean isopenvipbuy;// 是否开始vip购买功能
    private boolean isSwitch;// 是否开启vip价格切换功能
    private double currentTotleCredits; // 用户积分信息

    @Override
    public int getCount() {
        return goodses == null ? 0 : goodses.size();
    }

    @Override
    public Object getItem(int arg0) {
        return goodses.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // Inflates only when no recycled view is passed in. Child views are looked up again on
        // every bind.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.order_activity_commodity_item_view, arg2, false);
        }

        GoodsImageView goodsImg = view.findViewById(R.id.goodImg_rela);
        TextView tv_sg_title = view.findViewById(R.id.tv_sg_title);
        tv_sg_title.setText(goodses.get(position).goods.name);
        TextView tv_sg_props = view.findViewById(R.id.tv_sg_props);

        if (TextUtils.isEmpty(goodses.get(position).goodsSpecInfo)) {
            tv_sg_props.setVisibility(View.GONE);
        } else {
            tv_sg_props.setVisibility(View.VISIBLE);
            tv_sg_props.setText(goodses.get(position).goodsSpecInfo);
        }

        TextView tv_sg_instock = view.findViewById(R.id.tv_sg_instock);
        // When the in-stock label shows, the title is limited to one line; otherwise it gets two.
        if(goodses.get(position).goods.isInstock()) {
            tv_sg_instock.setVisibility(View.VISIBLE);
            tv_sg_title.setMaxLines(1);
        } else {
            tv_sg_instock.setVisibility(View.GONE);
            tv_sg_title.setMaxLines(2);
        }

        TextView tv_sg_num = view.findViewById(R.id.tv_sg_num);
        tv_sg_num.setText("共"+goodses.get(position).goodsCount + "件");

        TextView tv_sg_price = view.findViewById(R.id.tv_sg_price);
        TextView tv_sg_vipdeductPrice = view.findViewById(R.id.tv_sg_vipdeductPrice);
        TextView tv_old_sg_price = view.findViewById(R.id.tv_old_sg_price);
        tv_old_sg_price.setText("¥"+ goodses.get(position).goodsPrice);
        // ORs in the strike-through flag so the paint's existing flags are kept.
        tv_old_sg_price.getPaint().setFlags(tv_old_sg_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Starts from the cart price. The VIP branches below may replace it with a VIP or non-VIP
        // price before it is shown.
        double goodsPrice = goodses.get(position).goodsPrice;

        if (isopenvipbuy && goodses.get(position).goods.isVipGoods()) {//可以购买vip商品
            double vipDeductAmount = goodses.get(position).vipDeductAmount;
            // Goods with specs take the deduction from the spec whose id equals the cart's spec
            // id. For example, price "100" and vipPrice "80" give 20. If several specs match, the
            // last one wins; if none match, the cart's vipDeductAmount stays.
            if (goodses.get(position).goods.inventorySpecs!=null&& goodses.get(position).goods.inventorySpecs.size()!=0) {//有属性的商品

                for (int i = 0; i < goodses.get(position).goods.inventorySpecs.size(); i++) {
                    if (goodses.get(position).goodsSpecPropertyId.equals(goodses.get(position).goods.inventorySpecs.get(i).id)) {
                        vipDeductAmount = Double.parseDouble(goodses.get(position).goods.inventorySpecs.get(i).price) - Double.parseDouble(goodses.get(position).goods.inventorySpecs.get(i).vipPrice);
                        if (!isVipUser && isSwitch) {//不是会员，并且价格切换功能开启，展示的为会员价
                            goodsPrice = Double.parseDouble(goodses.get(position).goods.inventorySpecs.get(i).vipPrice);
                        }

                    }
                }
            } else {//没有属性的商品

                if (!isVipUser && isSwitch) {//不是会员，并且价格切换功能开启，展示的为会员价
                    // Goods without specs keep the cart's vipDeductAmount and only swap the shown
                    // price.
                    goodsPrice = goodses.get(position).goods.vipPriceShow;
                }
            }

            // Non-members see the note only when the switch is on, which is the same case where
            // the VIP price was shown above.
            if (!isVipUser && !istempVip) {//非付费会员(非付费会员，非临时会员)
                if (isSwitch) {
                    tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                    tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductAmount) + ")");
                } else {
                    tv_sg_vipdeductPrice.setVisibility(View.GONE);
                }
            } else {//付费会员或临时会员
                if (currentTotleCredits == -1) {// 积分信息获失败
                    if (isSwitch) {
                        tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                        tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductAmount) + ")");
                    } else {
                        // With credits unknown and the switch off, a paid or temporary member sees
                        // the non-VIP price and no note.
                        goodsPrice = goodses.get(position).noVipPrice;
                        tv_sg_vipdeductPrice.setVisibility(View.GONE);
                    }
                } else {
                    // 积分信息获取正常，可以展示积分抵扣，如果是正常的vip会员价，无需处于isSwitch关闭状态

                    tv_sg_vipdeductPrice.setVisibility(View.VISIBLE);
                    tv_sg_vipdeductPrice.setText("(粮票抵¥" + OrderUtils.floatToTowDecima(vipDeductAmount) + ")");
                }
            }

        } else {
            // Non-VIP goods, or any goods while VIP buying is off, keep the cart price and hide
            // the note.
            tv_sg_vipdeductPrice.setVisibility(View.GONE);
        }

        // Formatted with the same helper as the deduction note.
        tv_sg_price.setText(OrderUtils.floatToTowDecima(goodsPrice));

        // isEmpty also covers null, so a missing URL reaches the image view as an empty string.
        String urlPic = TextUtils.isEmpty(goodses.get(position).goods.mainPhoto.middlePicUrl)?"":goodses.get(position).goods.mainPhoto.middlePicUrl;
        goodsImg.setImageUrl(urlPic).over();

        RelativeLayout imgRela = view.findViewById(R.id.ll_sg_commodity_settement_imags);
        imgRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调起商品详情
                ICommuneInfoService iCommuneInfoService = RouterCommune.getCommuneInfoService();
                // Without a router service, the tap does nothing.
                if(iCommuneInfoService!=null){
                    iCommuneInfoService.jumpGoodsDetails(goodses.get(position).goods.vipGoodsUrl, goodses.get(position).goods.goodsId);
                }
            }
        });

        return view;
    }

    /**
     * Stores the given list itself, and getCount treats null as zero rows. Callers must call
     * notifyDataSetChanged themselves.
     */
    public void setData(List<CommodityGoodsCartBean.GoodsCart> goodses) {
        this.goodses = goodses;
    }


}
