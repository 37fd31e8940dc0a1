/*
 * Builds a four-row number pad in code and turns taps into calls on one OnKeyListener. Each row of
 * KEYS becomes a horizontal line of equal-width buttons. onKey sends DELETE to onDelete and every
 * other labelled key to onInput.
 */
package com.solnovio.pay.cashier;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码数字键盘：1-9，0 和删除键，按键经 OnKeyListener 回调
 */
public class PwdKeyboardView extends LinearLayout {
    private static final String DELETE = "删除";
    /**
     * Rows run from top to bottom; the empty string is a blank cell, kept so that 0 sits under 8.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}};

    private OnKeyListener mOnKeyListener;

    public PwdKeyboardView(Context context) {
        this(context, null);
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D2D5DB"));
        // Key height is 50dp in pixels, so density 3 gives 150 px; the gap is about 1dp and
        // truncated, so density 2.75 gives 2 px margins.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        int gap = (int) getResources().getDisplayMetrics().density;
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setTag(key);
                button.setTextSize(22);
                button.setTextColor(Color.parseColor("#333333"));
                button.setGravity(Gravity.CENTER);
                // The blank key matches the keyboard background and gets no click listener, so it
                // looks empty and onInput never receives an empty string.
                button.setBackgroundColor(key.isEmpty() ? Color.parseColor("#D2D5DB") : Color.WHITE);
                if (!key.isEmpty()) {
                    button.setOnClickListener(v -> onKey(key));
                }
                // Width 0 with weight 1 splits each row into three equal columns.
                LayoutParams params = new LayoutParams(0, height, 1);
                params.setMargins(gap, gap, gap, gap);
                line.addView(button, params);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        // Taps made before a listener is set are dropped.
        if (mOnKeyListener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            mOnKeyListener.onDelete();
        } else {
            mOnKeyListener.onInput(key);
        }
    }

    public void setOnKeyListener(OnKeyListener listener) {
        mOnKeyListener = listener;
    }

    public interface OnKeyListener {
        /** A digit key, "0" to "9". */
        void onInput(String text);

        void onDelete();
    }
}
