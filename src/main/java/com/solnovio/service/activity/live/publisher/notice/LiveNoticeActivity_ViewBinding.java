/*
 * Binds LiveNoticeActivity's annotated fields to views found under a root view and routes clicks
 * on five views to the activity's handler methods; unbind reverses both. Each clickable view is
 * also kept in its own field so unbind can detach its listener after the activity's fields are
 * cleared.
 */
package com.solnovio.service.activity.live.publisher.notice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;

public class LiveNoticeActivity_ViewBinding implements Unbinder {
  private LiveNoticeActivity target;

  private View landView;

  private View verticalView;

  private View startNoticeView;

  private View timeView;

  private View picView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's inflated layout.
   */
  @UiThread
  public LiveNoticeActivity_ViewBinding(LiveNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveNoticeActivity_ViewBinding(final LiveNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_land, "field 'mBtnLand' and method 'onLandPublisher'");
    target.mBtnLand = Utils.castView(view, R.id.btn_land, "field 'mBtnLand'", Button.class);
    landView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a rapid double tap
    // triggers the handler only once, which matters most for the start button's upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandPublisher();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verical, "field 'mBtnVerical' and method 'onVericalPublisher'");
    target.mBtnVerical = Utils.castView(view, R.id.btn_verical, "field 'mBtnVerical'", Button.class);
    verticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVericalPublisher();
      }
    });
    target.mIvNoticePic = Utils.findRequiredViewAsType(source, R.id.iv_live_notice_pic, "field 'mIvNoticePic'", ImageView.class);
    target.mTvLiveNoticePicAdd = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_pic, "field 'mTvLiveNoticePicAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_start_notice, "field 'mRbStartLiveNotice' and method 'onStartLiveNotice'");
    target.mRbStartLiveNotice = Utils.castView(view, R.id.rb_start_notice, "field 'mRbStartLiveNotice'", RoundButton.class);
    startNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLiveNotice();
      }
    });
    target.mTvLiveNoticeTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_time_value, "field 'mTvLiveNoticeTimeValue'", TextView.class);
    target.mEtLiveNoticeMessageValue = Utils.findRequiredViewAsType(source, R.id.et_live_notice_message_value, "field 'mEtLiveNoticeMessageValue'", EditText.class);
    target.mEtLiveNoticeIntroduce = Utils.findRequiredViewAsType(source, R.id.et_live_notice_introduce, "field 'mEtLiveNoticeIntroduce'", EditText.class);
    // The time and photo rows have click handlers but no field on the activity, so they are looked
    // up without a cast.
    view = Utils.findRequiredView(source, R.id.rl_live_notice_time, "method 'onSelectTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_notice_pic, "method 'onTakePhoto'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNoticeActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLand = null;
    target.mBtnVerical = null;
    target.mIvNoticePic = null;
    target.mTvLiveNoticePicAdd = null;
    target.mRbStartLiveNotice = null;
    target.mTvLiveNoticeTimeValue = null;
    target.mEtLiveNoticeMessageValue = null;
    target.mEtLiveNoticeIntroduce = null;

    // Detaches each stored listener so the views no longer reference the activity through the
    // anonymous listeners that capture target.
    landView.setOnClickListener(null);
    landView = null;
    verticalView.setOnClickListener(null);
    verticalView = null;
    startNoticeView.setOnClickListener(null);
    startNoticeView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    picView.setOnClickListener(null);
    picView = null;
  }
}
