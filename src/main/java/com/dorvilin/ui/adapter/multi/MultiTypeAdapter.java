/*
 * RecyclerView adapter over one list of mixed item types. Item classes are registered with their
 * providers in a TypePool, which assigns view types, creates holders and binds them. The adapter
 * itself owns the list and issues the matching notify call after each edit. Passing a
 * LifecycleOwner lets the providers be torn down when that owner is destroyed.
 */
package com.dorvilin.ui.adapter.multi;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items;
    /**
     * Holds class-to-provider registrations; every view type lookup, holder creation and bind is
     * delegated here.
     */
    protected TypePool delegate = new MultiTypePool();

    public MultiTypeAdapter() {
        this(new com.dorvilin.ui.adapter.multi.Items());
    }

    public MultiTypeAdapter(@NonNull List<T> items) {
        this.items = items;
    }


    private boolean checkPostion(int position) {
        if(position<0||position >=items.size()){
            return false;
        }
        return true;
    }

    public void add(T item) {
        if(item!=null){
            items.add(item);
            // The new item is last, so its index is size - 1 after the add.
            notifyItemInserted(items.size() - 1);
        }
    }

    public void add(int position, T item) {
        if(item!=null){
            // Positions outside 0..size-1 are ignored, so appending goes through add(item).
            if(position<0||position>=items.size()){
                return;
            }
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void addAll(int position, List<T> item) {
        if(item==null){
            return;
        }
        // Here position may equal size, which appends: inserting 3 items at 5 into a 5-item list
        // notifies the range 5..7.
        if(position>=0 && position<=items.size()){
            items.addAll(position, item);
            notifyItemRangeInserted(position,item.size());
        }
    }

    public void addAll(List<T> newItems) {
        if(newItems==null){
            return;
        }
        items.addAll(newItems);
        // The start is recomputed from the new size: a list growing from 4 to 7 notifies 3 items
        // starting at 4.
        notifyItemRangeInserted(items.size()-newItems.size(),newItems.size());
    }

    public void changed(int position,T item){
        if(!checkPostion(position)||item==null){
            return;
        }
        items.set(position,item);
       notifyItemChanged(position);
    }

    public T get(int position) {
        return items.get(position);
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        // The view type depends on the runtime class and, for grouped providers, on the item
        // itself through its linker.
        return delegate.getViewTypeByClass(object.getClass(), object);
    }

    public <T> ViewProvider getViewProviderByItem(@NonNull Class<?> clazz, @NonNull T item) {
        return delegate.getViewProviderByItem(clazz, item);
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Fixed amount the pool subtracts from a holder's layout position to find the list index in
     * click callbacks.
     */
    public void offsetPosition(int position) {
        delegate.offsetPosition(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.bindViewHolder(this, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(this, parent,viewType);
    }

    public void onDestory() {
        delegate.onDestroy();
    }

    public void refresh(List<T> newItems) {
        // Clears in place because items is final and is also handed out by getData; a null
        // argument leaves the adapter empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public MultiTypeAdapter register(@NonNull Class<?> clazz, @NonNull ViewProvider itemViewProvider) {
        delegate.register(clazz, itemViewProvider);
        return this;
    }

    public void remove(T item) {
        if (items != null && items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeAll(Collection<?> c){
        if(c!=null && !c.isEmpty()){
            items.removeAll(c);
            notifyDataSetChanged();
        }
    }

    public void removeAtIndex(int position){
        if(checkPostion(position)){
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeBatch(int position){
        // Removes from the tail down to position so indexes not yet visited stay valid, announcing
        // each removal separately.
        for(int i=items.size()-1;i>=position;i--){
            items.remove(i);
            notifyItemRemoved(i);
            notifyItemRangeChanged(i,items.size()-i);
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (null != lifecycleOwner) {
            // The observer calls onDestory when the owner reaches ON_DESTROY; a null owner
            // registers nothing.
            lifecycleOwner.getLifecycle().addObserver(new MultiTypeLifecycle(this));
        }
    }
}
