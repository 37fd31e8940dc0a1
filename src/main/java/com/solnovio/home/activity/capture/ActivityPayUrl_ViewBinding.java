/*
 * Connects an ActivityPayUrl to its layout: the constructor looks up five required views by
 * resource id and stores them in the activity's fields, then puts a debounced click listener on
 * the root layout that calls the activity's back method. unbind undoes both steps by nulling the
 * fields and removing the listener. It may run only once per binding, because it clears the target
 * first and a repeated call throws.
 */
package com.solnovio.home.activity.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class ActivityPayUrl_ViewBinding implements Unbinder {
  private ActivityPayUrl target;

  /**
   * Kept only so unbind can detach the click listener from the root layout.
   */
  private View llRootView;

  @UiThread
  public ActivityPayUrl_ViewBinding(ActivityPayUrl target) {
    // Without an explicit view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPayUrl_ViewBinding(final ActivityPayUrl target, View source) {
    this.target = target;

    target.ivPayQr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    target.rlPayUrl = Utils.findRequiredViewAsType(source, R.id.rl_pay_url, "field 'rlPayUrl'", RelativeLayout.class);
    target.ivPayBarCode = Utils.findRequiredViewAsType(source, R.id.iv_pay_bar_code, "field 'ivPayBarCode'", ImageView.class);
    target.tvPayBarCode = Utils.findRequiredViewAsType(source, R.id.tv_pay_bar_code, "field 'tvPayBarCode'", TextView.class);
    target.rlPayBarCode = Utils.findRequiredViewAsType(source, R.id.rl_pay_bar_code, "field 'rlPayBarCode'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ll_root, "method 'back'");
    llRootView = view;
    // Debounced so that rapid repeated taps on the root call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPayUrl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayQr = null;
    target.rlPayUrl = null;
    target.ivPayBarCode = null;
    target.tvPayBarCode = null;
    target.rlPayBarCode = null;

    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
