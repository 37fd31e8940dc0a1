/*
 * Wraps one horizontal LinearLayout in a HorizontalScrollView and rebuilds its children from the
 * adapter whenever the adapter, the margin or the adapter's data changes. Each rebuild asks for
 * fresh views with no convertView, gives each a click listener carrying its position, and spaces
 * items by the margin. setAdapter moves the data set observer from the old adapter to the new one.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of the adapter's views, item margin apart, scrolling sideways. A tap on an item
 * reports its position to the item click listener (with no parent view).
 */
public class TwoWayView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private int mItemMargin;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Both change and invalidation redo the whole row, since no views are recycled.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single child, so every item goes into this row.
        addView(mRow);
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
        fill();
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops the old adapter from rebuilding this row after it is replaced.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void fill() {
        // Drops every old item before rebuilding; a null adapter leaves the row empty.
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a new view on each fill.
            View item = mAdapter.getView(i, null, mRow);
            final int position = i;
            // Replaces any click listener the adapter set on the item's root view.
            item.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The parent argument is null, so listeners can't use it; the id comes from
                    // the adapter.
                    mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first item gets no left margin, so the gap appears only between items.
            if (i > 0) {
                lp.leftMargin = mItemMargin;
            }
            mRow.addView(item, lp);
        }
    }
}
