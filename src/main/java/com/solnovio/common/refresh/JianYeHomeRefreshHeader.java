/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a looping frame animation
 * above one line of white text. All three constructors call init, which builds the animation,
 * inflates the layout into this FrameLayout and starts the animation at once. The layout drives
 * the header through the RefreshHeader interface, and getView hands back this object itself.
 * onFinish stops the animation when a refresh ends, and onMoving restarts it and re-applies the
 * text once the header has slid fully back to percent 0.
 */
package com.solnovio.common.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.solnovio.common.R;

public class JianYeHomeRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Image view found in the inflated layout that displays mAnimationDrawable; it is assigned
     * only in init.
     */
    private ImageView ivCenterImg;
    /**
     * One frame animation shared by init, onFinish and onMoving; it is built once and then stopped
     * and restarted, never rebuilt, across refreshes.
     */
    private AnimationDrawable mAnimationDrawable;
    private TextView tvText;

    /**
     * Only index 0 is ever read, in init and in onMoving.
     */
    private String[] headText = {"引领美好人居生活",};

    public JianYeHomeRefreshHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public JianYeHomeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JianYeHomeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAnimationDrawable = new AnimationDrawable();   //在java代码里面定义AnimationDrawable对象
        // Frames play in the order of these calls, each held 50 ms, so the 28 frames make a 1400
        // ms cycle that repeats because oneShot is left false.
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00000), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00001), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00002), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00003), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00004), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00005), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00006), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00007), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00008), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00009), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00010), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00011), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00012), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00013), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00014), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00015), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00016), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00017), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00018), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00019), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00020), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00021), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00022), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00023), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00024), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00025), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00026), 50);    //用addFrame函数一帧一帧添加图片
        mAnimationDrawable.addFrame(context.getResources().getDrawable(R.drawable.white_00027), 50);    //用addFrame函数一帧一帧添加图片
        // The layout is inflated with this header as root and attached to it, so the returned view
        // is this header. The layout must contain the ids ivImage and tvText, or the lookups below
        // return null and the calls on them throw.
        View view = inflate(getContext(), R.layout.soon_smart_home_refresh_header, this);
        ivCenterImg = (ImageView) view.findViewById(R.id.ivImage);
        ivCenterImg.setImageDrawable(mAnimationDrawable);
        // Started before any pull, so the loop is already running the first time the header is
        // revealed.
        mAnimationDrawable.start();
        tvText = (TextView) view.findViewById(R.id.tvText);
        // Set after inflation, so white replaces any text colour given in the layout.
        tvText.setTextColor(Color.WHITE);
        ViewTools.setText(tvText, headText[0]);
    }

    @NonNull
    @Override
    public View getView() {
        //真实的视图就是自己，不能返回null
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int offset, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    /**
     * The layout calls this when a refresh ends, whether success is true or false. Stopping here
     * leaves the image on its current frame while the header retracts. The returned value does not
     * depend on success.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //结束刷新
        if (ivCenterImg==null || !mAnimationDrawable.isRunning()){
        }else {
            // Reached only when the image view exists and the animation is running, so stop is
            // sent only to a playing drawable.
            mAnimationDrawable.stop();
        }
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is pulled, rather
        // than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void setBindTitle(View view) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }



    /**
     * Called on each offset change, both while dragging and while the header springs back. percent
     * is the offset relative to the header height, so 0 means fully hidden. Example: a refresh
     * ends, onFinish stops the loop, the header slides back, and the call with percent 0 restarts
     * it so the next pull opens on a running animation.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //拖动下拉
        if (percent == 0){
            // Only an animation that onFinish stopped, or that is otherwise idle, is started again
            // here.
            if (!mAnimationDrawable.isRunning()){
                mAnimationDrawable.start();
            }
            // The text is put back whenever the header is fully hidden, so whatever tvText showed
            // before, the next pull opens on headText[0].
            ViewTools.setText(tvText, headText[0]);
        }
    }
}
