/*
 * A TextSwitcher that cycles through a list of items, showing each as text for a set delay by
 * posting itself as a Runnable on its own message queue. setContents stores the list and
 * converter, resets the child views, installs the factory and animations, and posts the first run.
 * Each run advances count around the list, sets the converted text, and reposts itself only while
 * the view is attached. A click reports the item at count, and the factory keeps at most two
 * TextViews in a queue.
 */
package com.solnovio.usercenter.bean.wallet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solnovio.usercenter.R;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SoonTextSwitcher<T> extends TextSwitcher implements Runnable {

    public SoonTextSwitcher(Context context) {
        super(context);
    }
    public SoonTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private ArrayList<T> mISwitcherTexts;
    private ISwitcherConvert<T> mConvert;

    /**
     * Text color and size are only read when the factory builds views inside setContents, so their
     * setters must be called before setContents to take effect.
     */
    private int textColor = Color.parseColor("#999999");
    private int textSize = 12;
    /**
     * Delay between switches, in milliseconds, passed to postDelayed.
     */
    private int timer = 5000;
    /**
     * Index of the item on screen; -1 means no item has been shown yet.
     */
    private int count = -1;

    private boolean isWorking = false;

    private ConcurrentLinkedQueue<TextView> mQueue = new ConcurrentLinkedQueue<>();

    private OnSwitcherItemClick<T> mOnSwitcherItemClick;

    public T getCurrentItem(){
        // Returns null until a run has shown an item from the current list. Until then count is -1.
        if (mISwitcherTexts == null || count < 0 || count >= mISwitcherTexts.size()) {
            return null;
        }
        return mISwitcherTexts.get(count);
    }

    /**
     * setFactory on a ViewSwitcher asks the factory for its two child views, so each setContents
     * call creates a new pair through createTextView.
     */
    private ViewSwitcher.ViewFactory mSoonViewFactory = () -> {
        return createTextView();
    };
    private TextView createTextView() {
        // If two views are already queued, the oldest is taken out of the queue and removed from
        // the switcher, so the queue and the switcher never hold more than two of these views.
        if(mQueue.size() == 2){
            TextView textView = mQueue.poll();
            if(textView != null) {
                removeView(textView);
            }
        }
        final TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        mQueue.add(textView);
        return textView;
    }

    public SoonTextSwitcher setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SoonTextSwitcher setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SoonTextSwitcher setTimer(int timer) {
        this.timer = timer;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        isWorking = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        isWorking = false;
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any click listener on the view; the callback may receive null if nothing has been
     * shown yet.
     */
    public void setOnSwitcherItemClick(OnSwitcherItemClick<T> onSwitcherItemClick) {
        mOnSwitcherItemClick = onSwitcherItemClick;
        setOnClickListener(v -> {
            if(mOnSwitcherItemClick != null){
                mOnSwitcherItemClick.clickItemSwitcher(getCurrentItem());
            }
        });
    }

    @Override
    public void run() {
        if(mConvert != null) {
            if (mISwitcherTexts != null && !mISwitcherTexts.isEmpty()) {
                // Because count starts at -1, the first run shows index 0; with three items,
                // successive runs show 0, 1, 2, 0.
                count = ++count % mISwitcherTexts.size();
                String text = mConvert.convertText(mISwitcherTexts.get(count));
                setText(text==null ? "" : text);
                // isWorking is set on attach and cleared on detach, and detach also removes the
                // pending run, so the loop stops once the view leaves the window.
                if (isWorking) {
                    postDelayed(this, timer);
                }
            }
        }
    }

    /**
     * 默认
     */
    public void setContents(ArrayList<T> str) {
        if (str == null || str.isEmpty()) {
            return;
        }
        // Only lists whose first element is a String get the identity converter; any other element
        // type makes this overload do nothing.
        if(String.class.toString().equals(str.get(0).getClass().toString())) {
            ISwitcherConvert<String> convert = (String s) -> {
                return s;
            };
            setContents(str, (ISwitcherConvert<T>) convert);
        }
    }

    /**
     * 自己转换
     */
    public void setContents(final ArrayList<T> str, ISwitcherConvert<T> convert) {
        if (str == null || str.isEmpty() || convert == null) {
            return;
        }
        this.mConvert = convert;
        // Removing the pending run first keeps two loops from switching in parallel, and clearing
        // the views and queue lets setFactory add a fresh pair.
        removeCallbacks(this);
        removeAllViews();
        mQueue.clear();
        mISwitcherTexts = str;
        setFactory(mSoonViewFactory);
        setInAnimation(getContext(), R.anim.usercenter_enter_bottom);
        setOutAnimation(getContext(), R.anim.usercenter_leave_top);
        post(this);
    }

    public interface ISwitcherConvert<T> {
        String convertText(T t);
    }

    public interface OnSwitcherItemClick<T> {
        void clickItemSwitcher(T t);
    }

}
