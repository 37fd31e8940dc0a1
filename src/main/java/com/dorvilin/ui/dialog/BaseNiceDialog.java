/*
 * Runs a dialog as a fragment: onCreate sets the no-title style and restores the saved settings,
 * onCreateView inflates layoutId and passes the root to convertView, and onStart applies dim,
 * gravity, size and animation to the window. onSaveInstanceState writes the same seven values that
 * onCreate reads back, so a recreated dialog keeps its look. The setters only store values and
 * return this for chaining. They take effect at the next onStart, so they are normally called
 * before show. layoutId must name a layout before the view is created.
 */
package com.dorvilin.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvilin.base.R;

/**
 * Dialog fragment that inflates layoutId, hands its views to convertView and sizes its window from
 * the setters. Sizes and margins are in pixels.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Bundle keys for the saved settings; onSaveInstanceState and onCreate must use the same keys.
     */
    private static final String KEY_MARGIN = "nice_margin";
    private static final String KEY_WIDTH = "nice_width";
    private static final String KEY_HEIGHT = "nice_height";
    private static final String KEY_DIM = "nice_dim_amount";
    private static final String KEY_BOTTOM = "nice_show_bottom";
    private static final String KEY_ANIM = "nice_anim_style";
    private static final String KEY_LAYOUT = "nice_layout_id";

    @LayoutRes
    protected int layoutId;
    /**
     * Space left on each side when no width is set.
     */
    private int margin;
    /**
     * 0 means the screen width minus both margins.
     */
    private int width;
    /**
     * 0 means wrap content.
     */
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    @StyleRes
    private int animStyle;

    /**
     * Called once per view creation with a holder over the freshly inflated root and this dialog,
     * so a subclass binds its views there.
     */
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, and onCreate comes before that step in a
        // DialogFragment.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_nice_dialog_style);
        // A recreated dialog comes back through the no-argument constructor, so its settings are
        // restored from the saved state.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(KEY_MARGIN);
            width = savedInstanceState.getInt(KEY_WIDTH);
            height = savedInstanceState.getInt(KEY_HEIGHT);
            dimAmount = savedInstanceState.getFloat(KEY_DIM);
            showBottom = savedInstanceState.getBoolean(KEY_BOTTOM);
            animStyle = savedInstanceState.getInt(KEY_ANIM);
            layoutId = savedInstanceState.getInt(KEY_LAYOUT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window there is nothing to size, so every setting is skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        // False leaves the gravity from the style as it was; nothing resets it to center.
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        // Only a positive width is used as is, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
        // into the margin branch.
        if (width > 0) {
            params.width = width;
        } else {
            // Example: a 1080 px wide screen with margin 40 gives a window 1080 - 80 = 1000 px
            // wide.
            params.width = getResources().getDisplayMetrics().widthPixels - 2 * margin;
        }
        // As with width, 0 or any negative value, including MATCH_PARENT, gives wrap content.
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to params reach the window only through setAttributes.
        window.setAttributes(params);
        // 0 keeps the window animations from the dialog style.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, margin);
        outState.putInt(KEY_WIDTH, width);
        outState.putInt(KEY_HEIGHT, height);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putBoolean(KEY_BOTTOM, showBottom);
        outState.putInt(KEY_ANIM, animStyle);
        outState.putInt(KEY_LAYOUT, layoutId);
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * False keeps both an outside touch and the back key from closing the dialog.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Commits with state loss allowed, so it may be called while the host is stopping. An instance
     * that is already added is left as it is.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        // A fragment that is already added cannot be added again, because FragmentManager throws
        // for a duplicate add.
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            // The tag is the current time in milliseconds, so two shows in the same millisecond
            // share a tag.
            transaction.add(this, String.valueOf(System.currentTimeMillis()));
            transaction.commitAllowingStateLoss();
        }
        return this;
    }

    public BaseNiceDialog show(FragmentActivity activity) {
        // Uses the activity's own manager; from inside a fragment, pass a manager to the other
        // overload instead.
        return show(activity.getSupportFragmentManager());
    }
}
