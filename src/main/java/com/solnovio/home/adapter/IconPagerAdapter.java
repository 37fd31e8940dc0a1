package com.solnovio.home.adapter;

/**
 * Adapter that also gives an icon per page for an indicator; index runs from 0 to getCount() - 1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * @return The number of pages to display in this indicator.
     */
    int getCount();
}
