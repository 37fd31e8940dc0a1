/*
 * Banner indicator contract: supplies its view and config, gets page callbacks in data positions,
 * and onPageChanged resets count and current page.
 */
package com.frame.widget.youthbanner.banner.indicator;

import android.view.View;

import com.frame.widget.youthbanner.banner.config.IndicatorConfig;
import com.frame.widget.youthbanner.banner.listener.OnPageChangeListener;

/**
 * What a banner needs from its indicator.
 */
public interface Indicator extends OnPageChangeListener {

    View getIndicatorView();

    IndicatorConfig getIndicatorConfig();

    void onPageChanged(int count, int currentPosition);
}
