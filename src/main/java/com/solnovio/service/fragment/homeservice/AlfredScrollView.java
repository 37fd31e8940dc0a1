/*
 * A NestedScrollView that can be locked, claims vertical drags longer than the touch slop, and
 * reports a scroll state of idle, touch scroll or fling to one listener. mIsTouched is set on
 * ACTION_DOWN and cleared on UP or CANCEL, in either the intercept path or onTouchEvent. Any
 * scroll change while it is clear counts as a fling. Stopping is detected by polling: a
 * main-looper Handler checks getScrollY every 80 ms until it stays unchanged with no finger down.
 * Focus requests never move the scroll position.
 */
package com.solnovio.service.fragment.homeservice;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.widget.tablayout.JianYeTabLayout;

public class AlfredScrollView extends NestedScrollView {
    /**
     * The system touch slop in pixels, set by every constructor. Drags shorter than this stay with
     * the children.
     */
    private int mTouchSlop;
    /**
     * Raw Y of the last ACTION_DOWN. Raw coordinates do not shift while this view scrolls.
     */
    private int start_y;
    /**
     * When false, interception is refused at once, so the gestures go to the children.
     */
    private boolean canScroll = true;

    public AlfredScrollView(Context context) {
        super(context,null);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AlfredScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AlfredScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * NestedScrollView uses this delta when a child asks to be shown or gains focus. Returning 0
     * leaves the scroll position unchanged.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * The first child must be an AlfredRecyclerView, otherwise the cast throws. Returns the top of
     * the last RecyclerView among its children, or 0 if there is none.
     */
    public int getRrecye2Top(){
        int Top = 0;
        AlfredRecyclerView viewGroup = (AlfredRecyclerView)getChildAt(0);
        if(viewGroup != null ){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                if(viewGroup.getChildAt(i) instanceof RecyclerView){
                    Top = viewGroup.getChildAt(i).getTop();
                }
            }
        }
        return Top;
    }

    /**
     * Same walk as getRrecye2Top, but it matches JianYeTabLayout children.
     */
    public int getTab2Top(){
        int Top = 0;
        AlfredRecyclerView viewGroup = (AlfredRecyclerView)getChildAt(0);
        if(viewGroup != null ){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                if(viewGroup.getChildAt(i) instanceof JianYeTabLayout){
                    Top = viewGroup.getChildAt(i).getTop();
                }
            }
        }
        return Top;
    }



    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }

    /**
     * Only vertical travel is compared. With a slop of 24, a move from raw Y 500 to 530 returns
     * true, and the rest of the gesture goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!canScroll){
            return false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Marks a finger as down so scroll changes count as touch scrolls until UP or
                // CANCEL is seen. Raw Y is not shifted by this view's own scrolling.
                mIsTouched = true;
                start_y = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(Math.abs(event.getRawY() - start_y) > mTouchSlop){
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouched = false;
                // Starts polling so that the state can reach idle once scrolling stops.
                restartCheckStopTiming();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A single listener; setOnScrollListener replaces it, and null turns off callbacks.
     */
    private OnScrollListener mOnScrollListener;
    private boolean mIsTouched = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public interface OnScrollListener {

        int SCROLL_STATE_IDLE = 0;

        int SCROLL_STATE_TOUCH_SCROLL = 1;

        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(NestedScrollView view, int scrollState);

        /**
         * touched tells whether a finger was down when the scroll changed.
         */
        void onScroll(AlfredScrollView view, boolean touched, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Every change reaches the listener. Changes made without a finger down re-arm the stop check,
     * so a fling stays in the fling state until it settles.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.v("l",""+l);
        Log.v("oldt",""+oldt);
        if (mIsTouched) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            restartCheckStopTiming();
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mIsTouched, l, t, oldl, oldt);
        }
    }

    /**
     * After interception, the later events of the gesture arrive here and not in
     * onInterceptTouchEvent, so the finger-up has to be caught here as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL) {
            mIsTouched  = false;
            restartCheckStopTiming();
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public OnScrollListener getmOnScrollListener(){
        return mOnScrollListener;
    }

    /**
     * The listener hears only real transitions, not each scroll step in the same state.
     */
    private void setScrollState(int scrollState) {
        if (mScrollState == scrollState) {
            return;
        }

        mScrollState = scrollState;

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(this, scrollState);
        }
    }

    private final static int MSG_SCROLL = 1;
    private final static int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;
    /**
     * Runs on the main looper, so the checks read scroll and touch state on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // MIN_VALUE means there is no earlier sample. The first check therefore never matches, and
        // idle needs at least two checks, 160 ms or more after the last movement.
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                final int currentY = getScrollY();
                // For example, scrollY reads 400 and then 400 again with no finger down, so the
                // state becomes idle and the sample is reset. Any movement or touch re-arms the
                // check.
                if (!mIsTouched && mLastY == currentY) {
                    mLastY = Integer.MIN_VALUE;
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                } else {
                    mLastY = currentY;
                    restartCheckStopTiming();
                }
                return true;
            }
            return false;
        }
    });


    /**
     * Removing the pending message first keeps at most one check queued. Each call pushes the
     * check 80 ms later.
     */
    private void restartCheckStopTiming() {
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }
}
