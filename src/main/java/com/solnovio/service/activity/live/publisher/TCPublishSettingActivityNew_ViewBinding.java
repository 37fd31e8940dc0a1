/*
 * Connects TCPublishSettingActivityNew to its layout: the constructor looks up each required view
 * inside a source view, assigns it to the activity's fields, and wires clicks and one focus change
 * to the activity's handler methods. Views that carry listeners are also kept in this object's own
 * fields so unbind can detach them. unbind may run only once; it clears the activity's view
 * fields, removes every listener and drops the activity reference.
 */
package com.solnovio.service.activity.live.publisher;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;

public class TCPublishSettingActivityNew_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks an object that is already unbound.
   */
  private TCPublishSettingActivityNew target;

  /**
   * Each of these fields holds a view that got a listener, kept only so unbind can remove it.
   */
  private View view2131427462;

  private View view2131427482;

  private View view2131427446;

  private View view2131427630;

  private View view2131427846;

  private View view2131428370;

  @UiThread
  public TCPublishSettingActivityNew_ViewBinding(TCPublishSettingActivityNew target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCPublishSettingActivityNew_ViewBinding(final TCPublishSettingActivityNew target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.sv_view = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'sv_view'", SurfaceView.class);
    target.mIvLiveSettingPic = Utils.findRequiredViewAsType(source, R.id.iv_live_setting_pic, "field 'mIvLiveSettingPic'", ImageView.class);
    target.mTvLiveSettingPic = Utils.findRequiredViewAsType(source, R.id.tv_live_setting_pic, "field 'mTvLiveSettingPic'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'tvTitle'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    // bt_start is both stored in a field and given a click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'mBtnStartPublisher' and method 'onStartLive'");
    target.mBtnStartPublisher = Utils.castView(view, R.id.bt_start, "field 'mBtnStartPublisher'", RoundButton.class);
    view2131427446 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one is handled,
    // so a fast double tap on start calls onStartLive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land, "field 'mBtnLand' and method 'onLandPublisher'");
    target.mBtnLand = Utils.castView(view, R.id.btn_land, "field 'mBtnLand'", Button.class);
    view2131427462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLandPublisher();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_video_content, "field 'mEtVideoContent' and method 'onKeybordMonitor'");
    target.mEtVideoContent = Utils.castView(view, R.id.et_video_content, "field 'mEtVideoContent'", EditText.class);
    view2131427630 = view;
    // Forwards both focus gain and loss; onKeybordMonitor receives the flag as p1.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onKeybordMonitor(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verical, "field 'mBtnVerical' and method 'onVericalPublisher'");
    target.mBtnVerical = Utils.castView(view, R.id.btn_verical, "field 'mBtnVerical'", Button.class);
    view2131427482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVericalPublisher();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // iv_close and rl_live_setting_pic get handlers but no fields in the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onFinish'");
    view2131427846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_setting_pic, "method 'onTakePhoto'");
    view2131428370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TCPublishSettingActivityNew target = this.target;
    // A second unbind fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_view = null;
    target.mIvLiveSettingPic = null;
    target.mTvLiveSettingPic = null;
    target.tvTitle = null;
    target.cb_agree = null;
    target.rl_root = null;
    target.mBtnStartPublisher = null;
    target.mBtnLand = null;
    target.mEtVideoContent = null;
    target.mBtnVerical = null;
    target.mScrollView = null;
    target.mLlContent = null;

    // Removing the listeners leaves the views with no reference to the activity through them.
    view2131427446.setOnClickListener(null);
    view2131427446 = null;
    view2131427462.setOnClickListener(null);
    view2131427462 = null;
    view2131427630.setOnFocusChangeListener(null);
    view2131427630 = null;
    view2131427482.setOnClickListener(null);
    view2131427482 = null;
    view2131427846.setOnClickListener(null);
    view2131427846 = null;
    view2131428370.setOnClickListener(null);
    view2131428370 = null;
  }
}
