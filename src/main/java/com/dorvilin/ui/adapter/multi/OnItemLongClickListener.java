package com.dorvilin.ui.adapter.multi;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long click on a whole item row; position already has the pool's offset subtracted.
 */
public interface OnItemLongClickListener<T> {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, T item);
}
