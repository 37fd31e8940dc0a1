/*
 * An image view that can draw a play icon centred over its normal image content. setDrawVideoFlag
 * switches the overlay on or off, and each of the three constructors decodes the icon bitmap once
 * through init.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnovio.commune.R;

public class SmallVideoImage extends AppCompatImageView {

    private Paint paint;
    private Bitmap bitmap;
    private boolean mDrawVideoFlag;

    public SmallVideoImage(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commune_xsp_play_icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If decoding fails, bitmap stays null and only the plain image is drawn.
        if (bitmap != null && mDrawVideoFlag) {
            // Integer centring: in a 200x100 view, a 40x40 icon lands at left 80, top 30.
            canvas.drawBitmap(bitmap, getMeasuredWidth() / 2 - bitmap.getWidth() / 2, getMeasuredHeight() / 2 - bitmap.getHeight() / 2, paint);
        }
    }

    public void setDrawVideoFlag(boolean bool) {
        mDrawVideoFlag = bool;
        // The redraw is what makes the new flag take effect; without it the overlay would change
        // only on the next unrelated draw.
        invalidate();
    }

    public SmallVideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallVideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
