/*
 * Detects the soft keyboard by comparing the window's visible height on each global layout pass of
 * the root view. The first pass stores a baseline. After that, a drop of more than 200 pixels
 * counts as the keyboard showing and a rise of more than 200 as it hiding, and either one moves
 * the baseline to the new height. setListener builds the instance, which registers itself on the
 * view tree, and stores the listener.
 */
package com.solnovio.plank.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of a view's window and reports the soft keyboard opening (with its
 * height) and closing.
 */
public class SoftKeyBoardListener {
    /**
     * A shrink of the visible height smaller than this is not taken as a keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(View view) {
        rootView = view.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout only records it.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, a baseline of 1800 and a visible height of 1000 report a show of
                // 800. Changes of 200 or less keep the old baseline, so small shifts are measured
                // against it.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even with no listener set, so later changes are measured
                    // from the new height.
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(View view, OnSoftKeyBoardChangeListener listener) {
        // The layout listener on the root view's tree holds this instance, so it needs no other
        // reference to stay alive.
        new SoftKeyBoardListener(view).listener = listener;
    }
}
