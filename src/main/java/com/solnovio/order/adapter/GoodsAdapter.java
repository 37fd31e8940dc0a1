/*
 * Shows each OrderGoodsBean's picture in the GoodsImageView with id goodImg_rela. That view lives
 * in the row layout passed to the constructor, and BaseQuickAdapter calls convert once per item.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.order.R;
import com.solnovio.order.bean.OrderGoodsBean;

import java.util.List;

/**
 * The pictures of an order's goods in a row.
 */
public class GoodsAdapter extends BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {

    public GoodsAdapter(Context context, int layoutResId, List<OrderGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderGoodsBean item) {
        GoodsImageView image = holder.getView(R.id.goodImg_rela);
        // A null or empty picUrl becomes "", so the view never gets null. The same chain sets the
        // zero-goods flag from item.isZeroGood() and ends with over().
        image.setImageUrl(TextUtils.isEmpty(item.picUrl) ? "" : item.picUrl).setZeroGoods(item.isZeroGood()).over();
    }
}
