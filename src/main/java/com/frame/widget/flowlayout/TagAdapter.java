/*
 * Holds the tag items and builds one view per item through getView. A TagFlowLayout registers
 * itself as the listener and rebuilds all its tags whenever notifyDataChanged is called.
 */
package com.frame.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final boolean mHistory;
    /**
     * Only one listener is held; registering another replaces the previous one.
     */
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list itself is stored, not copied, so the caller's later edits appear after
        // notifyDataChanged. A null list gives an empty one.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        mHistory = false;
    }

    public TagAdapter(T[] datas) {
        this(datas, false);
    }

    /**
     * @param history whether the tags are the user's own history (recent searches)
     */
    public TagAdapter(T[] datas, boolean history) {
        // Arrays are copied into a new ArrayList, so later edits to the array are not seen.
        mTagDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(datas));
        mHistory = history;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public boolean isHistory() {
        return mHistory;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        // Positions run from 0 to getCount() - 1; anything else throws from List.get.
        return mTagDatas.get(position);
    }

    /**
     * Does nothing until a layout has registered.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
