package com.frame.widget.youthbanner.banner.listener;

/**
 * Page changes of a banner, with positions in the adapter's data.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
