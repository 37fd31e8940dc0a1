/*
 * Base callback with empty hooks that gives each instance a random UUID id and a scan interval,
 * and on lifecycle destruction removes itself and stops the shared service.
 */
package com.frame.location.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;

import java.util.UUID;

public abstract class SimpleLocationCallBack implements LocationCallBack {

    private String id;
    protected int span;

    public SimpleLocationCallBack() {
        // A span of 0 means a single location.
        this(0);
    }

    public SimpleLocationCallBack(int span) {
        this.span = span;
        this.id = UUID.randomUUID().toString();
    }

    @Override
    public void onStartLocation() {

    }

    @Override
    public void onErrorLocation() {

    }

    @Override
    public void onSuccessLocation(LocationInfo locationInfo) {

    }

    @Override
    public void onFinishLocation() {

    }

    @Override
    public String getId() {
        return id;
    }

    public int getSpan() {
        //最小间隔1s
        //最大间隔30min
        if (this.span < 1000 || this.span >= 30 * 60 * 1000) {
            this.span = 0;
        }
        return this.span;
    }

    @Override
    public boolean isOnce() {
        // Reads the field directly, so it reflects the reset only after getSpan has run.
        return span == 0;
    }

    /**
     * Runs when the observed lifecycle reaches ON_DESTROY, so owners who pass a lifecycle to start
     * need no manual cleanup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        LocationService.getInstance().removeCallBack(this);
        LocationService.getInstance().stop();
    }

}
