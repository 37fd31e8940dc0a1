/*
 * Binds the views of a topic detail activity's layout to that activity's fields and attaches four
 * click handlers, then undoes all of it in unbind. The one-argument constructor passes the
 * activity's window decor view to the two-argument constructor. That constructor looks up each
 * view by id, failing if one is absent, and keeps the four clickable views in its own fields so
 * their listeners can still be cleared later. unbind works once only: it clears target first, so a
 * second call throws.
 */
package com.solnovio.service.fragment.community.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.card.CardRelativeLayout;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.service.R;

public class ActivityTopicDetail_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set back to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private ActivityTopicDetail target;

  /**
   * Kept apart from target.ivBack because unbind nulls the activity's fields before it removes
   * listeners, and still needs this view to do so.
   */
  private View ivBackView;

  private View ivShareView;

  private View tvTopicTuwenView;

  private View tvTopicVideoView;

  @UiThread
  public ActivityTopicDetail_ViewBinding(ActivityTopicDetail target) {
    // The decor view is used as the search root so any id in the activity's window can be found;
    // the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTopicDetail_ViewBinding(final ActivityTopicDetail target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The description text only names the field and method for the error raised when the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener, so a fast double tap calls ivBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'ivShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShare();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivTopImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'ivTopImage'", ImageView.class);
    target.rlTopImg = Utils.findRequiredViewAsType(source, R.id.rl_top_img, "field 'rlTopImg'", CardRelativeLayout.class);
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvDebateNum = Utils.findRequiredViewAsType(source, R.id.tv_debate_num, "field 'tvDebateNum'", TextView.class);
    target.tvInBottom = Utils.findRequiredViewAsType(source, R.id.tv_in_bottom, "field 'tvInBottom'", TextView.class);
    // This view has a click method but no field on the activity, so only the local reference below
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_topic_tuwen, "method 'tvTopicTuwen'");
    tvTopicTuwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTopicTuwen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_video, "method 'tvTopicVideo'");
    tvTopicVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTopicVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTopicDetail target = this.target;
    // Guards against a second unbind, which would otherwise clear an already detached binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivTopImage = null;
    target.rlTopImg = null;
    target.tvTopText = null;
    target.tvReadNum = null;
    target.tvDebateNum = null;
    target.tvInBottom = null;

    // Listeners are removed so these views stop calling into the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvTopicTuwenView.setOnClickListener(null);
    tvTopicTuwenView = null;
    tvTopicVideoView.setOnClickListener(null);
    tvTopicVideoView = null;
  }
}
