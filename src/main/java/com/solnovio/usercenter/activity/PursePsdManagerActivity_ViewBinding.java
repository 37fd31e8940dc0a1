/*
 * Looks up four views by id under a source view and stores them in fields on a
 * PursePsdManagerActivity; no click handlers are attached. Unbind nulls those fields and may be
 * called only once.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

public class PursePsdManagerActivity_ViewBinding implements Unbinder {
  private PursePsdManagerActivity target;

  @UiThread
  public PursePsdManagerActivity_ViewBinding(PursePsdManagerActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PursePsdManagerActivity_ViewBinding(PursePsdManagerActivity target, View source) {
    this.target = target;

    // Fetched as a plain View with no class check, unlike the following three, which fail if the
    // view is not of the given class.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
    target.iv_toolbar_top_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_right, "field 'iv_toolbar_top_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PursePsdManagerActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
    target.iv_toolbar_top_right = null;
  }
}
