/*
 * A ListView marked deprecated that measures its height to fit every row, for use inside a
 * scrolling parent.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@Deprecated
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        // AT_MOST with the largest size a MeasureSpec can hold lets the list grow to its full
        // content height.
        int expandHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, expandHeightSpec);

    }
}
