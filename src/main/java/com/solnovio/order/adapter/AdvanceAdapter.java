/*
 * Turns RecyclerView.Adapter's callbacks into the advance methods: the count, view type, create
 * and bind callbacks each pass their arguments straight to the matching advance method. Subclasses
 * must supply the count, create and bind methods. The view type method may be left as is.
 */
package com.solnovio.order.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose subclasses give their rows through the advance methods.
 */
public abstract class AdvanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract int getAdvanceCount();

    /**
     * Returns 0 here, so every row gets the same view type when it reaches
     * onCreateAdvanceViewHolder, unless a subclass overrides this.
     */
    public int getAdvanceViewType(int position) {
        return 0;
    }

    protected abstract void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return getAdvanceCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdvanceViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateAdvanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindAdvanceViewHolder(holder, position);
    }
}
