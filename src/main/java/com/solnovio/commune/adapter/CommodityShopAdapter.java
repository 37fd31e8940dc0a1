/*
 * RecyclerView adapter for a shop's commodity list. Each row shows the name, the sales count, a
 * price and a GoodsImageView set from the photo and from the isSellOut, isTuanGoods,
 * isHaiTaoGoods, activityImageUrl and isZeroGood values. The price is chosen for each bean.
 * Exchange goods show the change price with a 粮票 suffix and no sign view. VIP goods show the VIP
 * price only when the user's credits are above zero. All other goods show the current price. Rows
 * are appended with addDate or swapped with replaceData, and clicks go to the listener set before
 * holders are created.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.R;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;

public class CommodityShopAdapter extends RecyclerView.Adapter<CommodityShopAdapter.ShopViewHolder> {
    private ArrayList<CommodityBean> commodityBeens = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private final Context context;

    public CommodityShopAdapter(Context context) {
        this.context = context;
    }

    public void addDate(ArrayList<CommodityBean> commodityBeens) {
        // startIndex is the old size; with 10 rows and 5 new ones, the inserted range covers
        // positions 10 to 14.
        int startIndex = this.commodityBeens.size();
        this.commodityBeens.addAll(commodityBeens);
        notifyItemRangeInserted(startIndex, commodityBeens.size());
        notifyDataSetChanged();
    }

    public ArrayList<CommodityBean> getDate() {
        return commodityBeens;
    }

    @Override
    public int getItemCount() {
        return commodityBeens.size();
    }

    /**
     * Keeps the caller's list by reference. It must not be null, because getItemCount and addDate
     * read it without a check.
     */
    public void replaceData(ArrayList<CommodityBean> commodityBeens) {
        this.commodityBeens = commodityBeens;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, final int i) {
        // Marks the holder as recyclable again on every bind.
        holder.setIsRecyclable(true);
        CommodityBean bean = commodityBeens.get(i);
        // A null bean skips all binding, so the holder keeps the previous row's contents.
        if (bean != null) {
            holder.commodity_list_item_title.setText(bean.name);
            // For example, salenum 25 is shown as 销量25件.
            holder.tv_sale_num.setText(String.format("销量%s件", bean.salenum));

            // The exchange check comes first, so a bean that is both an exchange and a VIP good
            // shows the change price.
            if (bean.isExchange()) {//是否是兑换商品
                String price = CommonUtils.setPriceSize(bean.changePrice, false);
                ViewTools.setText(holder.tv_vip_price,price + "粮票");
                holder.tv_vip_price.setTextColor(Color.parseColor("#FFE53535"));
                // Hides the sign view; the other two branches show it again, because a recycled
                // holder may have hidden it.
                ViewTools.GONE(holder.tv_fuhao);
            } else if (bean.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0) {//是否是惠粮商品
                ViewTools.VISIBLE(holder.tv_fuhao);
                holder.tv_vip_price.setText(CommonUtils.setPriceSize(bean.vipPriceShow, false));
                holder.tv_vip_price.setTextColor(Color.parseColor("#FFE53535"));
            } else {
                ViewTools.VISIBLE(holder.tv_fuhao);
                ViewTools.setText(holder.tv_vip_price,CommonUtils.setPriceSize(bean.currentPriceShow, false));
                holder.tv_vip_price.setTextColor(Color.parseColor("#FFE53535"));
            }

            // A missing main photo passes an empty URL. The chained setters end with over().
            holder.goodsView.setImageUrl(bean.getMainPhoto() != null ? bean.getMainPhoto().middlePicUrl : "")
                    .setSellOut(bean.isSellOut())
                    .setTuanGoods(bean.isTuanGoods())
                    .setHaiTaoGoods(bean.isHaiTaoGoods())
                    .setActivityImage(bean.activityImageUrl)
                    .setZeroGoods(bean.isZeroGood())
                    .over();
        }
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.commune_activity_commodity_list_item, viewGroup, false);

        // The listener is captured here, so it must be set before the list creates its holders.
        return new ShopViewHolder(v, myItemClickListener);
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyItemClickListener myItemClickListener;
        public GoodsImageView goodsView;//商品图片
        public TextView tv_fuhao;
        public TextView tv_userCredits;
        public TextView tv_vip_price;
        public TextView commodity_list_item_title;
        public TextView tv_sale_num;

        public ShopViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);

            goodsView = (GoodsImageView) itemView.findViewById(R.id.goodsView);
            commodity_list_item_title = (TextView) itemView.findViewById(R.id.commodity_list_item_title);
            tv_fuhao = (TextView) itemView.findViewById(R.id.tv_fuhao);
            tv_vip_price = (TextView) itemView.findViewById(R.id.tv_vip_price);
            tv_userCredits = (TextView) itemView.findViewById(R.id.tv_userCredits);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getAdapterPosition is read at click time, so the index follows inserts made
                // after binding.
                myItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
