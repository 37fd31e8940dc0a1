/*
 * Holds a title's text and its padding, with setters that return the same object so calls can be
 * chained; padding is given in dp and stored in pixels.
 */
package com.solnovio.service.fragment.community.topic;

import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.UIUtils;

public class TitleItem {


    private String text;
    public int paddingLeft, paddingRight, paddingTop, paddingBottom;

    public String getText() {
        // A null text comes back as an empty string.
        return Optional.of(text).orElse("");
    }

    /**
     * Arguments run left, top, right, bottom, which differs from the field declaration order; each
     * is converted with dip2px before storing.
     */
    public TitleItem setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom){
        this.paddingLeft = UIUtils.dip2px(paddingLeft);
        this.paddingTop = UIUtils.dip2px(paddingTop);
        this.paddingRight = UIUtils.dip2px(paddingRight);
        this.paddingBottom = UIUtils.dip2px(paddingBottom);
        return this;
    }

    public TitleItem setText(String text) {
        // Null or empty text is ignored, so an earlier non-empty text is kept.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        }
        return this;
    }
}
