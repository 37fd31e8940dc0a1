package com.frame.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.Items;

/**
 * RecyclerView whose items are produced by an ItemCreator.
 */
public class ExtendRecyclerView extends RecyclerView {

    /**
     * Builds the list to show from the current one.
     */
    public interface ItemCreator {
        Items create(Items items);
    }

    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
