/*
 * Vertical index bar that draws a list of labels, tracks which label a finger is over, reports it
 * to a listener and moves an optional TextView bubble beside it. drawText computes the row height,
 * records each label's baseline in yarray and sets the lower bound endY, and dispatchTouchEvent
 * hit-tests against these, so touches match only after setDate and at least one draw. A handler
 * clears the enlarged label a second after the last touch, and lifting the finger fades the bubble
 * out.
 */
package com.solnovio.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;

import java.util.List;

public class SideBar extends View {
    public static final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "*"};
    public static final String[] numbers = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Fixed divisor for the row height, equal to the 27 entries of letters, so a shorter list
     * leaves empty space below.
     */
    public static final int wordSize = 27;
    private AlphaAnimation animation;
    private String[] dateItems;
    private int endMargin = 140;
    private int endY = 0;
    private Paint paint;
    private TextView mTextDialog;
    private Handler handler;
    private int clickPos = -1;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int startMargin = 200;
    private int startY = 200;
    private int singleHeight;
    /**
     * Baseline y of each item from the last draw, the same length as dateItems.
     */
    public int[] yarray;

    public SideBar(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        init();
    }

    private void init() {
        // Clears the enlarged item 1 s after the latest DOWN/MOVE message. Each new message
        // replaces the one still queued.
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SideBar.this.clickPos= -1;
                SideBar.this.invalidate();
            }
        };
    }

    private void drawText(Canvas canvas) {
        if(dateItems ==null){
            return;
        }
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        if (dateItems.length ==0){
            singleHeight = 0;
        }else {
            // A height of 1420 gives (1420 - 200 - 140) / 27 = 40, so items sit at y 200, 240, 280
            // and so on.
            singleHeight = (viewHeight - startMargin - endMargin) / wordSize;
        }

        for (int i = 0; i < dateItems.length; i++) {
            this.paint.setColor(Color.rgb(56, 53, 50));
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            if (clickPos != -1 && clickPos == i) {
                paint.setTextSize(70);
            } else {
                paint.setTextSize(38);
            }
            // Centers each label horizontally by its measured width at the current text size, so
            // the enlarged item stays centered.
            float xPos = viewWidth / 2 - this.paint.measureText(dateItems[i])
                    / 2;
            float yPos = startMargin + ((float) singleHeight) * i;

            if (yarray != null) {
                yarray[i] = (int) yPos;
            }

            canvas.drawText(dateItems[i], xPos, yPos, this.paint);
            // reset clears color, typeface and size, which is why they are set again for every
            // item.
            this.paint.reset();
        }
        // Lower touch bound, half a row past the last item: with 27 items and rows of 40 it is 200
        // + 1080 + 20 = 1300.
        endY = startMargin + singleHeight * dateItems.length + singleHeight/2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        clickPos = -1;
        // Picks the item whose band of half a row above or below its baseline contains y, and
        // selects nothing outside startY to endY.
        if(y> startY -1&&y< endY +1){
            for (int i = 0; i < yarray.length; i++) {
                if (y > yarray[i] - singleHeight/2 && y < yarray[i] + singleHeight/2) {
                    clickPos = i;
                }
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (clickPos >= 0 && clickPos < dateItems.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(dateItems[clickPos]);
                    }
                    if (mTextDialog != null) {

                        // The bubble must sit in a FrameLayout. Its top margin follows the item:
                        // clickPos 2, rows of 40 and a bubble 60 high give 200 + 80 - 30 + 15 =
                        // 265, plus UIUtils.dip2px(29.0).
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextDialog.getLayoutParams();
                        layoutParams.topMargin = startMargin + clickPos * singleHeight
                                - mTextDialog.getMeasuredHeight() / 2 + 15;
                        layoutParams.topMargin += UIUtils.dip2px(29.0);
                        mTextDialog.setLayoutParams(layoutParams);
                        mTextDialog.requestLayout();
                        mTextDialog.setText(dateItems[clickPos]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();

                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0,1000);
                }else {
                    // A touch outside every item hides the bubble at once.
                    if (mTextDialog != null) {
                        mTextDialog.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting over an item fades the bubble out over 600 ms, and the animation
                // listener then hides it.
                if (clickPos != -1) {
                    if (mTextDialog != null) {
                        mTextDialog.startAnimation(animation);
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    /**
     * Copies the list and sizes yarray to match, then redraws so the positions are filled before
     * hit-testing.
     */
    public void setDate(List<String> items) {
        this.dateItems = items.toArray(new String[items.size()]);
        yarray = new int[items.size()];
        invalidate();
        setVisibility(View.VISIBLE);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextView(final TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
        // Fades from opaque to transparent, and is started on ACTION_UP.
        this.animation = new AlphaAnimation(1.0F, 0.0F);
        this.animation.setDuration(600L);
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation anim) {
                if (mTextDialog != null)
                    mTextDialog.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationStart(Animation anim) {
            }
        });

    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
