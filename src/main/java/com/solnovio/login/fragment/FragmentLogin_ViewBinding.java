/*
 * Connects a FragmentLogin to the views of its inflated layout and routes their clicks back to it.
 * The constructor looks up each view by ID in source, casts it to the expected widget type and
 * stores it in a field of the target. Ten clickable views also get a debouncing click listener
 * that calls one method on the fragment. Those ten views are kept in this object's own fields so
 * that unbind can later remove the listeners. The constructor runs on the UI thread against an
 * existing layout, and unbind works only once, after which the fragment's view fields are null.
 */
package com.solnovio.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;

public class FragmentLogin_ViewBinding implements Unbinder {
  /**
   * The bound fragment, non-null from construction until unbind. Its null value is how a second
   * unbind call is detected.
   */
  private FragmentLogin target;

  /**
   * Each view* field keeps a clickable view only so unbind can clear its listener. For the join
   * view this is the only reference, since the fragment has no field for it.
   */
  private View viewUsNameCls;

  private View viewPwdCls;

  private View viewJoin;

  private View viewForgot;

  private View viewCodeCls;

  private View viewGetcode;

  private View viewDone;

  private View viewSwitch;

  private View viewOpenAye;

  private View viewWechat;

  @UiThread
  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    // Reused for each clickable view. It is looked up untyped first so the same reference can be
    // both cast into the fragment field and given a listener.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootView'", LinearLayout.class);
    target.fragmentLoginLogo = Utils.findRequiredViewAsType(source, R.id.fragment_login_logo, "field 'fragmentLoginLogo'", ImageView.class);
    target.fragmentLoginUsName = Utils.findRequiredViewAsType(source, R.id.fragment_login_us_name, "field 'fragmentLoginUsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_us_name_cls, "field 'fragmentLoginUsNameCls' and method 'clearPhone'");
    target.fragmentLoginUsNameCls = Utils.castView(view, R.id.fragment_login_us_name_cls, "field 'fragmentLoginUsNameCls'", ImageView.class);
    viewUsNameCls = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable it posted after the previous click. A quick double tap therefore calls clearPhone
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    target.fragmentLoginPwd = Utils.findRequiredViewAsType(source, R.id.fragment_login_pwd, "field 'fragmentLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_forgot, "field 'fragmentLoginForgot' and method 'forgotPassword'");
    target.fragmentLoginForgot = Utils.castView(view, R.id.fragment_login_forgot, "field 'fragmentLoginForgot'", TextView.class);
    viewForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_pwd_cls, "field 'fragmentLoginPwdCls' and method 'clearPassword'");
    target.fragmentLoginPwdCls = Utils.castView(view, R.id.fragment_login_pwd_cls, "field 'fragmentLoginPwdCls'", ImageView.class);
    viewPwdCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
    // Plain containers such as this row get only a fragment field and no listener, so they have
    // nothing to detach in unbind.
    target.fragmentLoginPwdRl = Utils.findRequiredViewAsType(source, R.id.fragment_login_pwd_rl, "field 'fragmentLoginPwdRl'", RelativeLayout.class);
    target.fragmentLoginCode = Utils.findRequiredViewAsType(source, R.id.fragment_login_code, "field 'fragmentLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_getcode, "field 'fragmentLoginGetcode' and method 'getSmsCode'");
    target.fragmentLoginGetcode = Utils.castView(view, R.id.fragment_login_getcode, "field 'fragmentLoginGetcode'", TextView.class);
    viewGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_code_cls, "field 'fragmentLoginCodeCls' and method 'clearSmsCode'");
    target.fragmentLoginCodeCls = Utils.castView(view, R.id.fragment_login_code_cls, "field 'fragmentLoginCodeCls'", ImageView.class);
    viewCodeCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSmsCode();
      }
    });
    target.fragmentLoginCodeRl = Utils.findRequiredViewAsType(source, R.id.fragment_login_code_rl, "field 'fragmentLoginCodeRl'", RelativeLayout.class);
    // loginDone is reached only through the debouncer, so two taps on the done button within the
    // same frame do not call it twice.
    view = Utils.findRequiredView(source, R.id.fragment_login_done, "field 'fragmentLoginDone' and method 'loginDone'");
    target.fragmentLoginDone = Utils.castView(view, R.id.fragment_login_done, "field 'fragmentLoginDone'", RoundButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_switch, "field 'fragmentLoginSwitch' and method 'switchLoginWay'");
    target.fragmentLoginSwitch = Utils.castView(view, R.id.fragment_login_switch, "field 'fragmentLoginSwitch'", TextView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLoginWay();
      }
    });
    // The container and icon found by their weixin IDs are stored in the fields named with Wechat.
    // Only the icon gets a listener, which calls weChatLogin.
    target.fragmentLoginWechatLl = Utils.findRequiredViewAsType(source, R.id.fragment_login_weixin_ll, "field 'fragmentLoginWechatLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_weixin, "field 'fragmentLoginWechat' and method 'weChatLogin'");
    target.fragmentLoginWechat = Utils.castView(view, R.id.fragment_login_weixin, "field 'fragmentLoginWechat'", ImageView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weChatLogin();
      }
    });
    target.fragmentLoginProtocal = Utils.findRequiredViewAsType(source, R.id.fragment_login_protocal, "field 'fragmentLoginProtocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_aye, "field 'ivOpenAye' and method 'clickAye'");
    target.ivOpenAye = Utils.castView(view, R.id.iv_open_aye, "field 'ivOpenAye'", ImageView.class);
    viewOpenAye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAye();
      }
    });
    // Bound by method only, with no field for this view on the fragment. The lookup result lives
    // solely in viewJoin, and unbind has no fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'join'");
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.join();
      }
    });
  }

  /**
   * Clears the fragment's view fields first and then detaches every stored listener. Afterwards
   * neither the fragment nor the views reference each other through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentLogin target = this.target;
    // A second call finds target already null and throws here. Without this check it would reach
    // the view fields below, which the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.fragmentLoginLogo = null;
    target.fragmentLoginUsName = null;
    target.fragmentLoginUsNameCls = null;
    target.fragmentLoginPwd = null;
    target.fragmentLoginForgot = null;
    target.fragmentLoginPwdCls = null;
    target.fragmentLoginPwdRl = null;
    target.fragmentLoginCode = null;
    target.fragmentLoginGetcode = null;
    target.fragmentLoginCodeCls = null;
    target.fragmentLoginCodeRl = null;
    target.fragmentLoginDone = null;
    target.fragmentLoginSwitch = null;
    target.fragmentLoginWechatLl = null;
    target.fragmentLoginWechat = null;
    target.fragmentLoginProtocal = null;
    target.ivOpenAye = null;

    // Setting the listener to null drops the anonymous listener, which captures target. The view
    // then no longer keeps the fragment reachable.
    viewUsNameCls.setOnClickListener(null);
    viewUsNameCls = null;
    viewForgot.setOnClickListener(null);
    viewForgot = null;
    viewPwdCls.setOnClickListener(null);
    viewPwdCls = null;
    viewGetcode.setOnClickListener(null);
    viewGetcode = null;
    viewCodeCls.setOnClickListener(null);
    viewCodeCls = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewOpenAye.setOnClickListener(null);
    viewOpenAye = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
