/*
 * Draws and toggles a two-state switch: the CompoundButton base keeps the checked state and flips
 * it on click, performClick then reports the new state to the finish listener, and onDraw paints
 * the track and thumb from that state and the shared Configuration. Both the Configuration setter
 * and setChecked call invalidate, so the next draw shows the change; nothing animates, and the
 * thumb jumps straight to its end position.
 */
package com.frame.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track with a round thumb at the left (off) or right (on). A tap
 * toggles it and then tells the OnChangeFinishListener.
 */
public class SwitchButton extends CompoundButton {

    /**
     * A change made by the user is done: changed is true and isOnChecked is the new state.
     */
    public interface OnChangeFinishListener {
        void onChangeFinish(boolean changed, boolean isOnChecked);
    }

    /**
     * Colours and thumb of a switch.
     */
    public class Configuration {
        /**
         * The colour fields have no setter here; onDraw reads them directly through the outer
         * class.
         */
        private int onColor = Color.parseColor("#4CD964");
        private int offColor = Color.parseColor("#E5E5E5");
        private int thumbColor = Color.WHITE;
        private Drawable thumbDrawable;

        /**
         * A non-null drawable replaces the painted circle thumb, and onDraw sizes it to the thumb
         * square on each draw. The invalidate call belongs to the outer view, since Configuration
         * is an inner class.
         */
        public void setThumbDrawable(Drawable drawable) {
            thumbDrawable = drawable;
            invalidate();
        }
    }

    private final Configuration mConfiguration = new Configuration();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnChangeFinishListener mOnChangeFinishListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so taps reach performClick; the button drawable and background are cleared so
        // only the track and thumb from onDraw show.
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public void setOnChangeFinishListener(OnChangeFinishListener listener) {
        mOnChangeFinishListener = listener;
    }

    @Override
    public boolean performClick() {
        // super.performClick toggles the checked state first, so isChecked() below already returns
        // the new value; the listener is called on every click, with changed passed as true.
        boolean handled = super.performClick();
        if (mOnChangeFinishListener != null) {
            mOnChangeFinishListener.onChangeFinish(true, isChecked());
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is 51 x 31 dp, which is 102 x 62 px at density 2; resolveSize lets an
        // EXACTLY spec replace it and an AT_MOST spec cap it.
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(51 * density), widthMeasureSpec);
        int height = resolveSize(Math.round(31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    /** Sets the state; the switch draws its new state at once, so animate changes nothing. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the area inside the padding; a zero or negative area, such as before
        // layout or with padding larger than the view, draws nothing.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mRect.set(left, top, left + width, top + height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? mConfiguration.onColor : mConfiguration.offColor);
        // Disabled switches draw the track at half alpha; the alpha is set after setColor because
        // setColor resets alpha to the colour's own.
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);

        // The thumb is inset by a sixteenth of the height, but at least 1 px; a height of 62 gives
        // an inset of 3.875 and a diameter of 54.25, so an unchecked thumb starts at left + 3.875.
        float inset = Math.max(1f, height / 16);
        float diameter = height - 2 * inset;
        float thumbLeft = isChecked() ? left + width - inset - diameter : left + inset;
        if (mConfiguration.thumbDrawable != null) {
            // Drawable bounds are rounded to whole px, so the drawable can sit up to half a pixel
            // off the circle it replaces.
            mConfiguration.thumbDrawable.setBounds(Math.round(thumbLeft), Math.round(top + inset),
                    Math.round(thumbLeft + diameter), Math.round(top + inset + diameter));
            mConfiguration.thumbDrawable.draw(canvas);
        } else {
            // This setColor also resets the half alpha used for the disabled track, so the thumb
            // is drawn opaque.
            mPaint.setColor(mConfiguration.thumbColor);
            canvas.drawCircle(thumbLeft + diameter / 2, top + height / 2, diameter / 2, mPaint);
        }
    }
}
