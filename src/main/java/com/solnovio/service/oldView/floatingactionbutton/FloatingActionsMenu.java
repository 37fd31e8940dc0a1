/*
 * Lays out its inflated children in a vertical column and appends its own menu button after them
 * once inflation finishes. Every child except that button is visible only while the menu is
 * expanded. A click on the menu button calls toggle, which goes through expand or collapse; each
 * of those updates child visibility and then notifies the listener.
 */
package com.solnovio.service.oldView.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of action buttons that a menu button at its end opens and closes. The listener hears
 * each change: 1 opened, 0 closed.
 */
public class FloatingActionsMenu extends LinearLayout {
    public interface AnimStartEndListener {
        void animChange(int status);
    }

    private final FloatingActionButton mMenuButton;
    private AnimStartEndListener mListener;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The button is created here but added only in onFinishInflate, so it comes after every
        // child declared in XML.
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setOnClickListener(v -> toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mMenuButton);
        // Starts closed: every child other than the menu button is set to GONE.
        showActions(false);
    }

    public void setMenuIcon(int resId) {
        mMenuButton.setIcon(resId);
    }

    public void setmAnimStartAndEndListener(AnimStartEndListener listener) {
        mListener = listener;
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Neither expand nor collapse checks the current state, so calling expand twice reports 1
     * twice.
     */
    public void expand() {
        mExpanded = true;
        showActions(true);
        if (mListener != null) {
            mListener.animChange(1);
        }
    }

    public void collapse() {
        mExpanded = false;
        showActions(false);
        if (mListener != null) {
            mListener.animChange(0);
        }
    }

    /**
     * A child added after the last expand or collapse keeps its own visibility until the next
     * call.
     */
    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
