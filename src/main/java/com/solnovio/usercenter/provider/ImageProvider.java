/*
 * Supplies a list row whose top area is sized from the status bar, and forwards taps on that row
 * to views inside a separate layout, rlRoot, passed in by the caller. The constructor walks rlRoot
 * once and collects its leaf views. convert then installs a touch listener that claims each press
 * and, on release, hit-tests the raw screen point against each collected view's on-screen bounds,
 * clicking the first match. Views added to rlRoot after construction are never hit-tested. The
 * outer ImageProvider class is itself the item type that its nested Provider binds.
 */
package com.solnovio.usercenter.provider;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.usercenter.R;

import java.util.ArrayList;

public class ImageProvider {

    public static class Provider extends ItemViewProvider<ImageProvider> {
        /**
         * Leaf views of rlRoot in depth-first order, filled once by the constructor; when bounds
         * overlap, the earliest view in this list receives the click.
         */
        private ArrayList<View> allView = new ArrayList<>();
        public RelativeLayout rlRoot;
        public ActivityFrame mActivityFrame;
        private IUserInfoService mIUserInfoService = RouterLogin.getUserInfoService();

        public Provider(RelativeLayout rlRoot, ActivityFrame activityFrame) {
            this.rlRoot = rlRoot;
            this.mActivityFrame = activityFrame;
            // The list reflects rlRoot's children at construction time only.
            getAllView(rlRoot);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_image;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ImageProvider imageProvider, int position) {
            View rl_Katu = holder.getView(R.id.rl_katu);
            ViewGroup.LayoutParams layoutParams = rl_Katu.getLayoutParams();
            // The row's height is the status bar height plus 150dp converted to pixels.
            layoutParams.height = ImmersionBar.getStatusBarHeight(mActivityFrame) + UIUtils.dip2px(150.0);
            rl_Katu.setLayoutParams(layoutParams);
            // Claiming ACTION_DOWN is what makes the view receive the matching ACTION_UP;
            // returning false there would mean no release arrives and no click is ever forwarded.
            // Moves and cancels return false.
            holder.getLayoutView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: {
                            return true;
                        }
                        case MotionEvent.ACTION_UP: {
                            return dispatchEvent(event);
                        }
                        default:
                            return false;
                    }

                }
            });
        }

        /**
         * 根据抬起时的屏幕坐标，找到命中的子View并触发其点击
         */
        private boolean dispatchEvent(MotionEvent event) {
            //获取所有view一级循环、判断点击位置
            for (View child : allView) {
                // getLocationOnScreen and getRawX/getRawY both use screen pixels, so the
                // comparison happens in one coordinate space. For a child at (40, 300) measured
                // 100x50, a release at x 40..140 and y 300..350, edges included, hits it.
                int[] leftTop = {0, 0};
                //获取绑定相对于屏幕位置
                child.getLocationOnScreen(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int right = left + child.getMeasuredWidth();
                int bottom = top + child.getMeasuredHeight();
                float y = event.getRawY();
                float x = event.getRawX();
                if (y >= top && y <= bottom && x >= left && x <= right) {
                    //触发实际的操作
                    child.callOnClick();
                    return true;
                }
            }
            return false;
        }

        /**
         * 递归收集所有非ViewGroup的子View
         */
        private void getAllView(ViewGroup viewGroup) {
            // A null rlRoot leaves allView empty, so every release reports no hit.
            if (viewGroup == null) {
                return;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                // Nested groups are descended into rather than added, so only leaf views can
                // receive a forwarded click, even if a group has its own listener.
                if (view instanceof ViewGroup) {
                    getAllView((ViewGroup) view);
                } else {
                    allView.add(view);
                }
            }
        }
    }

}
