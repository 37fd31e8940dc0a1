/*
 * Pages through the EaluationPicBean list from the intent, starting at the requested index clamped
 * into range, with a position label kept in step by the page listener. With the animation flag,
 * the first pre-draw after a fresh creation grows the pager out of the current thumbnail, and
 * startActivityAnim shrinks it back before finishing; both go through animateThumb. mExiting lets
 * the close path run only once.
 */
package com.frame.lookpic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.frame.lookpic.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen pager over the pictures LookPic hands in. With the animation flag the picture grows
 * out of its thumbnail and shrinks back into it on tap or back.
 */
public class ActivityLookBigPic extends AppCompatActivity {

    private static final long ANIM_DURATION = 250;

    private View mRoot;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ImageScaleAdapter mAdapter;
    private ArrayList<EaluationPicBean> mPicData;
    private boolean mNeedAnim;
    /**
     * Set by the first close request so further back presses do not start a second shrink or
     * finish twice.
     */
    private boolean mExiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookpic_activity_look_big_pic);
        mRoot = findViewById(R.id.rl_root);
        mViewPager = findViewById(R.id.vp_pic);
        mTvIndex = findViewById(R.id.tv_index);

        mPicData = getIntent().getParcelableArrayListExtra(LookPicExtra.Item);
        // Without pictures there is nothing to page, and showIndex and animateThumb index into the
        // list, so the activity ends here.
        if (mPicData == null || mPicData.isEmpty()) {
            finish();
            return;
        }
        mNeedAnim = getIntent().getBooleanExtra(LookPicExtra.Type, false);
        // Keeps the start index inside the list: with 5 pictures an Id extra of 9 becomes 4 and -2
        // becomes 0.
        int position = Math.max(0, Math.min(mPicData.size() - 1, getIntent().getIntExtra(LookPicExtra.Id, 0)));

        mAdapter = new ImageScaleAdapter(this, mPicData);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(position, false);
        showIndex(position);

        if (mNeedAnim && savedInstanceState == null) {
            mViewPager.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call, after layout, so the pager already has the width,
                    // height and window position animateThumb needs.
                    mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    animateThumb(mPicData.get(mViewPager.getCurrentItem()), true, null);
                    return true;
                }
            });
        }
    }

    private void showIndex(int position) {
        // The label is hidden for a single picture; position 0 of 3 shows 1/3.
        mTvIndex.setVisibility(mPicData.size() > 1 ? View.VISIBLE : View.GONE);
        mTvIndex.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mPicData.size()));
    }

    /**
     * Closes the viewer, shrinking the current picture back into its thumbnail when the viewer was
     * opened with the animation flag.
     */
    public void startActivityAnim() {
        if (mExiting) {
            return;
        }
        mExiting = true;
        if (!mNeedAnim || mAdapter == null || mAdapter.getPrimaryItem() == null) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
            return;
        }
        animateThumb(mPicData.get(mViewPager.getCurrentItem()), false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                // No window transition, since the shrink already served as the exit.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Moves the pager between the thumbnail's rect and full screen, fading the black background
     * with it.
     */
    private void animateThumb(EaluationPicBean bean, final boolean enter, AnimatorListenerAdapter listener) {
        final View target = mViewPager;
        int width = target.getWidth();
        int height = target.getHeight();
        // If the pager is unmeasured or the thumbnail size is not positive, nothing animates and
        // the exit listener is called at once with null so the activity still finishes.
        if (width == 0 || height == 0 || bean.width <= 0 || bean.height <= 0) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // The start state maps the full pager onto the thumbnail: a pager of 1080x1920 at window
        // (0,0) and a thumbnail of 270x480 at (100,300) give scale 0.25 both ways and translation
        // (100,300).
        final float scaleX = bean.width / (float) width;
        final float scaleY = bean.height / (float) height;
        final float transX = bean.x - location[0];
        final float transY = bean.y - location[1];
        target.setPivotX(0);
        target.setPivotY(0);
        ValueAnimator animator = enter ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // At f = 0.5 with the numbers above: scale 0.25 + 0.75 * 0.5 = 0.625 and
                // translation (50,150).
                target.setScaleX(scaleX + (1 - scaleX) * f);
                target.setScaleY(scaleY + (1 - scaleY) * f);
                target.setTranslationX(transX * (1 - f));
                target.setTranslationY(transY * (1 - f));
                if (mRoot.getBackground() != null) {
                    // mutate keeps the alpha change off drawables sharing this background's state;
                    // clear at the thumbnail, opaque at full screen.
                    mRoot.getBackground().mutate().setAlpha((int) (255 * f));
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public void onBackPressed() {
        startActivityAnim();
    }
}
