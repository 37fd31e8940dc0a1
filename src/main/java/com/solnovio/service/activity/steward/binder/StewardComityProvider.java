/*
 * Renders one StewardOrgBean.Org as a row showing its community name, and forwards taps on the
 * whole row to the OnItemClick given at construction, after a ClickThrottle check drops rapid
 * repeat taps.
 */
package com.solnovio.service.activity.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.StewardOrgBean;

public class StewardComityProvider extends ItemViewProvider<StewardOrgBean.Org> {

    private OnItemClick<StewardOrgBean.Org> itemClick;

    public StewardComityProvider(OnItemClick<StewardOrgBean.Org> itemClick){
        this.itemClick = itemClick;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_steward_community;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final StewardOrgBean.Org item, int position) {
        // A null or empty name is written as an empty string, so a recycled row never keeps the
        // previous item's name.
        holder.getTextView(R.id.item_steward_community_tv).setText(TextUtils.isEmpty(item.communitName) ? "" : item.communitName);
        // A fresh listener is set on every bind and captures this item, so a recycled row reports
        // the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isRapidClick()){
                    itemClick.itemClick(v, item);
                }
            }
        });
    }

}
