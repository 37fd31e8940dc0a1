/*
 * Its Builder creates the helper, which attaches the view at once to the activity's content frame.
 * The view sits at the bottom right, is size dp square, and has a bottom margin of twice that
 * size. The helper then handles the view's touches itself. Down records the raw touch point and
 * the current translation. Move shifts the translation once the touch passes the system slop. Up
 * either clicks or, if asked, snaps sideways. The position is kept only in translation and never
 * in the layout params.
 */
package com.solnovio.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view floated over an activity's content that the user can drag; with needNearEdge it moves
 * to the nearer side edge when let go. A touch that does not move is a click on the view.
 */
public class SonnyJackDragView implements View.OnTouchListener {

    private final Activity activity;
    private final View view;
    private final boolean needNearEdge;
    private final int size;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    private SonnyJackDragView(Builder builder) {
        this.activity = builder.activity;
        this.view = builder.view;
        this.needNearEdge = builder.needNearEdge;
        // Converts dp to px, so 56 dp at density 3 gives 168 px; setActivity must therefore be
        // called before build.
        this.size = (int) (builder.size * activity.getResources().getDisplayMetrics().density);
        show();
    }

    public View getDragView() {
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void show() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Detaches the view from any earlier parent first, because a view may have only one parent
        // and addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.END | android.view.Gravity.BOTTOM;
        params.bottomMargin = size * 2;
        content.addView(view, params);
        view.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Starting from the current translation lets a new drag continue from where the
                // last one left the view.
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once a drag has begun the slop no longer applies, so small moves still follow
                // the finger; before that, jitter within the slop leaves the touch a click.
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    v.setTranslationX(startX + dx);
                    v.setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Only a touch that never passed the slop counts as a click.
                    v.performClick();
                } else if (needNearEdge) {
                    View parent = (View) v.getParent();
                    // The view's centre in the parent's coordinates is its layout left, plus its
                    // translation, plus half its width.
                    float center = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
                    // The view sits at the right edge without translation: staying right means 0,
                    // going left means moving it back by its left offset.
                    v.setTranslationX(center < parent.getWidth() / 2f ? -v.getLeft() : 0);
                }
                return true;
            default:
                return false;
        }
    }

    public static class Builder {
        private Activity activity;
        private View view;
        private boolean needNearEdge;
        /**
         * Size in dp used when setSize is not called.
         */
        private int size = 56;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        /**
         * Width and height of the floating view, in dp.
         */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public SonnyJackDragView build() {
            return new SonnyJackDragView(this);
        }
    }
}
