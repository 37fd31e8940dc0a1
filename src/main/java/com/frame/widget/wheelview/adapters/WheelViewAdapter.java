/*
 * Supplies a wheel's item views by position, in the style of Android list adapters. It takes a
 * convertView to reuse, gives a separate empty-item view, keeps DataSetObserver registrations for
 * data changes, and accepts the current index.
 */
package com.frame.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getItem(int position, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void setCurrentItem(int index);
}
