/*
 * ListView that measures to the full height of all its rows.
 */
package com.solnovio.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView  extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // AT_MOST with the largest size that fits a MeasureSpec's 30 size bits.
        int heightSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, heightSpec);

    }
}
