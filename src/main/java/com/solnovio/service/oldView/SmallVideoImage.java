/*
 * Image view that can draw a play icon centred over its own image. The icon is decoded once in
 * init, which every constructor calls, and is drawn only after setDrawVideoFlag(true).
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnovio.service.R;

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
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xsp_play_icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super.onDraw keeps the icon above the image. If the decode returned null,
        // the overlay is skipped.
        if (bitmap != null && mDrawVideoFlag) {
            // Integer halves centre the icon: in a 200 px view, a 48 px icon starts at 100 - 24 =
            // 76.
            canvas.drawBitmap(bitmap, getMeasuredWidth() / 2 - bitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - bitmap.getHeight() / 2, paint);
        }
    }

    //控制小视频图片上的播放图标显示
    public void setDrawVideoFlag(boolean flag) {
        mDrawVideoFlag = flag;
        // invalidate schedules onDraw, so the new flag shows at once instead of waiting for some
        // other redraw.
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
