/*
 * Lifecycle observer that forwards the owner's ON_DESTROY event to the adapter's onDestory.
 */
package com.dorvilin.ui.adapter.multi;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MultiTypeLifecycle implements LifecycleObserver {
    private MultiTypeAdapter adapter;

    public MultiTypeLifecycle(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (null != adapter) {
            adapter.onDestory();
        }
        // Clearing the reference releases the adapter and makes a repeated destroy event do
        // nothing.
        adapter = null;
    }
}
