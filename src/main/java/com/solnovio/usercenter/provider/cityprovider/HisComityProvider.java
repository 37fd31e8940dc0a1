/*
 * Lists history communities using the shared city header layout. The fixed title appears only on
 * the row at adapter position 0, and every row shows orgName as its content.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.usercenter.R;

public class HisComityProvider extends ItemViewProvider<SearchComityCityBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_city_header;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SearchComityCityBean data, int position) {
        if (position == 0) {
            holder.getTextView(R.id.city_header_title).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.city_header_title).setText("历史停留小区");
        } else {
            // Hidden explicitly so that a recycled view which once sat at position 0 does not keep
            // the title.
            holder.getTextView(R.id.city_header_title).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.city_header_content).setText(data.orgName);

    }
}
