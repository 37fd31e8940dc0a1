/*
 * Gives static shortcuts for common view calls, each of which checks for null before touching a
 * view. The three visibility methods share setVisibility and differ only in the constant they
 * pass. Each text, image and listener setter wraps one View or TextView call. The resource
 * overload of setTextDrawable loads the drawable and then delegates to the Drawable overload.
 */
package com.dorvilin.ui.factory;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Null-safe view helpers: every method ignores a null view.
 */
public class ViewTools {

    public static void GONE(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void INVISIBLE(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void VISIBLE(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * Calling with no arguments passes an empty array and does nothing. A null array or null
     * elements are skipped, while the other views are still updated.
     */
    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void enable(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, @IdRes int id) {
        if (parent == null) {
            return null;
        }
        // The cast is unchecked, so a wrong view type fails at the caller's assignment, and a
        // missing id gives null.
        return (T) parent.findViewById(id);
    }

    /**
     * True only for a non-null view whose own visibility is VISIBLE.
     */
    public static boolean isShow(View view) {
        // Only the view's own flag is read, so a VISIBLE child inside a GONE parent still returns
        // true.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setImageResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Null text shows as empty.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView textView, @StringRes int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /**
     * Formats with String.format; a null format shows as empty.
     */
    public static void setText(TextView textView, String format, Object... args) {
        if (textView != null) {
            // Example: format "%d items" with args 3 shows "3 items". Arguments that do not fit
            // the format make String.format throw.
            textView.setText(format == null ? "" : String.format(format, args));
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Puts the drawable, at its own size, on one side of the text and clears the other sides.
     * Direction 0 is left, 1 right, 2 top and 3 bottom.
     */
    public static void setTextDrawable(TextView textView, Drawable drawable, int direction) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its own
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        switch (direction) {
            case 1:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            // Direction 0 and any other value not listed put the drawable on the left.
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public static void setTextDrawable(TextView textView, @DrawableRes int resId, int direction) {
        if (textView == null) {
            return;
        }
        // A resId of 0 becomes null, which clears the drawable from all four sides.
        setTextDrawable(textView, resId == 0 ? null : ContextCompat.getDrawable(textView.getContext(), resId), direction);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            // GONE, not INVISIBLE, so the hidden view gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
