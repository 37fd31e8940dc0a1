/*
 * Base type for anything the pool can register. A leaf provider supplies a layout or view, creates
 * holders and fills them in convert. A grouping provider instead lists sub-providers and, through
 * withLinker, picks one per item. Click listeners set here are attached by the pool to each holder
 * it creates for this provider.
 */
package com.dorvilin.ui.adapter.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class ViewProvider<C> {
    /**
     * Set by the pool just before each convert, so it refers to the adapter doing the binding.
     */
    protected MultiTypeAdapter mAdapter;
    private com.dorvilin.ui.adapter.multi.OnItemClickListener<C> mItemClickListener;
    private com.dorvilin.ui.adapter.multi.OnItemLongClickListener<C> mItemLongClickListener;

    public void bindAdapter(MultiTypeAdapter adapter) {
        this.mAdapter = adapter;
    }

    public com.dorvilin.ui.adapter.multi.OnItemClickListener<C> getOnItemClickListener() {
        return mItemClickListener;
    }

    public com.dorvilin.ui.adapter.multi.OnItemLongClickListener<C> getOnItemLongClickListener() {
        return mItemLongClickListener;
    }

    protected abstract ArrayList<ViewProvider> getAllMultiViewProviders();

    protected abstract int getItemLayoutId();

    protected View getItemView(Context context) {
        return null;
    }

    protected abstract boolean isMultiType();

    @NonNull
    protected abstract MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void convert(@NonNull MultiItemViewHolder holder, @NonNull C item,int position);

    /**
     * Consulted only for grouping providers: returns the sub-provider class that should render the
     * item, or null for none.
     */
    protected abstract Class withLinker(C item);

    /**
     * Release hook reached through MultiTypeWrap.destroy when the adapter is destroyed; the base
     * does nothing.
     */
    public void onDestory() {

    }
    
    public ViewProvider<C> setOnItemClickListener(com.dorvilin.ui.adapter.multi.OnItemClickListener<C> listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if(listener!=null){
            mItemClickListener = listener;
        }
        return this;
    }

    public ViewProvider<C> setOnItemLongClickListener(OnItemLongClickListener<C> listener) {
        if(listener!=null){
            mItemLongClickListener = listener;
        }
        return this;
    }
}
