/*
 * One method sets a callbacks object and two add and remove them; others scroll to a vertical
 * offset, report that offset and take a view group for touch interception.
 */
package com.solnovio.service.oldView.observableScrollView;

import android.view.ViewGroup;

/**
 * A scrolling view that reports its scroll to ObservableScrollViewCallbacks.
 */
public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
