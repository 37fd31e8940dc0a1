package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The service tab's name for the full-height grid that reports touches on its empty space.
 */
public class CustomGridView extends com.solnovio.commune.view.CustomGridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
