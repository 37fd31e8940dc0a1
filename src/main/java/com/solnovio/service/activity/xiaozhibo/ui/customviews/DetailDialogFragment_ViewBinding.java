/*
 * Connects DetailDialogFragment's annotated fields and click handlers to views in the dialog's
 * content. The constructor looks up each id in the source view, throwing if a required view is
 * missing or has the wrong type, and wires debounced click listeners for delete and save. unbind
 * undoes all of this once and throws if called again.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.service.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailDialogFragment_ViewBinding implements Unbinder {
  private DetailDialogFragment target;

  /**
   * Kept only so unbind can remove the listener; btn_save has no field on the target.
   */
  private View btnDeleteView;

  private View btnSaveView;

  @UiThread
  public DetailDialogFragment_ViewBinding(final DetailDialogFragment target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteVideo'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    btnDeleteView = view;
    // The debouncing listener drops a second click that arrives right after the first, which keeps
    // a double tap from sending two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteVideo();
      }
    });
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailAdmires = Utils.findRequiredViewAsType(source, R.id.tv_admires, "field 'tvDetailAdmires'", TextView.class);
    target.tvDetailWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tvDetailWatchCount'", TextView.class);
    target.mHeadAvatar = Utils.findRequiredViewAsType(source, R.id.iv_publisher_head, "field 'mHeadAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveVideo'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDialogFragment target = this.target;
    // A second unbind, or one after the target is cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.btn_delete = null;
    target.tvDetailTime = null;
    target.tvDetailAdmires = null;
    target.tvDetailWatchCount = null;
    target.mHeadAvatar = null;

    // Removing the listeners drops the anonymous classes' reference to the target.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
