/*
 * Binds a cart section header by showing the store name from a GoodsCarShopTitleItem.
 */
package com.solnovio.commune.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.GoodsCarShopTitleItem;

public class GoodsCarShopTitleProvder extends ItemViewProvider<GoodsCarShopTitleItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_shop_car_title_provider;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GoodsCarShopTitleItem item, int position) {
        // The header text is set from the item's storeName on each bind.
        holder.setText(R.id.tv_shop_name, item.storeName);
    }
}
