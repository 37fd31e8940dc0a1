/*
 * DiffUtil callback for mixed-type lists: the caller sets the old and new lists, then DiffUtil
 * asks for sizes and compares positions. Items whose runtime class names differ are reported as
 * different before any subclass comparison runs, so the abstract checks only ever see two items of
 * the same class.
 */
package com.dorvilin.ui.adapter.multi;

import androidx.recyclerview.widget.DiffUtil;

import com.dorvilin.base.utils.StringUtils;

import java.util.List;

public abstract class MultiDiffCallback<T> extends DiffUtil.Callback {
    private List<T> oldData;
    private List<T> newData;


    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from no data reports every new item as inserted.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T lastItem = oldData.get(oldItemPosition);
        T presentItem = newData.get(newItemPosition);
        // If the old item at a slot is an A and the new one a B, the result is false and
        // areItemsTheSame(T, T) is not called.
        if (!StringUtils.isEquals(lastItem.getClass().getName(), presentItem.getClass().getName())) {
            return false;
        }

        return areItemsTheSame(lastItem, presentItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T lastItem = oldData.get(oldItemPosition);
        T presentItem = newData.get(newItemPosition);
        if (!StringUtils.isEquals(lastItem.getClass().getName(), presentItem.getClass().getName())) {
            return false;
        }

        return areContentsTheSame(lastItem, presentItem);
    }

    /**
     * Both lists must be set before the diff is calculated; they are kept by reference here.
     */
    public void setNewData(List<T> newData) {
        this.newData = newData;
    }

    public void setOldData(List<T> oldData) {
        this.oldData = oldData;
    }


    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    public abstract boolean areItemsTheSame(T oldItem, T newItem);
}
