/*
 * Banner subclass with no behaviour of its own: each constructor passes straight to the matching
 * Banner constructor, so it pages, loops and auto-plays like Banner.
 */
package com.frame.widget.youthbanner.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Banner of the user centre.
 */
public class UserCenterBanner extends Banner {

    public UserCenterBanner(@NonNull Context context) {
        super(context);
    }

    public UserCenterBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
