/*
 * Two state queries and two actions, all implemented by the caller.
 */
package com.solnovio.common.view;

public interface PullCallback {

    void onLoadMore();
    boolean isLoading();
    boolean hasLoadedAllItems();
    void onRefresh();
}
