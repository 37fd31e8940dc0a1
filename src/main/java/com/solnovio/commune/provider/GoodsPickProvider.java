/*
 * Binds the cart's pick tip row, whose close button asks the shop car to remove the tip.
 */
package com.solnovio.commune.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.GoodsPickTipItem;
import com.solnovio.commune.connector.IShopCar;

public class GoodsPickProvider extends ItemViewProvider<GoodsPickTipItem> {

    private IShopCar mShopCar;

    /**
     * The shop car passed here receives every close tap from this provider's rows.
     */
    public GoodsPickProvider(IShopCar shopCar) {
        mShopCar = shopCar;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_shop_car_pick_tip;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GoodsPickTipItem item, int position) {

        // The listener is set again on each bind. It ignores the item and position and always
        // calls delPickTip on the shop car.
        holder.setOnClickListener(R.id.rl_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShopCar.delPickTip();
            }
        });
    }
}
