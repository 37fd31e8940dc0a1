/*
 * Binds FragmentCertification's tip layouts, text fields, the two side images and the confirm
 * button to views found by id, and connects three click targets to its handlers. The confirm
 * button is both a field and a click target, while the two side containers have clicks only and no
 * field. unbind nulls every field, detaches all three listeners, and throws if it is called again.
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

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.usercenter.R;

public class FragmentCertification_ViewBinding implements Unbinder {
  private FragmentCertification target;

  private View viewRbOk;

  private View viewRlRenwu;

  private View viewRlGuohui;

  @UiThread
  public FragmentCertification_ViewBinding(final FragmentCertification target, View source) {
    this.target = target;

    // One local is reused for each view that needs a click listener, and each is also stored in
    // its own field so unbind can detach it.
    View view;
    target.llRenwuTip = Utils.findRequiredViewAsType(source, R.id.ll_renwu_tip, "field 'llRenwuTip'", LinearLayout.class);
    target.llGuohuiTip = Utils.findRequiredViewAsType(source, R.id.ll_guohui_tip, "field 'llGuohuiTip'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvCardJiguan = Utils.findRequiredViewAsType(source, R.id.tv_card_jiguan, "field 'tvCardJiguan'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    // The lookup's description names both the field and the method, so a missing view reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.rb_ok, "field 'rbOk' and method 'onClickOk'");
    // castView checks that the view found by id really is a RoundButton before it is assigned.
    target.rbOk = Utils.castView(view, R.id.rb_ok, "field 'rbOk'", RoundButton.class);
    viewRbOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    target.ivRenwu = Utils.findRequiredViewAsType(source, R.id.iv_renwu, "field 'ivRenwu'", ImageView.class);
    target.ivGuohui = Utils.findRequiredViewAsType(source, R.id.iv_guohui, "field 'ivGuohui'", ImageView.class);
    // This container is looked up only to receive clicks for the front-side picture; no field of
    // the fragment holds it.
    view = Utils.findRequiredView(source, R.id.rl_renwu, "method 'onClickRenWuPic'");
    viewRlRenwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRenWuPic();
      }
    });
    // The back-side picture container is wired the same way, with clicks only and no field.
    view = Utils.findRequiredView(source, R.id.rl_guohui, "method 'onClickGuoHuiPic'");
    viewRlGuohui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuoHuiPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCertification target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRenwuTip = null;
    target.llGuohuiTip = null;
    target.tvName = null;
    target.tvCardNumber = null;
    target.tvCardJiguan = null;
    target.tvCardTime = null;
    target.rbOk = null;
    target.ivRenwu = null;
    target.ivGuohui = null;

    // Each of the three listeners is detached before its view reference is dropped, so the
    // listener closures stop holding the fragment.
    viewRbOk.setOnClickListener(null);
    viewRbOk = null;
    viewRlRenwu.setOnClickListener(null);
    viewRlRenwu = null;
    viewRlGuohui.setOnClickListener(null);
    viewRlGuohui = null;
  }
}
