/*
 * Binds the views of ActivitySwtichOrg to the activity: it looks up the list view and wires the
 * close and guide views to close() and closePage() through debouncing click listeners. The two
 * clickable views are kept in fields so unbind can detach their listeners; unbind clears the
 * target and may run only once.
 */
package com.solnovio.home.helper.switchorg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class ActivitySwtichOrg_ViewBinding implements Unbinder {
  private ActivitySwtichOrg target;

  private View llClose;

  private View tvGuideToGo;

  @UiThread
  public ActivitySwtichOrg_ViewBinding(ActivitySwtichOrg target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySwtichOrg_ViewBinding(final ActivitySwtichOrg target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message naming the field or method when the id is not in the
    // given layout.
    target.rvGuide = Utils.findRequiredViewAsType(source, R.id.rv_guide, "field 'rvGuide'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'close'");
    llClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_to_go, "method 'closePage'");
    tvGuideToGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySwtichOrg target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGuide = null;

    llClose.setOnClickListener(null);
    llClose = null;
    tvGuideToGo.setOnClickListener(null);
    tvGuideToGo = null;
  }
}
