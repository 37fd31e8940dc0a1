/*
 * Base for providers that render one item class from one layout. The holder wraps the view from
 * getItemView when it returns one, otherwise the inflated getItemLayoutId layout, and convert then
 * fills it. Its group hooks return false and null, so the pool treats it as a single entry with
 * its own view type.
 */
package com.dorvilin.ui.adapter.multi;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class ItemViewProvider<C> extends ViewProvider<C> {
    private Context mApplication;

    public ItemViewProvider() {
        this(null);
    }

    public ItemViewProvider(Application context) {
        if (context != null) {
            mApplication = context.getApplicationContext();
        }
    }

    public Context getAppContext() {
        return mApplication;
    }

    @NonNull
    @Override
    protected MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A subclass may build the view in code; inflating with attachToRoot false leaves
        // attaching to RecyclerView.
        View itemView = getItemView(parent.getContext());
        if (itemView == null) {
            itemView = inflater.inflate(getItemLayoutId(), parent, false);
        }

        return new MultiItemViewHolder(itemView);
    }

    @Override
    public void onDestory() {
        // Drops the application context and the adapter set at bind time, so the provider keeps
        // neither after destroy.
        super.onDestory();
        mApplication = null;
        mAdapter = null;
    }

    @Override
    public boolean isMultiType() {
        return false;
    }

    @Override
    protected ArrayList<ViewProvider> getAllMultiViewProviders() {
        return null;
    }

    @Override
    protected Class withLinker(C item) {
        return null;
    }
}
