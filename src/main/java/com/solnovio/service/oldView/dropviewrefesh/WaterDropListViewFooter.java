/*
 * A footer whose inner content row holds a spinner and a hint text. setState switches between
 * them: loading shows only the spinner, while normal and ready show the hint with different
 * wording. Callers move the content row through its bottom margin, and hide and show collapse it
 * to zero height or restore wrap content.
 */
package com.solnovio.service.oldView.dropviewrefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row under the list: its text follows the state, and its bottom margin grows as
 * the list is pulled up.
 */
public class WaterDropListViewFooter extends LinearLayout {
    public enum STATE {
        normal, ready, loading
    }

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public WaterDropListViewFooter(Context context) {
        this(context, null);
    }

    public WaterDropListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        mContentView.setPadding(0, 20, 0, 20);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        mHintView = new TextView(context);
        // The spinner is fixed at 48 by 48 pixels.
        mContentView.addView(mProgressBar, new LayoutParams(48, 48));
        mContentView.addView(mHintView);
        // The content row gets LinearLayout params here, which the margin and height methods cast
        // back to.
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts in the normal state: hint shown, spinner hidden.
        setState(STATE.normal);
    }

    public void setState(STATE state) {
        mProgressBar.setVisibility(state == STATE.loading ? View.VISIBLE : View.GONE);
        mHintView.setVisibility(state == STATE.loading ? View.GONE : View.VISIBLE);
        // Only ready gets the release wording; normal and loading both get the other text, which
        // loading then hides.
        mHintView.setText(state == STATE.ready ? "松开载入更多" : "查看更多");
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and keep the last margin; zero is allowed and resets it.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Only the content row collapses; the footer itself stays attached, holding zero-height
        // content.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Restores wrap content and undoes hide; the bottom margin stays as it was.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
