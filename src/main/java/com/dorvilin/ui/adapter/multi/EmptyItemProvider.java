/*
 * Fallback provider that inflates a fixed empty layout and binds nothing; the pool uses it for
 * rows whose view type is -1.
 */
package com.dorvilin.ui.adapter.multi;

import androidx.annotation.NonNull;

import com.dorvilin.base.R;

public class EmptyItemProvider extends ItemViewProvider {
    @Override
    protected int getItemLayoutId() {
        return R.layout.base_item_empty_multi;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull Object item, int position) {

    }
}
