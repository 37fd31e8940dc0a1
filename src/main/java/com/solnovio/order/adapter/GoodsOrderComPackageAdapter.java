/*
 * Lists the goods of an order, one row per OrderGoodsBean, showing name, quantity, price, an
 * optional VIP deduction, an expired overlay and the product image. The caller supplies rows
 * through setData and picks package mode through isPackagegoods. Neither call refreshes the list,
 * so notifyDataSetChanged is needed afterwards once the adapter is attached. In package mode the
 * quantity gets a text label, and both the price and the VIP deduction are hidden.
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

/**套装商品列表*/
public class GoodsOrderComPackageAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGoodsBean> goodses;
    private boolean packagegoods;

    public GoodsOrderComPackageAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // Reports zero rows until setData has been given a non-null list.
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
        // Every row has id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, which is why each view below is set on both branches rather than only
        // when it is shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_activity_commodity_item_view, parent, false);
        }
        OrderGoodsBean goodsBean = goodses.get(position);

        RoundButton rbPackageTopLabel = (RoundButton) convertView.findViewById(R.id.rbPackageTopLabel);
        GoodsImageView giv_sg_img = (GoodsImageView) convertView.findViewById(R.id.goodImg_rela);
        ImageView giv_yiguoqi = (ImageView) convertView.findViewById(R.id.giv_yiguoqi);
        View view_yiguoqi = convertView.findViewById(R.id.view_yiguoqi);
        // The expired badge and its overlay view are shown or hidden together by isYiGuoQi.
        giv_yiguoqi.setVisibility(goodsBean.isYiGuoQi() ? View.VISIBLE : View.GONE);
        view_yiguoqi.setVisibility(goodsBean.isYiGuoQi() ? View.VISIBLE : View.GONE);
        TextView tv_sg_title = (TextView) convertView.findViewById(R.id.tv_sg_title);
        tv_sg_title.setText(goodsBean.name);
        TextView tv_sg_num = (TextView) convertView.findViewById(R.id.tv_sg_num);
        // A quantity of 3 reads 数量：3 in package mode and X3 otherwise.
        tv_sg_num.setText(packagegoods ? "数量：" + goodsBean.goodsNum : "X" + goodsBean.goodsNum + "");
        TextView tv_sg_price = (TextView) convertView.findViewById(R.id.tv_sg_price);
        tv_sg_price.setText(UIUtils.getString(R.string.soon_money) + goodsBean.price);
        tv_sg_price.setVisibility(packagegoods ? View.GONE : View.VISIBLE);
        TextView vipDeductPrice = (TextView) convertView.findViewById(R.id.tv_sg_vipdeductPrice);
        if (goodses.get(position).isVipGoods() && !packagegoods) {
            vipDeductPrice.setText("（粮票抵\u00a5" + goodsBean.vipDeductAmount + "）");
            vipDeductPrice.setVisibility(View.VISIBLE);
        } else {
            vipDeductPrice.setVisibility(View.GONE);
        }
        // A null or empty picUrl is passed on as an empty string; the zero-goods flag is set
        // before over() is called.
        giv_sg_img.setImageUrl(TextUtils.isEmpty(goodsBean.picUrl) ? "" : goodsBean.picUrl).setZeroGoods(goodsBean.isZeroGood()).over();
        //套餐组合标签
        ViewTools.VISIBLE(rbPackageTopLabel);
        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw.
     */
    public void setData(List<OrderGoodsBean> goods) {
        this.goodses = goods;
    }

    public void isPackagegoods(boolean packageGoods) {
        packagegoods = packageGoods;
    }

}
