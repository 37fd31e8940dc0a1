package com.dorvilin.ui.adapter.multi;

/**
 * Click on a whole item row; position already has the pool's offset subtracted.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
