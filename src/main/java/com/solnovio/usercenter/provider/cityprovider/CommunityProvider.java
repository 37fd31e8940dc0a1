/*
 * Binds a community row with orgName as the title. The catalog letter fLeter shows above the title
 * only when isShowLeter is set.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.usercenter.R;

public class CommunityProvider extends ItemViewProvider<SearchComityCityBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_divid_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SearchComityCityBean data, int position) {
        if (data.isShowLeter){
            holder.getTextView(R.id.catalog).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.catalog).setText(data.fLeter);
        }else {
            // Hiding the catalog in this branch matters because a recycled view may still show a
            // letter from an earlier row.
            holder.getTextView(R.id.catalog).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.title).setText(data.orgName);

    }
}
