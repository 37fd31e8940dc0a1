/*
 * Base for wheel adapters that keeps the registered DataSetObserver list and calls onChanged on
 * each one when a subclass reports a data change. The list is created only on the first
 * registration, so an adapter nobody observes allocates none. getEmptyItem and setCurrentItem are
 * do-nothing defaults for subclasses to override.
 */
package com.frame.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the observers of a wheel adapter and tells them about data changes.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        // Duplicates are not checked, so an observer registered twice is notified twice and needs
        // two unregister calls to be fully removed.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    @Override
    public void setCurrentItem(int index) {
    }

    /**
     * The items changed: the wheel rebuilds its rows.
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
