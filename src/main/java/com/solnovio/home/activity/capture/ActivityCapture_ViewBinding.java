/*
 * Binds ActivityCapture's annotated view fields to views found under a source view and attaches
 * click handlers to the back button, the two tabs of the express bar, and the scan and
 * payment-code tabs of the pay bar. Each clickable view is also kept in a field here so unbind can
 * detach its listener. unbind clears the target's fields and those listeners, and it may run only
 * once per instance.
 */
package com.solnovio.home.activity.capture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class ActivityCapture_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ActivityCapture target;

  /**
   * Clickable views are kept so unbind can remove the listeners that refer to the target.
   */
  private View commonTitleTVLeftView;

  private View rlScanCommonView;

  private View rlScanFromPicView;

  private View ivScanQrView;

  private View ivPayQrView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  @UiThread
  public ActivityCapture_ViewBinding(ActivityCapture target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCapture_ViewBinding(final ActivityCapture target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing view, or one of the wrong class, raises an error that quotes
    // the description string instead of leaving the field null.
    target.flZxingContainer = Utils.findRequiredViewAsType(source, R.id.fl_zxing_container, "field 'flZxingContainer'", FrameLayout.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    // The same view object is cast into the field, stored for unbinding and given the listener, in
    // that order.
    view = Utils.findRequiredView(source, R.id.common_title_TV_left, "field 'commonTitleTVLeft' and method 'back'");
    target.commonTitleTVLeft = Utils.castView(view, R.id.common_title_TV_left, "field 'commonTitleTVLeft'", ImageView.class);
    commonTitleTVLeftView = view;
    // The debouncing listener ignores clicks that follow in quick succession, so a double tap on
    // back runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.textGoodsTabTitleName = Utils.findRequiredViewAsType(source, R.id.textGoodsTabTitleName, "field 'textGoodsTabTitleName'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivScanCommon = Utils.findRequiredViewAsType(source, R.id.iv_scan_common, "field 'ivScanCommon'", ImageView.class);
    target.tvScanCommon = Utils.findRequiredViewAsType(source, R.id.tv_scan_common, "field 'tvScanCommon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scan_common, "field 'rlScanCommon' and method 'commonScan'");
    target.rlScanCommon = Utils.castView(view, R.id.rl_scan_common, "field 'rlScanCommon'", RelativeLayout.class);
    rlScanCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commonScan();
      }
    });
    target.ivScanFromPic = Utils.findRequiredViewAsType(source, R.id.iv_scan_from_pic, "field 'ivScanFromPic'", ImageView.class);
    target.tvScanFromPic = Utils.findRequiredViewAsType(source, R.id.tv_scan_from_pic, "field 'tvScanFromPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scan_from_pic, "field 'rlScanFromPic' and method 'scanFromPic'");
    target.rlScanFromPic = Utils.castView(view, R.id.rl_scan_from_pic, "field 'rlScanFromPic'", RelativeLayout.class);
    rlScanFromPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanFromPic();
      }
    });
    target.llExpressBottom = Utils.findRequiredViewAsType(source, R.id.ll_express_bottom, "field 'llExpressBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_qr, "field 'ivScanQr' and method 'scanQrCode'");
    target.ivScanQr = Utils.castView(view, R.id.iv_scan_qr, "field 'ivScanQr'", ImageView.class);
    ivScanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanQrCode();
      }
    });
    target.tvScanQr = Utils.findRequiredViewAsType(source, R.id.tv_scan_qr, "field 'tvScanQr'", TextView.class);
    // Each accepted tap here runs payQrCode, which starts a network request.
    view = Utils.findRequiredView(source, R.id.iv_pay_qr, "field 'ivPayQr' and method 'payQrCode'");
    target.ivPayQr = Utils.castView(view, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    ivPayQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payQrCode();
      }
    });
    target.tvPayQr = Utils.findRequiredViewAsType(source, R.id.tv_pay_qr, "field 'tvPayQr'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is nulled before the fields are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityCapture target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.flZxingContainer = null;
    target.viewEmpty = null;
    target.commonTitleTVLeft = null;
    target.textGoodsTabTitleName = null;
    target.rlTitle = null;
    target.ivScanCommon = null;
    target.tvScanCommon = null;
    target.rlScanCommon = null;
    target.ivScanFromPic = null;
    target.tvScanFromPic = null;
    target.rlScanFromPic = null;
    target.llExpressBottom = null;
    target.ivScanQr = null;
    target.tvScanQr = null;
    target.ivPayQr = null;
    target.tvPayQr = null;
    target.rlBottom = null;

    // Removing each listener ends that view's reference to the target through the anonymous
    // listener; the held view is then released.
    commonTitleTVLeftView.setOnClickListener(null);
    commonTitleTVLeftView = null;
    rlScanCommonView.setOnClickListener(null);
    rlScanCommonView = null;
    rlScanFromPicView.setOnClickListener(null);
    rlScanFromPicView = null;
    ivScanQrView.setOnClickListener(null);
    ivScanQrView = null;
    ivPayQrView.setOnClickListener(null);
    ivPayQrView = null;
  }
}
