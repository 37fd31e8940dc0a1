/*
 * Scrolls a single line of text leftward on a SurfaceView, using its own drawing thread. The
 * surface callbacks turn the thread on and off through threadLock. The first surfaceCreated
 * records the width and baseline, and a thread starts only when the text is wider than the view.
 * Each frame clears the surface and moves the text 1 px. A second copy enters from the right edge
 * once the first copy has gone far enough, and the cycle repeats. addText and the drawing loop
 * lock on mHolder, so a text swap never happens in the middle of a frame.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solnovio.service.R;

public class MarqueeView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Paint mPaint;
    private int speed = 1;
    private String content;
    /**
     * x1 is the left edge of the first copy, and x2 is the left edge of the trailing copy, which
     * starts at the view's right edge.
     */
    private int x1, x2;
    /**
     * The text baseline, computed once in surfaceCreated.
     */
    private int y;
    private float leftPadding, rightPadding, topPadding, bottomPadding;

    /**
     * The measured text width plus startloc, so the start offset counts as part of the distance to
     * scroll.
     */
    private float contentWidth;
    private int betweenDis = 300;//移动文字（起始角标x1）完全移出view后,第二段文字（角标x2）动画开始的距离
    private int widgetWith;//控件宽度
    private int background;//背景
    private volatile boolean threadLock;//控制while（true）循环，否则执行完绘画操作后还会开启下一次绘画
    private Thread drawThread;//绘画线程
    private int startloc;//距离起点位置
    /**
     * How long, in milliseconds, the trailing copy holds when it reaches startloc.
     */
    private static final long DISTANCE_TIME = 1000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mHolder = getHolder();
        mHolder.addCallback(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        // Any attribute that is not set falls back to its default here. The text color attribute
        // replaces the white set above, with black as its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.service_MarqueeView);
        leftPadding = typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_paddingLeft, 0);
        rightPadding = typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_paddingRight, 0);
        topPadding = typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_paddingTop, 0);
        bottomPadding = typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_paddingBottom, 0);
        mPaint.setTextSize(typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_textSize, 32));
        mPaint.setColor(typedArray.getColor(R.styleable.service_MarqueeView_service_mv_textColor, Color.BLACK));
        if (!TextUtils.isEmpty(typedArray.getString(R.styleable.service_MarqueeView_service_mv_text))) {
            content = typedArray.getString(R.styleable.service_MarqueeView_service_mv_text);
            contentWidth = mPaint.measureText(content);
        }
        background = typedArray.getColor(R.styleable.service_MarqueeView_service_mv_background, Color.WHITE);
        startloc = (int) typedArray.getDimension(R.styleable.service_MarqueeView_service_mv_startloc, 0);
        typedArray.recycle();
        x1 = startloc;
        // Applied even when no text attribute is given, so contentWidth then equals startloc
        // alone.
        contentWidth += startloc;
    }

    /**
     * Paints the background color once so the surface is not blank before the first frame.
     */
    private void initBg() {
        mCanvas = mHolder.lockCanvas();
        mCanvas.drawColor(background);
        mHolder.unlockCanvasAndPost(mCanvas);
    }

    private void marquee() {
        //不要在循环体内声明mCanvas
        mCanvas = mHolder.lockCanvas();
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.drawColor(background);

        // Phase 1: only the first copy moves. With a 600 px view, a 900 px text and betweenDis
        // 200, this holds while |x1| - 300 < 200, so until x1 reaches -500.
        if (Math.abs(x1) - Math.abs(contentWidth - widgetWith) < betweenDis) {
            x1 = x1 - 1;
            mCanvas.drawText(content, 0, content.length(), x1, y, mPaint);
        } else if (Math.abs(x1) - Math.abs(contentWidth - widgetWith) >= betweenDis && (Math.abs(x1) < contentWidth)) {
            x1 = x1 - 1;
            mCanvas.drawText(content, 0, content.length(), x1, y, mPaint);
            x2 = x2 - 1;
            mCanvas.drawText(content, 0, content.length(), x2, y, mPaint);
        } else if (Math.abs(x1) >= contentWidth) {
            x2 = x2 - 1;
            mCanvas.drawText(content, 0, content.length(), x2, y, mPaint);
            if (x2 == startloc) {
                try {//停留一秒
                    // The sleep runs on the drawing thread while it holds mHolder and the locked
                    // canvas, so a call to addText blocks for that second.
                    Thread.sleep(DISTANCE_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (x2 <= 0) {
                x1 = 0;
                x2 = widgetWith;
            }
        }
        mHolder.unlockCanvasAndPost(mCanvas);
    }

    public void setSpeed(int speed) {
        this.speed = Math.abs(speed);
    }

    public void setTextColor(int textColor) {
        mPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
    }

    /**
     * Empty or null text is ignored. The measurements and positions reset under the same lock the
     * drawing loop uses.
     */
    public void addText(String content) {
        if (TextUtils.isEmpty(content)) return;
        synchronized (mHolder) {
            contentWidth = mPaint.measureText(content);
            contentWidth = contentWidth + startloc;
            x1 = startloc;
            x2 = widgetWith;
            this.content = content;
        }
        // A new thread starts only while the surface exists, the text needs scrolling and no
        // earlier thread is still running.
        if (threadLock && contentWidth > widgetWith && (drawThread == null || !drawThread.isAlive())) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        threadLock = true;
        // Runs once, while all three values are still zero. Later surfaces keep the first size.
        // betweenDis becomes a third of the width.
        if (y == 0 && widgetWith == 0 && x2 == 0) {
            // Puts the baseline half a text size below the vertical middle, plus the top padding.
            y = (int) (getMeasuredHeight() / 2 + mPaint.getTextSize() / 2 + getPaddingTop());
            x2 = widgetWith = getMeasuredWidth();
            betweenDis = widgetWith / 3 * 1;
        }
        initBg();
        if (contentWidth > widgetWith) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop checks this volatile flag each frame, so the drawing thread ends after its
        // current frame.
        threadLock = false;
    }

    @Override
    public void run() {
        long lastTime = System.currentTimeMillis();
        while (threadLock) {
            try {
                // The lock is held for the whole frame, so changes from addText land between
                // frames.
                synchronized (mHolder) {
                    marquee();
                }
            } catch (Exception e) {
                //绘制异常时忽略，继续下一帧
            } finally {
                // During each one-second window the thread yields after every frame. The first
                // frame past the window skips the yield and starts a new window.
                if (System.currentTimeMillis() - lastTime <= 1000) {
                    Thread.yield();
                } else {
                    lastTime = System.currentTimeMillis();
                }
            }
        }
    }
}
