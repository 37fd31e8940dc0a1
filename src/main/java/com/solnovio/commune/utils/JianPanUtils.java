/*
 * Hides an activity's soft keyboard using the window token of the focused view, or of the decor
 * view when nothing has focus, since hiding needs a token of the window the keyboard serves.
 */
package com.solnovio.commune.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */
public class JianPanUtils {

    /**
     * 收起当前页面的软键盘
     */
    public static void hideIme(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
