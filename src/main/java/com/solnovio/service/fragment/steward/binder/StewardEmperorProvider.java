/*
 * Binds a fixed promotional row and ignores the item's data. The row's RoundButton gets a
 * left-to-right gradient, and a tap anywhere on the row opens the find-steward screen through
 * InnerServiceRouter.
 */
package com.solnovio.service.fragment.steward.binder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.StewardEmperorBean;
import com.solnovio.service.router.InnerServiceRouter;

@Deprecated
public class StewardEmperorProvider extends ItemViewProvider<StewardEmperorBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_steward_emperor;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardEmperorBean item, int position)
    {
        //找管家 按钮

        ((RoundButton)holder.getView(R.id.findsteward_emperor)).setGradientColor("#E5CAA9#C79A70",
                gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));

        // The listener sits on the whole item view rather than the button alone, so any tap inside
        // the row navigates.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerServiceRouter.jumpFindSteward();
            }
        });
    }
}
