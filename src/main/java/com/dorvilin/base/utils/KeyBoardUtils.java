package com.dorvilin.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘与导航栏
 */
public class KeyBoardUtils {

    /**
     * A visible area shorter than the screen by more than this part of the screen height is taken
     * as the soft keyboard being shown.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private KeyBoardUtils() {
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard opened for the view.
     */
    public static void hiddenSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void hiddenSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hiddenSoftInput(view);
    }

    /**
     * True when the soft keyboard covers part of the activity's window.
     */
    public static boolean isKeyBoardShow(Activity activity) {
        return activity != null && keyboardHeight(activity.getWindow().getDecorView()) > 0;
    }

    /**
     * Calls the listener each time the soft keyboard of the activity shows or hides, with its
     * height in pixels.
     */
    public static void setOnGlobalLayoutListener(Activity activity, final OnSoftKeyboardStateChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(decorView);
                if (height > 0 && !shown) {
                    shown = true;
                    listener.onSoftKeyboardShow(height);
                } else if (height == 0 && shown) {
                    shown = false;
                    listener.onSoftKeyboardHide(height);
                }
            }
        });
    }

    /**
     * True when the device shows a navigation bar below the app (the real screen is taller than
     * the area the app may use).
     */
    public static boolean hasNavBar(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    /**
     * The height of the navigation bar in pixels, 0 when there is none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return Math.max(0, realSize.y - size.y);
    }

    private static int keyboardHeight(View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        int covered = screenHeight - rect.bottom;
        return covered > screenHeight * KEYBOARD_MIN_RATIO ? covered : 0;
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnSoftKeyboardStateChangedListener {
        void onSoftKeyboardShow(int keyboardHeight);

        void onSoftKeyboardHide(int keyboardHeight);
    }
}
