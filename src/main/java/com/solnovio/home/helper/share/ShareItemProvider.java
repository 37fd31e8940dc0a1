/*
 * Binds a ShareItem into one grid cell of the share dialog, setting its icon and label in the
 * home_item_share layout. ShareBuilder attaches the click handling through setOnItemClickListener,
 * not this class.
 */
package com.solnovio.home.helper.share;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.home.R;

public class ShareItemProvider extends ItemViewProvider<ShareItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.home_item_share;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ShareItem share, int position) {
        holder.setImageResource(R.id.iv_img, share.getDrawable());
        holder.setText(R.id.tv_text, share.getText());
    }
}
