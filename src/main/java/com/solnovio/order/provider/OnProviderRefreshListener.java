/*
 * Callback with no arguments; MultiGoodProvider calls it when an unpaid order's countdown ends.
 */
package com.solnovio.order.provider;

public interface OnProviderRefreshListener {
    void onProviderRefresh();
}
