/*
 * Static helpers that check whether an Activity can still be used and recover the Activity behind
 * a View or Context, unwrapping at most one theme or tint wrapper.
 */
package com.solnovio.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintContextWrapper;

public class ActivityHelper {

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isCanUse(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static @Nullable
    Activity getActivityFromView(View view) {
        // The view must be non-null, since its context is read directly; null comes back when no
        // Activity is found.
        return getActivityFromContext(view.getContext());
    }

    public static Activity getActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) context).getBaseContext() instanceof Activity) {
            // Only one wrapper level is unwrapped, so a wrapper around another wrapper falls
            // through to null.
            return (Activity) ((ContextWrapper) context).getBaseContext();
        } else if (context instanceof TintContextWrapper &&
                ((TintContextWrapper) context).getBaseContext() instanceof Activity) {
            return (Activity) ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
