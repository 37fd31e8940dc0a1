package com.frame.widget.youthbanner.banner.listener;

/**
 * Click on a banner page; position is the index in the adapter's data.
 */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);
}
