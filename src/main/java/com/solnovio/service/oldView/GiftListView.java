/*
 * Shows a vertical stack of gift and text notices that each slide in from the left, stay for a
 * fixed time and slide back out. requestShow tags each view with its type and queues it. A view is
 * taken from the queue only while the running height total plus that view's slot height stays
 * within the view's own height plus 10dp. Added views go on top. When one leaves, its exit
 * animation removes it and lowers the total, and over() then pulls in queued views that now fit.
 * layoutHight stays zero until onSizeChanged runs, so views requested before the first layout wait
 * in the queue.
 */
package com.solnovio.service.oldView;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.UIUtils;
import com.frame.lookpic.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftListView extends LinearLayout {

    /**
     * Fixed slot height reserved per gift in the budget, whatever the gift view measures.
     */
    private final int GIFT_HIGHT = UIUtils.dip2px(60);
    /**
     * A text slot is its 30dp height plus the top and bottom margins, 30 + 6 * 2 = 42dp.
     * TEXT_MARGIN_HIGNT is static, so it is already set when this instance field is computed.
     */
    private final int TEXTVIEW_HIGHT = UIUtils.dip2px(30) + TEXT_MARGIN_HIGNT * 2;

    private static final int TEXT_MARGIN_HIGNT = UIUtils.dip2px(6);//文本距离上下的高度
    private static final int MARGIN_WIDTH = UIUtils.dip2px(10);//礼物距离左边的宽度
    private static final int TEXT_PADDING = UIUtils.dip2px(6);//文本左右的内边距
    private static final int GIFT_MARGIN_HIGNT = 0;//礼物距离上下的高度


    /**
     * How long each kind stays on screen before its exit animation starts, in milliseconds.
     */
    private static final long TEXT_SHOW_TIME = 2000;
    private static final long VIEW_SHOW_TIME = 5000;

    /**
     * Limits the type arguments to TYPE_TEXT or TYPE_GIFT at compile time only, since the
     * retention is SOURCE.
     */
    @IntDef({TYPE_TEXT, TYPE_GIFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_GIFT = 2;

    /**
     * The last height passed to onSizeChanged, and the base of the fit test in needWait.
     */
    private int layoutHight;
    private int totalHight;//层叠起来的总高度

    /**
     * Views waiting for room, in request order, each carrying its type as an Integer tag.
     */
    private ConcurrentLinkedQueue<View> mConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();

    public GiftListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT | Gravity.TOP);
    }

    public GiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT | Gravity.TOP);
    }

    /**
     * 请求展示view
     *
     * @param view view
     * @param type 类型 TYPE_TEXT、TYPE_GIFT 文字、礼物
     */
    public synchronized boolean requestShow(View view, @TYPE int type) {
        // The tag is read back and cast to int in next and dispatchWaiting to choose the layout
        // and slot height.
        view.setTag(type);
        boolean re = mConcurrentLinkedQueue.offer(view);
        // Only the passed type is tested for fit, but next() shows whichever view is at the head
        // of the queue.
        checkAndDispach(type);
        return re;
    }

    /**
     * 检测并且分发添加view消息
     *
     * @param type 类型
     */
    private synchronized void checkAndDispach(int type) {
        // At most one view is shown per call. Other waiting views are released later by over() or
        // onSizeChanged.
        if (!needWait(type))
            next();
    }

    /**
     * 添加文字view
     *
     * @param textView textView
     */
    private void addTextView(final TextView textView) {
        setComeAnim(textView);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundDrawable(creatRectangleDrawble("#eeff4e52"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(TEXT_PADDING, 0, TEXT_PADDING, 0);

        // The exit is scheduled as soon as the view is added, so the 2 seconds include the 600 ms
        // entry animation.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                translationOutAnim(textView, TYPE_TEXT);
            }
        }, TEXT_SHOW_TIME);
        // The budget grows when the view is added, not when it is measured, so the next fit check
        // already counts it.
        totalHight += TEXTVIEW_HIGHT;

        // Only the height is fixed, at 30dp. The width wraps the text.
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(30));
        params.setMargins(MARGIN_WIDTH, TEXT_MARGIN_HIGNT, 0, TEXT_MARGIN_HIGNT);

        // Index 0 puts the newest notice at the top, so the oldest one ends up as the last child.
        addView(textView, 0, params);
    }

    /**
     * Builds a filled rectangle with a 10 px corner radius. The color must be a string that
     * Color.parseColor accepts, such as "#eeff4e52" in ARGB form; any other string makes it throw.
     */
    public static Drawable creatRectangleDrawble(String color) {
        int r = 10;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(color));
        gradientDrawable.setCornerRadius(r);
        return gradientDrawable;
    }

    /**
     * 添加礼物view
     *
     * @param view view
     */
    private void addGiftView(final View view) {
        setComeAnim(view);
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                translationOutAnim(view, TYPE_GIFT);
            }
        }, VIEW_SHOW_TIME);
        // The 60dp slot is counted the same way as text, before the view is laid out.
        totalHight += GIFT_HIGHT;
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(MARGIN_WIDTH, GIFT_MARGIN_HIGNT, 0, 0);

        addView(view, 0, params);
    }


    /**
     * 进场动画
     *
     * @param view view
     */
    private void setComeAnim(final View view) {
        //在绘制之前将view移动到left左边，按照预期的移动到原本的位置
        view.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Runs once, just before the first draw, when the width is known. The view
                        // starts exactly its own width to the left of its place, then slides back
                        // to 0.
                        int width = view.getMeasuredWidth();
                        view.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        // Removing the listener first stops later redraws from restarting the
                        // entry slide.
                        translationComeAnim(view, -width);
                        return true;
                    }
                });
    }

    /**
     * 进场动画
     *
     * @param view      view
     * @param translate 起点距离原始位置的 距离
     */
    private void translationComeAnim(View view, int translate) {
        ViewHelper.setTranslationX(view, translate);
        // OvershootInterpolator makes the view pass its resting spot slightly and settle back over
        // 600 ms.
        view.animate()
                .translationX(0)
                .setDuration(600)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * 出场动画
     *
     * @param view view
     * @param type 类型 TYPE_TEXT(文字)、TYPE_GIFT(礼物)
     */
    private void translationOutAnim(final View view, @TYPE final int type) {
        // Slides the view left by its measured width over 400 ms. Only the end of the animation
        // triggers removal.
        view.animate()
                .translationX(-view.getMeasuredWidth())
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        deleteOverView(type, view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * 展示完成后、删除已经展示的 礼物
     *
     * @param view
     */
    private void deleteOverView(@TYPE int type, View view) {
        // With a null view, the last child is removed. Because views are added at index 0, that
        // child is the oldest one.
        if (view == null) {
            if (getChildCount() > 0) {
                getChildAt(getChildCount() - 1).clearAnimation();
                removeViewAt(getChildCount() - 1);
                totalHight -= getHight4Type(type);
                over();
            }
            return;
        }

        // Checking that the view is still a child means its height is subtracted from totalHight
        // only once.
        if (haveView(view)) {
            view.clearAnimation();
            removeView(view);
            totalHight -= getHight4Type(type);
            // over() pulls queued views in while they fit the height budget.
            over();
        }
    }

    private boolean haveView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要缓存
     *
     * @param type
     * @return
     */
    private boolean needWait(@TYPE int type) {
        // At 1 px per dp with a 200 px height, the limit is 210. Three gifts make 180, so a fourth
        // gift needs 240 and waits, and a text needs 222 and also waits.
        return totalHight + getHight4Type(type) > layoutHight
                + UIUtils.dip2px(10);
    }

    /**
     * 按类型获取占用高度
     *
     * @param type
     * @return
     */
    private int getHight4Type(@TYPE int type) {
        switch (type) {
            case TYPE_GIFT:
                return GIFT_HIGHT;
            case TYPE_TEXT:
                return TEXTVIEW_HIGHT;
            // An unknown type counts as zero height, so it always fits. next() still ignores it.
            default:
                return 0;
        }
    }

    /**
     * 展示结束
     */
    public void over() {
        dispatchWaiting();
    }

    private synchronized void dispatchWaiting() {
        View head;
        // Drains the queue in order and stops at the first head that does not fit. A smaller view
        // behind it waits as well.
        while ((head = mConcurrentLinkedQueue.peek()) != null && !needWait((int) head.getTag())) {
            next();
        }
    }

    /**
     * 下一个
     */
    private synchronized void next() {
        // poll returns null on an empty queue, so calls with nothing waiting do nothing.
        View v = mConcurrentLinkedQueue.poll();
        if (v != null) {
            int type = (int) v.getTag();
            switch (type) {
                case TYPE_GIFT:
                    addGiftView(v);
                    break;
                case TYPE_TEXT:
                    // A TYPE_TEXT view must be a TextView, or this cast throws.
                    addTextView((TextView) v);
                    break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the height, then releases queued views that now fit.
        layoutHight = h;
        dispatchWaiting();
    }
}
