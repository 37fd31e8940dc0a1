/*
 * Groups several sub-providers under one registered item class and renders nothing itself. When
 * the class is registered, MultiTypeWrap reads the sub-providers through getAllMultiViewProviders.
 * For each item the pool then calls the subclass's withLinker to choose which sub-provider's view
 * type and binding apply. Sub-providers must be added with with(...) before register is called.
 */
package com.dorvilin.ui.adapter.multi;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class MultiItemViewProvider<C> extends ViewProvider<C> {
    /**
     * Keyed by each sub-provider's canonical class name, the same name MultiTypeWrap gives each
     * child entry and that withLinker's result is matched against.
     */
    private ArrayMap<String, ViewProvider> mViewProviders = new ArrayMap<>();

    @Override
    protected final int getItemLayoutId() {
        return 0;
    }

    @Override
    protected final View getItemView(Context context) {
        return super.getItemView(context);
    }

    @Override
    public boolean isMultiType() {
        return true;
    }

    @NonNull
    @Override
    protected MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    @Override
    protected final void convert(@NonNull MultiItemViewHolder holder, @NonNull C item, int position) {

    }

    @Override
    protected ArrayList<ViewProvider> getAllMultiViewProviders() {
        ArrayList<ViewProvider> providers = new ArrayList<>();
        for (String key : mViewProviders.keySet()) {
            providers.add(mViewProviders.get(key));
        }
        return providers;
    }

    public final MultiItemViewProvider<C> with(ViewProvider<C>... providers) {
        if (providers == null || providers.length <= 0) {
            return this;
        }

        for (ViewProvider<C> provider : providers) {
            if (provider == null) {
                continue;
            }

            // A second provider of the same class replaces the first, so each class appears at
            // most once in the group.
            mViewProviders.put(provider.getClass().getCanonicalName(), provider);
        }
        return this;
    }
}
