/*
 * The callbacks receive scroll offsets, touch down and touch up or cancel, scroll stops, raw
 * position changes, and state changes with the state before them.
 */
package com.solnovio.service.oldView.observableScrollView;

/**
 * Receives the scroll events of an ObservableRecyclerView.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ObservableRecyclerView recyclerView, ScrollState scrollState);

    void onScrollStop(ObservableRecyclerView recyclerView);

    void onMyScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * The current state comes before the previous one.
     */
    void onObserverRecycleState(ObservableRecyclerView.State currentState, ObservableRecyclerView.State preState);
}
