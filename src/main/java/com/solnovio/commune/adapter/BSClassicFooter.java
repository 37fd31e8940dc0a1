/*
 * Footer for pull-to-load lists that extends the refresh library's ClassicsFooter and adds a
 * chainable setter for the no-more-data text.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class BSClassicFooter extends ClassicsFooter {

    public BSClassicFooter(Context context) {
        super(context);
    }

    /**
     * 设置加载最后一条文案
     * @param mTextNothing 文案
     * @return BSClassicFooter
     */
    public BSClassicFooter setNoMoreTxt(String mTextNothing){
        // Writes the inherited field directly and returns this so calls can be chained.
        this.mTextNothing = mTextNothing;
        return this;
    }

    public BSClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
