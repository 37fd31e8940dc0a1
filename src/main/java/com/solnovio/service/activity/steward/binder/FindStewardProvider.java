/*
 * Binds a FindStewardBean to one item of the service_item_findsteward layout, showing its des text
 * beside its icon.
 */
package com.solnovio.service.activity.steward.binder;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.FindStewardBean;

public class FindStewardProvider extends ItemViewProvider<FindStewardBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_findsteward;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FindStewardBean findStewardBean, int position) {
        // icon holds a drawable resource id, which is applied as the view's background rather than
        // as its image source.
        holder.getImageView(R.id.findsteward_img).setBackgroundResource(findStewardBean.icon);
        holder.getTextView(R.id.findsteward_des).setText(findStewardBean.des);

    }
}
