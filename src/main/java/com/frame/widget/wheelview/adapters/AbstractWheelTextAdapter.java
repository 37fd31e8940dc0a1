/*
 * Builds wheel rows as single-line, centred TextViews filled from the subclass's getItemText,
 * reusing the recycled view when it is a TextView. getItem returns null for an index outside 0 to
 * getItemsCount() - 1. getEmptyItem gives a blank row in the same style, so padding rows match
 * real ones.
 */
package com.frame.widget.wheelview.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose rows show the text of getItemText in a centred TextView.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Opaque grey applied to each view made by createTextView; the size 18 below is in sp.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    // The row the wheel shows as selected; subclasses style rows by their distance from it.
    protected int currentItem;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled TextView keeps the styling it already has; only newly created views get the
        // defaults from createTextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // A null text shows as empty instead of leaving the recycled view's previous text visible.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView instanceof TextView ? convertView : createTextView();
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setLines(1);
        // 8 dp of top and bottom padding converted to px, e.g. 8 × density 2.0 = 16 px.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
