/*
 * TypePool backed by a map from item class name to MultiTypeWrap. View types are handed out
 * lazily: the first time getViewTypeByClass meets a registered class, or the sub-provider a
 * group's linker picks, it stores a counter value in that wrap. createViewHolder maps the number
 * back to a provider by scanning the wraps, and bindViewHolder resolves the provider again from
 * the item itself. Unregistered classes get view type -1 and the empty item layout.
 */
package com.dorvilin.ui.adapter.multi;

import androidx.collection.ArrayMap;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class MultiTypePool implements TypePool {
    /**
     * Counter for lazily assigned view types; it rises on every getViewTypeByClass call, so
     * assigned numbers are positive but not consecutive.
     */
    private int autoViewType = 0;
    /**
     * Subtracted from a holder's layout position to get the list index in click callbacks.
     */
    private int offsetPosition = 0;
    /**
     * Keyed by canonical class name, as produced by flatClass.
     */
    protected ArrayMap<String, MultiTypeWrap> mPoolMap = new ArrayMap<>();
    protected LayoutInflater inflater;

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // The provider comes from the item at bind time, not from the holder's view type, and it
        // is given the adapter before convert runs so convert can use mAdapter.
        ViewProvider provider = getViewProviderByItem(adapter.get(position).getClass(),adapter.get(position));
        if (provider != null) {
            provider.bindAdapter(adapter);
            provider.convert((MultiItemViewHolder)holder, adapter.get(position),position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(MultiTypeAdapter adapter,ViewGroup parent, int viewType) {

        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for later
            // holders.
            inflater = LayoutInflater.from(parent.getContext());
        }
        // -1 is the type returned for unregistered classes, so those rows get the empty layout.
        if(viewType==-1){
            return new EmptyItemProvider().onCreateViewHolder(inflater,parent);
        }
        final ViewProvider provider = getProviderByViewType(viewType);
        final RecyclerView.ViewHolder viewHolder = provider.onCreateViewHolder(inflater, parent);
        if(provider.getOnItemClickListener()!=null) {
            viewHolder.itemView.setOnClickListener(v->{
                // With an offset of 1, a holder at layout position 3 maps to item 2; indexes
                // outside the list are dropped.
                int position = viewHolder.getLayoutPosition()-offsetPosition;
                if(position<0 || position>=adapter.getItemCount()) {
                    return;
                }
                provider.getOnItemClickListener().onItemClick(position, adapter.get(position));
            });
        }
        if(provider.getOnItemLongClickListener()!=null) {
            viewHolder.itemView.setOnLongClickListener(v->{

                int position = viewHolder.getLayoutPosition()-offsetPosition;
                if(position<0 || position>=adapter.getItemCount()) {
                    // Returns true even when the index is dropped, so the long press is consumed
                    // and no click follows.
                    return true;
                }
                provider.getOnItemLongClickListener().onItemLongClick(viewHolder, position, adapter.get(position));
                return true;
            });
        }

        return viewHolder;
    }

    /**
     * Same key format MultiTypeWrap uses for its names, so pool keys and child-entry matches
     * agree.
     */
    public String flatClass(Class<?> clazz) {
        return clazz.getCanonicalName();
    }

    public ViewProvider getProviderByViewType(int viewType) {
        if (viewType == -1) {
            return new EmptyItemProvider();
        }
        MultiTypeWrap wrap;

        // Linear scan over top-level entries and their children; the first wrap holding the number
        // wins, and a number not yet assigned gives null.
        for (String clazz : mPoolMap.keySet()) {
            wrap = mPoolMap.get(clazz);
            if (wrap.isMultiType()) {
                ArrayList<MultiTypeWrap> wraps = wrap.getMultiWraps();
                for (MultiTypeWrap w : wraps) {
                    if (w.getViewType() == viewType) {
                        return w.getProvider();
                    }
                }
            } else if (wrap.getViewType() == viewType) {
                return wrap.getProvider();
            }
        }
        return null;
    }

    @Override
    public <T> ViewProvider getViewProviderByItem(@NonNull Class<?> clazz, @NonNull T item) {
        if (mPoolMap.containsKey(flatClass(clazz))) {
            MultiTypeWrap wrap = mPoolMap.get(flatClass(clazz));
            if (wrap.isMultiType()) {
                ArrayList<MultiTypeWrap> wraps = wrap.getMultiWraps();

                // For a group, withLinker names the sub-provider class for this item; its
                // canonical name is matched against the children, and a null class or no match
                // gives null.
                Class clazzz = wrap.getProvider().withLinker(item);
                if (clazzz != null) {
                    String name = wrap.getProvider().withLinker(item).getCanonicalName();

                    if (name != null) {
                        for (MultiTypeWrap w : wraps) {
                            if (StringUtils.isEquals(name, w.getName())) {
                                return w.getProvider();
                            }
                        }
                    }
                }
            } else {
                return wrap.getProvider();
            }
        }
        return null;
    }

    @Override
    public <T> int getViewTypeByClass(@NonNull Class<?> clazz, T item) {

        // The first call for a new class raises the counter to 1 and stores 1 in its wrap; later
        // calls return that stored 1 while the counter keeps rising.
        autoViewType++;
        if (mPoolMap.containsKey(flatClass(clazz))) {
            MultiTypeWrap wrap = mPoolMap.get(flatClass(clazz));
            if (wrap.isMultiType()) {
                ArrayList<MultiTypeWrap> wraps = wrap.getMultiWraps();
                Class clazzz = wrap.getProvider().withLinker(item);
                if (clazzz != null) {
                    String name = wrap.getProvider().withLinker(item).getCanonicalName();
                    if (name != null) {
                        MultiTypeWrap realityWrap = null;
                        for (MultiTypeWrap w : wraps) {
                            if (StringUtils.isEquals(name, w.getName())) {
                                realityWrap = w;
                                break;
                            }
                        }
                        if (realityWrap != null) {
                            int viewType = realityWrap.getViewType();
                            // -1 marks a wrap that has no number yet.
                            if (viewType == -1) {
                                viewType = autoViewType;
                                realityWrap.setViewType(viewType);
                            }
                            return viewType;
                        }
                    }
                }
            } else {
                int viewType = wrap.getViewType();
                if (viewType == -1) {
                    viewType = autoViewType;
                    wrap.setViewType(viewType);
                }
                return viewType;
            }
        }
        // Also reached for a group whose linker returns null or a class with no child entry.
        return -1;
    }

    @Override
    public void offsetPosition(int position) {
        offsetPosition = position;
    }

    @Override
    public void onDestroy() {
        MultiTypeWrap wrap;
        // Each top-level wrap tears down its provider, or each child provider for a group.
        for (String clazz : mPoolMap.keySet()) {
            wrap = mPoolMap.get(clazz);
            wrap.destroy();
        }
    }

    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ViewProvider itemViewProvider) {
        if (clazz == null) {
            new RuntimeException("You registered class is null!!!");
        }
        if (itemViewProvider == null) {
            new RuntimeException("You registered provider is null!!!");
        }
        MultiTypeWrap wrap = new MultiTypeWrap(clazz, itemViewProvider);
        // Registering the same class again replaces its wrap, and the new wrap starts without a
        // view type.
        mPoolMap.put(flatClass(clazz), wrap);
    }
}
