/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that is built entirely in code: a
 * vertical LinearLayout holding one square ImageView that plays a looping frame animation. The
 * three standard constructors call init, which builds the animation, adds the image view and
 * starts the animation. The four constructors that take ready-made objects only store them and
 * never call init, so they add no child view. onFinish stops the animation when a refresh ends,
 * and onMoving restarts it at percent 0 and shifts an optional titleView by the current pull
 * offset so that view follows the header.
 */
package com.solnovio.common.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.base.utils.Dimens;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.solnovio.common.R;

public class JianYeRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Either created and added in init or taken as given by the field-storing constructors; it is
     * never looked up from a layout.
     */
    private ImageView ivCenterImg;
    private AnimationDrawable mAnimationDrawable;
    private TextView tvText;
    /**
     * Optional view outside this header that onMoving moves by the pull offset; while it is null,
     * nothing else moves. It is set through setTitleView or the field-storing constructors.
     */
    private View titleView;

    private String[] headText = {"引领美好人居生活",};

    public JianYeRefreshHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public JianYeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JianYeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the given objects as they are and does not call init, so the header gets no child
     * views. The animation passed in must be non-null, because onFinish and onMoving call it
     * directly.
     */
    public JianYeRefreshHeader(Context context, ImageView ivCenterImg, TextView tvText,
            AnimationDrawable mAnimationDrawable, String[] headText, View titleView) {
        super(context);
        this.ivCenterImg = ivCenterImg;
        this.tvText = tvText;
        this.mAnimationDrawable = mAnimationDrawable;
        this.headText = headText;
        this.titleView = titleView;
    }

    /**
     * Same as the constructor above, with attrs also passed to LinearLayout.
     */
    public JianYeRefreshHeader(Context context, @Nullable AttributeSet attrs, ImageView ivCenterImg, TextView tvText,
            AnimationDrawable mAnimationDrawable, String[] headText, View titleView) {
        super(context, attrs);
        this.ivCenterImg = ivCenterImg;
        this.tvText = tvText;
        this.mAnimationDrawable = mAnimationDrawable;
        this.headText = headText;
        this.titleView = titleView;
    }

    /**
     * Same again, with a default style attribute also passed to LinearLayout.
     */
    public JianYeRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, ImageView ivCenterImg,
            TextView tvText, AnimationDrawable mAnimationDrawable, String[] headText, View titleView) {
        super(context, attrs, defStyleAttr);
        this.ivCenterImg = ivCenterImg;
        this.tvText = tvText;
        this.mAnimationDrawable = mAnimationDrawable;
        this.headText = headText;
        this.titleView = titleView;
    }

    /**
     * defStyleRes goes to the four-argument LinearLayout constructor, which the platform provides
     * only from API 21.
     */
    public JianYeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            ImageView ivCenterImg, TextView tvText, AnimationDrawable mAnimationDrawable, String[] headText,
            View titleView) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.ivCenterImg = ivCenterImg;
        this.tvText = tvText;
        this.mAnimationDrawable = mAnimationDrawable;
        this.headText = headText;
        this.titleView = titleView;
    }



    private void init(Context context) {
        mAnimationDrawable = new AnimationDrawable();   //在java代码里面定义AnimationDrawable对象
        // Frames play in the order of these calls, each shown for 50 ms. The 31 calls make a 1550
        // ms cycle that loops because oneShot stays false.
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_00), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_01), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_02), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_03), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_04), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_05), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_06), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_07), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_08), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_09), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_10), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_11), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_12), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_13), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_14), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_15), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_16), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_17), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_18), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_19), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_20), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_21), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_22), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_23), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_23), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_25), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_26), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_27), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_28), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_29), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.loading_30), 50);    //用addFrame函数一帧一帧添加图片
        // Bottom and horizontally centred gravity keeps the image at the lower edge of the header,
        // next to the content, so it comes into view early in the pull.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ivCenterImg = new ImageView(context);
        // The image is square, with both sides taken from the same Dimens conversion of 40, and it
        // is centred horizontally in the column.
        LinearLayout.LayoutParams children = new LinearLayout.LayoutParams(Dimens.setMm(40).toIntPx(), Dimens.setMm(40).toIntPx());
        children.gravity = Gravity.CENTER_HORIZONTAL;

        // Equal margins of 15 above and below, converted by Dimens, keep the image clear of the
        // header's top and of the content edge.
        children.setMargins(0, Dimens.setDip(15).toIntPx(), 0, Dimens.setDip(15).toIntPx());
        addView(ivCenterImg, children);
        ivCenterImg.setImageDrawable(mAnimationDrawable);
        // Started at construction, so the loop is already running when the header is first pulled
        // into view.
        mAnimationDrawable.start();
    }

    @NonNull
    @Override
    public View getView() {
        //真实的视图就是自己，不能返回null
        return this;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int offset, int extendHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    /**
     * Runs when a refresh ends, whatever success is. It stops the loop on its current frame, and
     * the fixed result does not depend on the outcome.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //结束刷新
        if (ivCenterImg==null || !mAnimationDrawable.isRunning()){
        }else {
            mAnimationDrawable.stop();
        }
        return 300;//延迟300毫秒之后再弹回
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @SuppressLint("RestrictedApi")
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content; titleView is moved separately
        // in onMoving.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * onMoving reads this field on every call, so a new view takes effect with the next offset
     * change, and null stops the translation. A view that is replaced keeps the last translation
     * it was given.
     */
    public void setTitleView(View view) {
        titleView = view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }



    /**
     * Receives every offset change, both while dragging and while the header springs back.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //拖动下拉
        if (percent == 0){
            if (!mAnimationDrawable.isRunning()){
                mAnimationDrawable.start();
            }
        }
        // Runs on every call, not only at percent 0, so the title view tracks the header
        // continuously. Example: an offset of 120 moves it 120 px down, and an offset of 0 puts it
        // back at its layout position.
        if (titleView != null){
            titleView.setTranslationY(offset);
        }
    }
}
