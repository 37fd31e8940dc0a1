/*
 * Binds ActivityTopicDetailOld's annotated fields to views found by id under a source view, which
 * defaults to the window's decor view. It gives five of those views a debouncing click listener
 * that calls the matching activity method. Each lookup is required, and a missing view fails with
 * the quoted field description. unbind nulls every field and listener and then the target, so a
 * second call throws.
 */
package com.solnovio.service.fragment.community.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.solnovio.service.R;
import com.solnovio.service.oldView.ShadowLayout;

public class ActivityTopicDetailOld_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ActivityTopicDetailOld target;

  /**
   * The five clickable views are kept here so unbind can still detach their listeners after the
   * activity's own fields are nulled.
   */
  private View viewIvImg;

  private View viewIvBack;

  private View viewIvShare;

  private View viewTvTopicTuwen;

  private View viewTvTopicVideo;

  @UiThread
  public ActivityTopicDetailOld_ViewBinding(ActivityTopicDetailOld target) {
    // Uses the decor view of the whole window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTopicDetailOld_ViewBinding(final ActivityTopicDetailOld target, View source) {
    this.target = target;

    View view;
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    // One view serves as both the field and the click source, so it is found once and then cast,
    // and the description names both.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'clickAdInfor'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    viewIvImg = view;
    // The debouncing listener filters out rapid repeat clicks before calling the handler on the
    // captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdInfor();
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'ivShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivShare();
      }
    });
    target.shadowTopicContent = Utils.findRequiredViewAsType(source, R.id.shadow_topic_content, "field 'shadowTopicContent'", ShadowLayout.class);
    target.tvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.container_topic_top, "field 'containerTop'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // viewLine is a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicSee = Utils.findRequiredViewAsType(source, R.id.tv_topic_see, "field 'tvTopicSee'", TextView.class);
    target.rlTopicState = Utils.findRequiredViewAsType(source, R.id.rl_topic_state, "field 'rlTopicState'", RelativeLayout.class);
    target.cardTopicState = Utils.findRequiredViewAsType(source, R.id.topic_state_view, "field 'cardTopicState'", LinearLayout.class);
    target.tvTopicEnd = Utils.findRequiredViewAsType(source, R.id.topic_end, "field 'tvTopicEnd'", RoundButton.class);
    // Same find, cast and listener pattern as iv_img, here for the text-image post button.
    view = Utils.findRequiredView(source, R.id.tv_topic_tuwen, "field 'tvTopicTuWen' and method 'tvTopicTuwen'");
    target.tvTopicTuWen = Utils.castView(view, R.id.tv_topic_tuwen, "field 'tvTopicTuWen'", LinearLayout.class);
    viewTvTopicTuwen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTopicTuwen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_video, "field 'tvTopicVideo' and method 'tvTopicVideo'");
    target.tvTopicVideo = Utils.castView(view, R.id.tv_topic_video, "field 'tvTopicVideo'", LinearLayout.class);
    viewTvTopicVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTopicVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTopicDetailOld target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the binding.
    target.coordinatorlayout = null;
    target.ivImg = null;
    target.appBar = null;
    target.tabLayout = null;
    target.rlTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.shadowTopicContent = null;
    target.tvTopicContent = null;
    target.containerTop = null;
    target.viewPager = null;
    target.viewLine = null;
    target.tvTopicName = null;
    target.tvTopicSee = null;
    target.rlTopicState = null;
    target.cardTopicState = null;
    target.tvTopicEnd = null;
    target.tvTopicTuWen = null;
    target.tvTopicVideo = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvTopicTuwen.setOnClickListener(null);
    viewTvTopicTuwen = null;
    viewTvTopicVideo.setOnClickListener(null);
    viewTvTopicVideo = null;
  }
}
