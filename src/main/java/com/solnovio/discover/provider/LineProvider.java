/*
 * Draws a configurable divider row from a LineItem. It applies the line and background colors,
 * uses the item's margins as padding on the root, and sets the line size. For non-vertical items
 * it also sets the root width.
 */
package com.solnovio.discover.provider;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.discover.R;

public class  LineProvider extends ItemViewProvider<LineItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_line_ten;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LineItem data, int position) {
        FrameLayout flRoot = holder.getView(R.id.fl_root);
        View view = holder.getView(R.id.view_line);
        view.setBackgroundColor(data.getLineColor());
        flRoot.setBackgroundColor(data.getBgColor());
        flRoot.setPadding(data.getMarginLeft(), data.getMarginTop(), data.getMarginRight(), data.getMarginBottom());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The height is always applied. The width is applied only when positive; otherwise the
        // layout's own width stays.
        params.height = data.getHeight();
        if (data.getWidth() > 0) {
            params.width = data.getWidth();
        }
        view.setLayoutParams(params);

        // For non-vertical lines the root's own width is also set. The root's params are cast to
        // RecyclerView.LayoutParams, so this assumes the row sits directly in a RecyclerView.
        if (!data.isVertical()){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) flRoot.getLayoutParams();
            if (data.getWidth() > 0) {
                layoutParams.width = data.getWidth();
            }
            flRoot.setLayoutParams(layoutParams);
        }
    }
}
