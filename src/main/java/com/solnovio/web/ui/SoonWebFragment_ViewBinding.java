/*
 * Connects the layout's views to the fragment's annotated fields and later clears them. The
 * constructor looks up each id in the given root view and assigns it; the typed lookups also check
 * the view's class, and the field-name string labels the error when a view is absent. unbind works
 * once: it drops the target first, then nulls every field.
 */
package com.solnovio.web.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.redtip.RedTipImagView;
import com.solnovio.web.R;
import com.solnovio.web.SoonWebView;

public class SoonWebFragment_ViewBinding implements Unbinder {
  private SoonWebFragment target;

  @UiThread
  public SoonWebFragment_ViewBinding(SoonWebFragment target, View source) {
    this.target = target;

    target.titleHolderView = Utils.findRequiredView(source, R.id.view_title_holder, "field 'titleHolderView'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mSoonWeb = Utils.findRequiredViewAsType(source, R.id.soon_web, "field 'mSoonWeb'", SoonWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCenterTitle'", TextView.class);
    target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", RedTipImagView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", RedTipImagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoonWebFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHolderView = null;
    target.rlTitle = null;
    target.mSoonWeb = null;
    target.ivBack = null;
    target.tvClose = null;
    target.tvCenterTitle = null;
    target.ivShopCar = null;
    target.ivShare = null;
  }
}
