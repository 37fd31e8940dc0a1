/*
 * Builds a six-digit PIN entry from a transparent EditText lying under a row of six cells. The
 * EditText receives the keystrokes, and the cells drawn on top only mirror how many characters it
 * holds as dots. Tapping the row sends focus to the hidden field and asks for the keyboard. getStr
 * reads back what was typed.
 */
package com.solnovio.common.view.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell password input: the digits typed go into a hidden field and each cell shows a dot.
 */
public class GridPasswordView extends FrameLayout {
    private static final int PASSWORD_LENGTH = 6;

    private EditText mInput;
    /**
     * Cell i shows a dot when the input holds more than i characters.
     */
    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at six characters, so further key presses are dropped.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInput.setCursorVisible(false);
        // Transparent text and background and a hidden cursor leave the cells as the only visible
        // content.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setBackgroundColor(Color.TRANSPARENT);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        // This background shows through the 1-pixel cell margins and forms the grid lines.
        cells.setBackgroundColor(Color.parseColor("#FFE7E7E7"));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(Color.parseColor("#FF333333"));
            cell.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only the first cell gets a left margin, so each inner gap is the single right margin
            // of the cell before it rather than two pixels.
            params.setMargins(i == 0 ? 1 : 0, 1, 1, 1);
            cells.addView(cell, params);
            mCells[i] = cell;
        }
        // The row is added after the input, so it sits on top and receives the taps.
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap on the row calls requestFocus(), which reaches the overridden requestFocus below
        // and so focuses the hidden field and raises the keyboard.
        cells.setOnClickListener(v -> requestFocus());

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six cells are rewritten on each change, so deleting clears trailing cells:
                // three characters give dots in cells 0 to 2 and blanks in 3 to 5.
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    mCells[i].setText(i < s.length() ? "●" : "");
                }
            }
        });
    }

    /**
     * The digits typed so far.
     */
    public String getStr() {
        return mInput.getText().toString();
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // mInput is null until init runs after the super constructor, so the guard covers any call
        // made before then.
        if (mInput != null) {
            mInput.setFocusable(focusable);
            mInput.setFocusableInTouchMode(focusable);
        }
    }

    /**
     * Focuses the input and shows the keyboard.
     */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus goes to the hidden field, not this frame. The keyboard is still requested when
        // focusing fails, and the field's result is returned.
        boolean focused = mInput.requestFocus(direction, previouslyFocusedRect);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
        return focused;
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the hidden field, so this works only while that field is
            // attached to a window.
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }
}
