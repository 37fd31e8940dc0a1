/*
 * Connects ApplyCommunityActivity's views and handlers to its layout. The constructor finds each
 * required view by id, casts it into the target's field, and attaches debouncing click listeners
 * to five views and a touch listener to the top layout. It keeps each view that holds a listener
 * so unbind can detach it. unbind nulls every bound field and listener, so the activity must not
 * touch those fields afterwards.
 */
package com.solnovio.usercenter.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.card.CardRelativeLayout;
import com.frame.widget.wheelview.WheelView;
import com.google.android.material.internal.BaselineLayout;
import com.solnovio.usercenter.R;

public class ApplyCommunityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ApplyCommunityActivity target;

  /**
   * Only views that received a listener are kept, so unbind can detach exactly those.
   */
  private View pcNameRlView;
  private View nameView;
  private View completeView;
  private View commitView;
  private View cancelView;
  private View topLlView;

  @UiThread
  public ApplyCommunityActivity_ViewBinding(ApplyCommunityActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ApplyCommunityActivity_ViewBinding(final ApplyCommunityActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method tied to this id, so a layout without the view
    // fails at bind time with that text.
    view = Utils.findRequiredView(source, R.id.apply_community_pcName_rl, "field 'applyCommunityPcNameRL' and method 'onApplyCommunity'");
    target.applyCommunityPcNameRL = Utils.castView(view, R.id.apply_community_pcName_rl, "field 'applyCommunityPcNameRL'", RelativeLayout.class);
    pcNameRlView = view;
    // The debouncing listener lets only the first of several rapid clicks through, so one burst of
    // taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCommunity();
      }
    });
    target.applyCommunityPcName = Utils.findRequiredViewAsType(source, R.id.apply_community_pcName, "field 'applyCommunityPcName'", TextView.class);
    target.applyCommunityThree = Utils.findRequiredViewAsType(source, R.id.apply_community_three, "field 'applyCommunityThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_community_name, "field 'applyCommunityName' and method 'onApplyCommunityName'");
    target.applyCommunityName = Utils.castView(view, R.id.apply_community_name, "field 'applyCommunityName'", EditText.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCommunityName();
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.apply_community_name_line, "field 'line'", BaselineLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_community_complete, "field 'applyCommunityComplete' and method 'onApplyCommunityLlComplete'");
    target.applyCommunityComplete = Utils.castView(view, R.id.apply_community_complete, "field 'applyCommunityComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCommunityLlComplete();
      }
    });
    target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.apply_community_pwheel, "field 'mViewProvince'", WheelView.class);
    target.mViewCity = Utils.findRequiredViewAsType(source, R.id.apply_community_cwheel, "field 'mViewCity'", WheelView.class);
    target.applyCommunityLl = Utils.findRequiredViewAsType(source, R.id.apply_community_ll, "field 'applyCommunityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_community_commit, "field 'applyCommunityCommit' and method 'onApplyCommunityCommit'");
    target.applyCommunityCommit = Utils.castView(view, R.id.apply_community_commit, "field 'applyCommunityCommit'", CardRelativeLayout.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCommunityCommit();
      }
    });
    target.apply_community_recy = Utils.findRequiredViewAsType(source, R.id.apply_community_recy, "field 'apply_community_recy'", RecyclerView.class);
    // The cancel view is bound only to its method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.apply_community_cancel, "method 'onApplyCommunityLlCancele'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCommunityLlCancele();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_community_top_ll, "method 'onTouch'");
    topLlView = view;
    // Hands back the activity's result; its onTouch always returns false, so the event is not
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing below still reaches the
    // activity.
    ApplyCommunityActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyCommunityPcNameRL = null;
    target.applyCommunityPcName = null;
    target.applyCommunityThree = null;
    target.applyCommunityName = null;
    target.line = null;
    target.applyCommunityComplete = null;
    target.mViewProvince = null;
    target.mViewCity = null;
    target.applyCommunityLl = null;
    target.applyCommunityCommit = null;
    target.apply_community_recy = null;

    // Detaching the listeners removes the views' references to the activity's handlers.
    pcNameRlView.setOnClickListener(null);
    pcNameRlView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    topLlView.setOnTouchListener(null);
    topLlView = null;
  }
}
