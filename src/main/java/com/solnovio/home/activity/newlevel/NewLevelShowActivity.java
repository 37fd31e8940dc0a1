/*
 * Shows a level-up dialog for the cached UserLevelInfoBean. getRootViewResID depends on
 * getIntentData having loaded the bean. It picks the tip layout when the tip list is non-empty and
 * the default layout otherwise, and records the choice in showDefaultStyle. onInitStart then finds
 * the views, fills in the tips, sizes the default layout and attaches the listeners; if no bean
 * was cached, it finishes instead. Tapping the root closes the dialog. In the tip layout, the gift
 * button opens the bean's level URL through the web service. On the first pre-draw, the root plays
 * a short scale pulse.
 */
package com.solnovio.home.activity.newlevel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.common.globaldialog.GlobalDialogActivity;
import com.solnovio.home.R;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.router.service.IWebService;

public class NewLevelShowActivity extends GlobalDialogActivity implements ViewTreeObserver.OnPreDrawListener {

    private UserLevelInfoBean mUserLevelInfoBean;
    private ImageView iv;
    private TextView tv;
    //页面宽
    private int screenWidth;
    //页面高
    private int screenHeight;

    private FrameLayout fl_root;
    /**
     * Set by getRootViewResID. The tip and gift views are looked up and used only when this is
     * false, so they stay null in the default layout.
     */
    private boolean showDefaultStyle = true;

    private TextView tv_tip1;
    private TextView tv_tip2;
    private TextView tv_tip3;
    private TextView tv_tip4;
    private TextView tv_tip5;
    private TextView tv_tip6;
    private TextView tv_get_gift;

    private void initView() {
        // The tip views exist only in the tip layout, so they are looked up only when that layout
        // was chosen.
        if (!showDefaultStyle) {
            tv_tip1 = findViewById(R.id.tv_tip1);
            tv_tip2 = findViewById(R.id.tv_tip2);
            tv_tip3 = findViewById(R.id.tv_tip3);
            tv_tip4 = findViewById(R.id.tv_tip4);
            tv_tip5 = findViewById(R.id.tv_tip5);
            tv_tip6 = findViewById(R.id.tv_tip6);
            tv_get_gift = findViewById(R.id.tv_get_gift);
        }

        iv = findViewById(R.id.iv_new_level_show);
        tv = findViewById(R.id.tv_new_level_show);
        fl_root = findViewById(R.id.fl_root);
        if (mUserLevelInfoBean != null) {
            tv.setText("升级到Lv" + mUserLevelInfoBean.userlevel);
        } else {
            finish();
        }
        // The screen size read here is used by resetSize, which therefore must run after initView.
        screenHeight = UIUtils.screenHeight();
        screenWidth = UIUtils.screenWidth();
    }

