/*
 * Holds the child items and an optional title layout for one boxed section of a list. The
 * constructor copies the given items into its own list, so a null list leaves the section empty.
 */
package com.solnovio.service.fragment.community.linli;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;

public class BoxItem<T> {
    public ArrayList<T> data = new ArrayList<>();
    @LayoutRes
    public int titleLayoutRes;

    public BoxItem(ArrayList<T> data) {
        // A title layout of zero makes BoxProvider hide the title area.
        this(0, data);
    }

    public BoxItem(@LayoutRes int titleLayoutRes, ArrayList<T> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.titleLayoutRes = titleLayoutRes;
    }
}
