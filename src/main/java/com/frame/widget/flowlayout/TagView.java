package com.frame.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder of one tag view inside a TagFlowLayout.
 */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }
}
