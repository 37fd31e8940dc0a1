/*
 * Connects ActivityNickName's fields and click handlers to views found by id under a root view,
 * and undoes this in unbind. Each clickable view is kept in its own field so that unbind can
 * remove its listener. Clicks go through DebouncingOnClickListener before reaching the activity's
 * methods. The one-argument constructor uses the window's decor view as the root, so it only works
 * after the content view has been set.
 */
package com.solnovio.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.login.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityNickName_ViewBinding implements Unbinder {
  private ActivityNickName target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public ActivityNickName_ViewBinding(ActivityNickName target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNickName_ViewBinding(final ActivityNickName target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, using the quoted description, if the id is missing from the layout.
    target.fragmentNickheadTip = Utils.findRequiredViewAsType(source, R.id.fragment_nickhead_tip, "field 'fragmentNickheadTip'", TextView.class);
    // One view lookup serves both the typed field and the click handler for the same id.
    view = Utils.findRequiredView(source, R.id.fragment_nickhead_open, "field 'fragmentNickheadOpen' and method 'nickHeadOpen'");
    target.fragmentNickheadOpen = Utils.castView(view, R.id.fragment_nickhead_open, "field 'fragmentNickheadOpen'", CircleImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickHeadOpen();
      }
    });
    target.fragmentNickheadEdit = Utils.findRequiredViewAsType(source, R.id.fragment_nickhead_edit, "field 'fragmentNickheadEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_nickhead_done, "field 'fragmentNickheadDone' and method 'done'");
    target.fragmentNickheadDone = Utils.castView(view, R.id.fragment_nickhead_done, "field 'fragmentNickheadDone'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    // The close button has no field on the activity, only a handler, so just its view is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.fragment_nickhead_close, "method 'closePage'");
    viewSource2 = view;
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
    ActivityNickName target = this.target;
    // A second unbind call throws. The target is set to null right after this check so that the
    // guard catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNickheadTip = null;
    target.fragmentNickheadOpen = null;
    target.fragmentNickheadEdit = null;
    target.fragmentNickheadDone = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
