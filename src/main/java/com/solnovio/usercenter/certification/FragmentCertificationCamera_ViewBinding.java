/*
 * Connects FragmentCertificationCamera's annotated fields to views found by id in the inflated
 * layout, and routes camera-button clicks to its onClick. Each lookup fails fast if the view is
 * missing or has the wrong type, and the quoted text names the field or method in that error.
 * unbind clears the same fields and the click listener so the views no longer reach the fragment.
 */
package com.solnovio.usercenter.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

public class FragmentCertificationCamera_ViewBinding implements Unbinder {
  private FragmentCertificationCamera target;

  /**
   * Kept only so unbind can detach the click listener from the camera button.
   */
  private View viewCameraButton;

  @UiThread
  public FragmentCertificationCamera_ViewBinding(final FragmentCertificationCamera target,
      View source) {
    this.target = target;

    target.tvCardTipOne = Utils.findRequiredViewAsType(source, R.id.tv_card_tip_one, "field 'tvCardTipOne'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", CameraView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tvTitle'", TextView.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'ivTopBack'", ImageView.class);
    target.titleView = Utils.findRequiredView(source, R.id.ll_title, "field 'titleView'");
    target.mCameraGuideView = Utils.findRequiredViewAsType(source, R.id.camera_guide, "field 'mCameraGuideView'", CameraGuideView.class);
    viewCameraButton = Utils.findRequiredView(source, R.id.camera_button, "method 'onClick'");
    // The debouncing listener drops rapid repeated taps, which keeps a burst of clicks from
    // starting several captures.
    viewCameraButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCertificationCamera target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing, because target has
    // already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTipOne = null;
    target.ll_root = null;
    target.surfaceView = null;
    target.tvTitle = null;
    target.ivTopBack = null;
    target.titleView = null;
    target.mCameraGuideView = null;

    // The listener is detached because its closure holds the fragment; the view reference is then
    // dropped too.
    viewCameraButton.setOnClickListener(null);
    viewCameraButton = null;
  }
}
