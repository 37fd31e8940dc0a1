/*
 * Binds a list of OrderGoodsBean items into rows inflated from order_activity_commodity_item_view,
 * one goods item per row, and reuses recycled rows. setData only swaps the list reference and
 * isPackagegoods only flips a flag; neither refreshes the view, so both must come before the
 * adapter is attached or be followed by notifyDataSetChanged. The package flag switches a row to a
 * count-only form: it hides the price and the deduction text and changes the count label.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.order.R;
import com.solnovio.order.bean.OrderGoodsBean;

import java.util.List;

/**
 * The goods of an order: picture, name, specification, price and count, one row each.
 */
public class Gv_Order_list_Imags_Adapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference as given; null until setData, and then getCount reports 0, so the list
     * never calls getItem or getView.
     */
    private List<OrderGoodsBean> goodses;
    /**
     * False by default, which shows the price and the X-style count.
     */
    private boolean packagegoods;

    public Gv_Order_list_Imags_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return goodses == null ? 0 : goodses.size();
    }

    public List<OrderGoodsBean> getData() {
        return goodses;
    }

    @Override
    public Object getItem(int position) {
        return goodses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_activity_commodity_item_view, parent, false);
        }
        OrderGoodsBean goodsBean = goodses.get(position);
        GoodsImageView goodsImg = convertView.findViewById(R.id.goodImg_rela);
        ImageView givYiguoqi = convertView.findViewById(R.id.giv_yiguoqi);
        View viewYiguoqi = convertView.findViewById(R.id.view_yiguoqi);
        // Both yiguoqi views follow the same flag on every bind, so a recycled row always has them
        // reset.
        givYiguoqi.setVisibility(goodsBean.isYiGuoQi() ? View.VISIBLE : View.GONE);
        viewYiguoqi.setVisibility(goodsBean.isYiGuoQi() ? View.VISIBLE : View.GONE);
        TextView tvTitle = convertView.findViewById(R.id.tv_sg_title);
        // Falls back to goodsName when name is null or empty.
        tvTitle.setText(TextUtils.isEmpty(goodsBean.name) ? goodsBean.goodsName : goodsBean.name);
        TextView tvProps = convertView.findViewById(R.id.tv_sg_props);
        tvProps.setText(goodsBean.goodsSpecInfo);
        tvProps.setVisibility(TextUtils.isEmpty(goodsBean.goodsSpecInfo) ? View.GONE : View.VISIBLE);
        TextView tvNum = convertView.findViewById(R.id.tv_sg_num);
        // For goodsNum 3 this gives "X3" normally and "数量：3" in package mode.
        tvNum.setText(packagegoods ? "数量：" + goodsBean.goodsNum : "X" + goodsBean.goodsNum);
        TextView tvPrice = convertView.findViewById(R.id.tv_sg_price);
        tvPrice.setText(UIUtils.getString(R.string.soon_money) + goodsBean.price);
        tvPrice.setVisibility(packagegoods ? View.GONE : View.VISIBLE);
        TextView vipDeductPrice = convertView.findViewById(R.id.tv_sg_vipdeductPrice);
        // Both conditions are checked again on every bind, so a recycled row that showed a
        // deduction hides it again.
        if (goodsBean.isVipGoods() && !packagegoods) {
            vipDeductPrice.setText("（粮票抵\u00a5" + goodsBean.vipDeductAmount + "）");
            vipDeductPrice.setVisibility(View.VISIBLE);
        } else {
            vipDeductPrice.setVisibility(View.GONE);
        }
        // A null or empty picUrl is passed on as an empty string, never as null.
        goodsImg.setImageUrl(TextUtils.isEmpty(goodsBean.picUrl) ? "" : goodsBean.picUrl).setZeroGoods(goodsBean.isZeroGood()).over();
        RoundButton rbPackageTopLabel = convertView.findViewById(R.id.rbPackageTopLabel);
        // The package label is hidden on every row this adapter binds.
        ViewTools.GONE(rbPackageTopLabel);
        return convertView;
    }

    public void setData(List<OrderGoodsBean> goods) {
        this.goodses = goods;
    }

    public void isPackagegoods(boolean packageGoods) {
        packagegoods = packageGoods;
    }
}
