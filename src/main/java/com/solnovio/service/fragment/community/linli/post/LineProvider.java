/*
 * Draws a configurable divider row from a LineItem: the root FrameLayout takes the background
 * colour and uses the item's margins as padding, while the inner line view takes the line colour,
 * the height and an optional width.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.service.R;

@Deprecated
public class LineProvider extends ItemViewProvider<LineItem>
{
    @Override
    protected int getItemLayoutId()
    {
        return R.layout.service_item_line_ten;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LineItem data, int position)
    {
        FrameLayout root = (FrameLayout) holder.getView(R.id.fl_root);
        View view = holder.getView(R.id.view_line);
        view.setBackgroundColor(data.getLineColor());
        root.setBackgroundColor(data.getBgColor());
        // Margins become padding on the root, so the line is inset while the background colour
        // still fills the whole row.
        root.setPadding(data.getMarginLeft(), data.getMarginTop(), data.getMarginRight(), data.getMarginBottom());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.height = data.getHeight();
        // A width of zero or less keeps the layout's own width; the height is always applied.
        if (data.getWidth() > 0)
            params.width = data.getWidth();
        view.setLayoutParams(params);
        // Horizontal lines also resize the root itself; the cast needs the root to be a direct
        // RecyclerView child.
        if (!data.isVertical())
        {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) lp;
            if (data.getWidth() > 0)
                rlp.width = data.getWidth();
            root.setLayoutParams(rlp);
        }
    }
}
