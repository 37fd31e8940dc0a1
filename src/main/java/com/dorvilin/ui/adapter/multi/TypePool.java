/*
 * Contract between MultiTypeAdapter and its type registry: registration, mapping items to view
 * types and providers, creating and binding holders, a click position offset, and teardown.
 */
package com.dorvilin.ui.adapter.multi;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface TypePool {
    void bindViewHolder(MultiTypeAdapter adapter, RecyclerView.ViewHolder holder,int position);

    RecyclerView.ViewHolder createViewHolder(MultiTypeAdapter adapter,ViewGroup parent, int viewType);

    <T> ViewProvider getViewProviderByItem(@NonNull Class<?> clazz,@NonNull T item);

    <T> int getViewTypeByClass(@NonNull Class<?> clazz,@NonNull T item);

    /**
     * Sets the amount subtracted from layout positions before item lookups in click handlers.
     */
    void offsetPosition(int position);

    void onDestroy();

    void register(@NonNull Class<?> clazz,@NonNull ViewProvider itemViewProvider);
}
