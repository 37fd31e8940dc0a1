/*
 * Creates a VH holder for a view type, then binds data T at a position out of size items.
 */
package com.frame.widget.youthbanner.banner.adapter;

import android.view.ViewGroup;

public interface IViewHolder<T, VH> {

    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
