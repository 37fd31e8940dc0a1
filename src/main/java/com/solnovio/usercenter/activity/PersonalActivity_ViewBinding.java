/*
 * Connects a PersonalActivity's views to its fields and click handlers, and later undoes that
 * connection. The constructor looks up each view by id under a source view and assigns the typed
 * ones to fields on the activity. For nine views it also installs a debounced click listener that
 * forwards to a matching no-argument method on the activity. Those nine views are kept in this
 * object's own fields so that unbind can detach their listeners. Call unbind once, after the views
 * are no longer needed; a second call throws.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private PersonalActivity target;

  /**
   * The View fields below exist so that unbind can remove click listeners. Only the sex and photo
   * views are also stored on the activity; the rest are referenced only here.
   */
  private View rlPersonSexView;

  private View ivPersonPhotoView;

  private View rlPersonExpressAddressView;

  private View tvEditNickView;

  private View mTvDeleteCountView;

  private View tvLoginOutView;

  private View rlPersonTelView;

  private View rlPersonPwsView;

  private View rlPersonWechatView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches for every id under the window's decor view, so the activity's content must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the quoted field, when the id is absent. The AsType
    // and castView variants also fail when the view is not of the given class, so dropping or
    // retyping a view in the layout breaks binding here.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tvbind_weixin = Utils.findRequiredViewAsType(source, R.id.tvbind_weixin, "field 'tvbind_weixin'", TextView.class);
    target.tvbind_QQ = Utils.findRequiredViewAsType(source, R.id.tvbind_QQ, "field 'tvbind_QQ'", TextView.class);
    target.tvbind_weibo = Utils.findRequiredViewAsType(source, R.id.tvbind_weibo, "field 'tvbind_weibo'", TextView.class);
    target.tv_realTel = Utils.findRequiredViewAsType(source, R.id.tv_realTel, "field 'tv_realTel'", TextView.class);
    target.tv_personsex = Utils.findRequiredViewAsType(source, R.id.tv_personsex, "field 'tv_personsex'", TextView.class);
    target.rl_person_certificate = Utils.findRequiredViewAsType(source, R.id.rl_person_certificate, "field 'rl_person_certificate'", RelativeLayout.class);
    // Looked up once as a plain View so that the same instance can fill the typed field and
    // receive the listener. The description names both uses so that an error message covers
    // either.
    view = Utils.findRequiredView(source, R.id.rl_person_sex, "field 'rl_person_sex' and method 'gotoModifySex'");
    target.rl_person_sex = Utils.castView(view, R.id.rl_person_sex, "field 'rl_person_sex'", RelativeLayout.class);
    // Kept so that unbind can still reach the view after the activity's own field is nulled.
    rlPersonSexView = view;
    // The anonymous listener captures the final target, so each of these views holds a reference
    // to the activity until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModifySex();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_photo, "field 'iv_person_photo' and method 'gotoModifyPhoto'");
    target.iv_person_photo = Utils.castView(view, R.id.iv_person_photo, "field 'iv_person_photo'", CircleImageView.class);
    ivPersonPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModifyPhoto();
      }
    });
    target.tv_confirm_register = Utils.findRequiredViewAsType(source, R.id.tv_confirm_register, "field 'tv_confirm_register'", TextView.class);
    target.my_certification_ListView = Utils.findRequiredViewAsType(source, R.id.my_certification_ListView, "field 'my_certification_ListView'", MyListView.class);
    target.tv_nobind_wechat = Utils.findRequiredViewAsType(source, R.id.tv_nobind_wechat, "field 'tv_nobind_wechat'", TextView.class);
    target.iv_back6 = Utils.findRequiredViewAsType(source, R.id.iv_back6, "field 'iv_back6'", TextView.class);
    // Bound for the click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_person_express_address, "method 'gotoOrderAddress'");
    rlPersonExpressAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_nick, "method 'gotoModifyNickName'");
    tvEditNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModifyNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvDeleteCount, "method 'gotoDeleteCount'");
    mTvDeleteCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDeleteCount();
      }
    });
    // As with the other handlers, the clicked view passed to doClick is ignored, and the call goes
    // straight to the activity method.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'gotoLoginOut'");
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_tel, "method 'gotoModifyTel'");
    rlPersonTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModifyTel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_pws, "method 'gotoModifyPassWord'");
    rlPersonPwsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModifyPassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_wechat, "method 'gotoBindWX'");
    rlPersonWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBindWX();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // After the first call, target is null, so releasing twice fails fast here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references; any activity code that reads these fields after
    // unbind sees null.
    target.tv_nick_name = null;
    target.tvbind_weixin = null;
    target.tvbind_QQ = null;
    target.tvbind_weibo = null;
    target.tv_realTel = null;
    target.tv_personsex = null;
    target.rl_person_certificate = null;
    target.rl_person_sex = null;
    target.iv_person_photo = null;
    target.tv_confirm_register = null;
    target.my_certification_ListView = null;
    target.tv_nobind_wechat = null;
    target.iv_back6 = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // activity; otherwise the view would keep the activity reachable.
    rlPersonSexView.setOnClickListener(null);
    rlPersonSexView = null;
    ivPersonPhotoView.setOnClickListener(null);
    ivPersonPhotoView = null;
    rlPersonExpressAddressView.setOnClickListener(null);
    rlPersonExpressAddressView = null;
    tvEditNickView.setOnClickListener(null);
    tvEditNickView = null;
    mTvDeleteCountView.setOnClickListener(null);
    mTvDeleteCountView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    rlPersonTelView.setOnClickListener(null);
    rlPersonTelView = null;
    rlPersonPwsView.setOnClickListener(null);
    rlPersonPwsView = null;
    rlPersonWechatView.setOnClickListener(null);
    rlPersonWechatView = null;
  }
}
