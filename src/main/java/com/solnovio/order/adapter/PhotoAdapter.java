/*
 * Shows a list of PhotoInfo in a grid whose cells are built in code: a centre-cropped picture that
 * Glide loads from the absolute path, and a 22dp chosen mark in the top end corner. The list is
 * kept by reference, so a caller flips a photo's choose flag and then calls refreshView to redraw
 * just that cell instead of the whole grid.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.order.R;
import com.solnovio.order.bean.PhotoInfo;

import java.util.List;

/**
 * The photos of one gallery folder in a grid, each with a mark telling whether it is chosen.
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoInfo> mList;
    private final GridView mGridView;

    public PhotoAdapter(Context context, List<PhotoInfo> list, GridView gridView) {
        mContext = context;
        mList = list;
        mGridView = gridView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(mContext);
            // The cell height is a third of the parent's width, e.g. 1080px gives 360px; before
            // the parent is laid out its width is 0, so 110dp is used. The size is fixed when the
            // cell is made and recycled cells keep it.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : UIUtils.dip2px(110.0);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            holder = new Holder();
            holder.image = new ImageView(mContext);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.mark = new ImageView(mContext);
            int markSize = UIUtils.dip2px(22.0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
            lp.setMargins(0, UIUtils.dip2px(4.0), UIUtils.dip2px(4.0), 0);
            cell.addView(holder.mark, lp);
            // The holder stored in the tag lets a recycled cell skip building its views again.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        PhotoInfo info = mList.get(position);
        Glide.with(mContext).load(info.getPath_absolute()).into(holder.image);
        holder.mark.setImageResource(info.isChoose() ? R.drawable.soon_multipleselect_icon_highlight
                : R.drawable.soon_multipleselect_icon_normal);
        return convertView;
    }

    /**
     * Rebinds only the cell at position, when it is on screen.
     */
    public void refreshView(int position) {
        int first = mGridView.getFirstVisiblePosition();
        // Grid children cover only the visible positions, so the child index is the position minus
        // the first visible one; e.g. position 14 with first visible 12 is child 2.
        View cell = mGridView.getChildAt(position - first);
        if (cell != null) {
            getView(position, cell, mGridView);
        } else {
            notifyDataSetChanged();
        }
    }

    private static class Holder {
        ImageView image;
        ImageView mark;
    }
}
