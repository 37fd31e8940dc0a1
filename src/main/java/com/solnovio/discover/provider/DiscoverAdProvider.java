/*
 * Chooses which of three ad layouts renders a DiscoverAdBean, using its styleType: "3" and "42"
 * get their own providers, and any other non-empty value falls back to the three-column one.
 */
package com.solnovio.discover.provider;

import android.text.TextUtils;

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.solnovio.discover.bean.DiscoverAdBean;

public class DiscoverAdProvider extends MultiItemViewProvider<DiscoverAdBean> {

    public DiscoverAdProvider() {
        with(new DiscoverAdOneProvider(),
                new DiscoverAdTwoProvider(),
                new DiscoverAdThreeProvider()
        );
    }

    @Override
    protected Class withLinker(DiscoverAdBean item) {
        String styleType = item.styleType;
        // A null or empty styleType returns null rather than a provider class.
        if (TextUtils.isEmpty(styleType)) {
            return null;
        } else {
            if ("3".equals(styleType)) {//1+2
                return DiscoverAdOneProvider.class;
            } else if ("42".equals(styleType)) {//2列
                return DiscoverAdTwoProvider.class;
            } else {//默认1+1+1
                return DiscoverAdThreeProvider.class;
            }
        }
    }
}
