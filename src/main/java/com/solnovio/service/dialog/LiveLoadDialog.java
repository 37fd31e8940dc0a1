/*
 * A loading overlay for live pages, implemented as a FrameLayout rather than a dialog window. init
 * inflates the layout into this view, tints the spinner with the app color, and prepares a
 * one-second linear rotation about the image's centre. isShow either spins the image with no end,
 * or, in the disconnect case, spins it a fixed number of times and then switches to a reconnect
 * frame animation with a dotted title. Hiding clears both animations and stops the frame animation
 * and the title.
 */
package com.solnovio.service.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;
import com.solnovio.service.oldView.waitdot.DotsTextView;

public class LiveLoadDialog extends FrameLayout {

    /**
     * inflate with this as the root returns this view, so lookups on view and direct findViewById
     * hit the same tree.
     */
    private View view;
    private Animation hyperspaceJumpAnimation;

    private ImageView spaceshipImage;
    private ImageView live_load_reconnect;
    private AnimationDrawable animationDrawable;
    private LinearLayout tv_title_ll;
    private DotsTextView tv_title;

    public LiveLoadDialog(Context context) {
        super(context);
        init(context);
    }

    public LiveLoadDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private LiveLoadDialog init(Context context) {
        view = inflate(context, R.layout.service_live_load_dialogview, this);
        spaceshipImage = view.findViewById(R.id.img);
        spaceshipImage.setColorFilter(UIUtils.getColor(R.color.app));
        live_load_reconnect = view.findViewById(R.id.live_load_reconnect);
        tv_title_ll = findViewById(R.id.tv_title_ll);
        tv_title = view.findViewById(R.id.tv_title);
        // Create the hyperspace jump animation.
        hyperspaceJumpAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hyperspaceJumpAnimation.setDuration(1000); // 1 sec per rotation.
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        // RESTART starts each turn again from 0°; the repeat count is set per call in isShow.
        hyperspaceJumpAnimation.setRepeatMode(Animation.RESTART);
        // The cast requires the layout to give live_load_reconnect an AnimationDrawable.
        animationDrawable = (AnimationDrawable) live_load_reconnect.getDrawable();
        return this;
    }

    /**
     * 用于控制直播页面加载的dialog
     *
     * @param isshow 是否显示dialog
     * @param b      此处用于区分 当需要断开连接的时候最后转一圈
     */

    public void isShow(boolean isshow, boolean b) {
        setVisibility(isshow ? VISIBLE : GONE);
        if (isshow) {
            // Each show starts from the spinner state, with the reconnect icon and title hidden.
            tv_title_ll.setVisibility(GONE);
            live_load_reconnect.setVisibility(GONE);
            spaceshipImage.setVisibility(VISIBLE);
            // A repeat count of 14 plays 15 turns, so at one second each the disconnect spin lasts
            // about 15 seconds; INFINITE never ends on its own.
            hyperspaceJumpAnimation.setRepeatCount(b ? 14 : Animation.INFINITE);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            if (b) {
                // The end listener is attached only for the disconnect case, and it stays on the
                // shared animation after this call.
                hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // When the final turn ends, the spinner is swapped for the reconnect icon
                        // and the dots title, and their animations start.
                        spaceshipImage.clearAnimation();
                        tv_title_ll.setVisibility(VISIBLE);
                        tv_title.start();
                        live_load_reconnect.setVisibility(VISIBLE);
                        spaceshipImage.setVisibility(GONE);
                        animationDrawable.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            // Hiding stops every animation this view started, so nothing keeps running while it is
            // gone.
            spaceshipImage.clearAnimation();
            live_load_reconnect.clearAnimation();
            animationDrawable.stop();
            tv_title.stop();
        }
    }
}
