/*
 * A RecyclerView that always measures to the full height of its content, for use inside a
 * scrolling parent where its own scrolling is not needed.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MatchRecyclerview extends RecyclerView {
    public MatchRecyclerview(@NonNull Context context) {
        super(context);
    }

    public MatchRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted by two bits because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST lets the height grow to fit every item.
        int expandHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandHeightSpec);

    }
}