    private void resetSize() {
        if (showDefaultStyle) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Places the level text over the lower part of the square image. Example for a 1080 by
            // 2340 screen: 1080 / 1.513 ≈ 713.8, plus 2340 × 0.07 = 163.8, gives a top margin of
            // 877. The image spans roughly 163 to 1243, so the text starts about two thirds of the
            // way down it.
            layoutParams.setMargins(0, (int) (screenWidth / 1.513f + screenHeight * 0.07f), 0, 0);
            tv.setLayoutParams(layoutParams);
            // The image is a square as wide as the screen, centred horizontally with a top margin
            // of 7% of the screen height; in the example it is 1080 by 1080, starting at 163.
            FrameLayout.LayoutParams ivparams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
            ivparams.setMargins(0, (int) (screenHeight * 0.07f), 0, 0);
            ivparams.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(ivparams);
        }

    }

    private void setUpListener() {
        // The pre-draw listener starts the pulse just before the root draws its first frame;
        // onPreDraw then removes it.
        fl_root.getViewTreeObserver().addOnPreDrawListener(this);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!showDefaultStyle) {
            tv_get_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty or null URL the dialog stays open. With a URL it finishes even
                    // when no web service is registered.
                    if (!TextUtils.isEmpty(mUserLevelInfoBean.userlevelUrl)) {
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(mUserLevelInfoBean.userlevelUrl).jump();
                        }
                        finish();
                    }
                }
            });
        }

    }

    private void setupData() {
        if (!showDefaultStyle) {
            // Handles 1 to 6 tips. Any other size matches no case and leaves every tip view as
            // laid out; size 0 never reaches here because that picks the default layout.
            int size = mUserLevelInfoBean.tipList.size();
            switch (size) {
                case 1:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setVisibility(View.GONE);
                    tv_tip3.setVisibility(View.GONE);
                    tv_tip4.setVisibility(View.GONE);
                    tv_tip5.setVisibility(View.GONE);
                    tv_tip6.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setText(mUserLevelInfoBean.tipList.get(1));
                    tv_tip3.setVisibility(View.GONE);
                    tv_tip4.setVisibility(View.GONE);
                    tv_tip5.setVisibility(View.GONE);
                    tv_tip6.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setText(mUserLevelInfoBean.tipList.get(1));
                    tv_tip3.setText(mUserLevelInfoBean.tipList.get(2));
                    tv_tip4.setVisibility(View.GONE);
                    tv_tip5.setVisibility(View.GONE);
                    tv_tip6.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setText(mUserLevelInfoBean.tipList.get(1));
                    tv_tip3.setText(mUserLevelInfoBean.tipList.get(2));
                    tv_tip4.setText(mUserLevelInfoBean.tipList.get(3));
                    tv_tip5.setVisibility(View.GONE);
                    tv_tip6.setVisibility(View.GONE);
                    break;
                case 5:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setText(mUserLevelInfoBean.tipList.get(1));
                    tv_tip3.setText(mUserLevelInfoBean.tipList.get(2));
                    tv_tip4.setText(mUserLevelInfoBean.tipList.get(3));
                    tv_tip5.setText(mUserLevelInfoBean.tipList.get(4));
                    tv_tip6.setVisibility(View.GONE);
                    break;
                case 6:
                    tv_tip1.setText(mUserLevelInfoBean.tipList.get(0));
                    tv_tip2.setText(mUserLevelInfoBean.tipList.get(1));
                    tv_tip3.setText(mUserLevelInfoBean.tipList.get(2));
                    tv_tip4.setText(mUserLevelInfoBean.tipList.get(3));
                    tv_tip5.setText(mUserLevelInfoBean.tipList.get(4));
                    tv_tip6.setText(mUserLevelInfoBean.tipList.get(5));
                    break;

            }


        }
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The bean comes from a cache read through a new instance, not from the intent extras. A
        // null result makes onInitStart finish.
        mUserLevelInfoBean = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
    }

    @Override
    protected int getRootViewResID() {
        // A non-null, non-empty tipList selects the tip layout. The flag set here steers initView,
        // setupData, resetSize and setUpListener, so this must run before onInitStart.
        if (mUserLevelInfoBean != null && mUserLevelInfoBean.tipList != null && mUserLevelInfoBean.tipList.size() > 0) {
            showDefaultStyle = false;
            return R.layout.new_user_new_level_activity;
        } else {
            showDefaultStyle = true;
            return R.layout.user_new_level_activity;
        }
    }

    @Override
    public void onInitStart() {
        // Without a bean nothing is initialised, since the later steps read the bean's fields.
        if (mUserLevelInfoBean == null) {
            finish();
        } else {
            initView();

            setupData();

            resetSize();

            setUpListener();
        }

    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the pulse play once rather than before every frame.
        fl_root.getViewTreeObserver().removeOnPreDrawListener(this);
        // Scales from 1x to 1.6x about the centre. REVERSE with one repeat brings it back, so
        // there are two 280 ms passes, about 560 ms in all, ending at normal size.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.6f, 1f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setDuration(280);
        animation.setInterpolator(new AccelerateInterpolator());
        fl_root.startAnimation(animation);
        // Returning true lets the current frame draw.
        return true;
    }
}
