/*
 * Generic holder that pairs a list of items with a title layout resource, which is 0 when the
 * one-argument constructor is used.
 */
package com.solnovio.common.boxitem;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;

public class BoxItem<T> {
    public ArrayList<T> data = new ArrayList<>();
    /**
     * title布局ID
     */
    public @LayoutRes
    int titleLayoutRes;

    public BoxItem(ArrayList<T> data) {
        this(0, data);
    }

    /**
     * Copies the given list into its own list, so later changes to the caller's list are not seen
     * here; a null list leaves it empty.
     */
    public BoxItem(@LayoutRes int titleLayoutRes, ArrayList<T> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.titleLayoutRes = titleLayoutRes;
    }
}
