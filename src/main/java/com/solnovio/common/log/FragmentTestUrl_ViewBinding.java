/*
 * Binds FragmentTestUrl's annotated fields to views in source and routes clicks to its handler
 * methods through ButterKnife's DebouncingOnClickListener. The constructor resolves each view by
 * id, and unbind reverses this by nulling the fragment's fields and detaching each listener it
 * set. btnOpenImLog is bound as a field only; the fragment sets its click handling in setImLog.
 */
package com.solnovio.common.log;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.R;

public class FragmentTestUrl_ViewBinding implements Unbinder {
  private FragmentTestUrl target;

  /**
   * Private references to the clicked views, kept so unbind can remove their listeners; they are
   * separate from the fragment's Button fields of the same names.
   */
  private View btnShareWeChatType;

  private View btnAnalyType;

  private View btnToCrash;

  private View btnToLog;

  private View btnSwitchUrl;

  @UiThread
  public FragmentTestUrl_ViewBinding(final FragmentTestUrl target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing from source, and the quoted text names
    // the field or method in the error message.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share_wechat_type, "field 'btnShareWeChatType' and method 'shareWeChatType'");
    target.btnShareWeChatType = Utils.castView(view, R.id.btn_share_wechat_type, "field 'btnShareWeChatType'", Button.class);
    btnShareWeChatType = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeChatType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_analy_type, "field 'btnAnalyType' and method 'analyType'");
    target.btnAnalyType = Utils.castView(view, R.id.btn_analy_type, "field 'btnAnalyType'", Button.class);
    btnAnalyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analyType();
      }
    });
    target.btnOpenImLog = Utils.findRequiredViewAsType(source, R.id.btn_open_im_log, "field 'btnOpenImLog'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_to_crash, "method 'toCrash'");
    btnToCrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_log, "method 'toLog'");
    btnToLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_url, "method 'switchUrl'");
    btnSwitchUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchUrl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTestUrl target = this.target;
    // target doubles as the bound flag: a second unbind throws because the first one set it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.btnShareWeChatType = null;
    target.btnAnalyType = null;
    target.btnOpenImLog = null;

    btnShareWeChatType.setOnClickListener(null);
    btnShareWeChatType = null;
    btnAnalyType.setOnClickListener(null);
    btnAnalyType = null;
    btnToCrash.setOnClickListener(null);
    btnToCrash = null;
    btnToLog.setOnClickListener(null);
    btnToLog = null;
    btnSwitchUrl.setOnClickListener(null);
    btnSwitchUrl = null;
  }
}
