/*
 * Holds one static addImage helper that takes a view and an integer level.
 */
package com.solnovio.service.oldutils;

import android.annotation.SuppressLint;
import android.view.View;

public class LoadLevalImage {
    @SuppressLint("NewApi")
    public static void addImage(View view, int level) {
    }
}
