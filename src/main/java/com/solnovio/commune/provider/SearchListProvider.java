/*
 * Binds one search suggestion row by putting the suggestion text into its title view.
 */
package com.solnovio.commune.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.SearchTipsBean;

/**
 * Uses a single layout, and nothing is kept between binds.
 */
public class SearchListProvider extends ItemViewProvider<SearchTipsBean.Suggestion> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_provider_search_list;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SearchTipsBean.Suggestion data, int position) {
        holder.setText(R.id.title, data.suggestion);
    }
}
