/*
 * Wires the mine fragment's views from its root view. Display-only views are looked up and cast
 * onto the fragment's fields. Each clickable view also gets a debouncing listener that calls a
 * fragment method, and is kept in a private field of this binding so unbind can detach that
 * listener. unbind nulls target first, so a second call throws.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.frame.widget.TitleScrollView;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

/**
 * Binds FragmentMine's views and click handlers from its root view; unbind may run only once.
 */
public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  /**
   * Views that carry listeners, kept only so unbind can remove them; there are fourteen, one for
   * each listener set in the constructor.
   */
  private View rlFwddView;
  private View rlSpddView;
  private View ivAvatarLoginView;
  private View loginNameView;
  private View ivSettingView;
  private View rlServiceView;
  private View rlJifenView;
  private View rlClubCardView;
  private View rlWdfcView;
  private View rlWdqyView;
  private View ivNoticeView;
  private View ivApplyMineView;
  private View tvQybbView;
  private View tvGoUpView;

  /**
   * Runs on the UI thread once the fragment's layout exists; every lookup here is required, so any
   * missing id stops binding with an exception naming the field.
   */
  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    // view is reused for each clickable view in turn: it is found once, cast for the field, saved
    // for unbind, then given its listener.
    View view;
    // viewState needs no cast because its field is a plain View.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    // The description names both the field and the method, so a lookup failure points at either
    // one.
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'goService'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    rlServiceView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another handled click, so a
    // double tap runs goService once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the final constructor parameter, not this.target, so it still reaches
        // the fragment after unbind nulls target; this is why unbind must also detach every
        // listener.
        target.goService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'goToNotice'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'gotoSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetting();
      }
    });
    // Views with a click method go through findRequiredView and then castView, so the uncast view
    // can hold the listener; display-only views like this one use the one-step typed lookup.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.tsvUserLabels = Utils.findRequiredViewAsType(source, R.id.tsv_user_labels, "field 'tsvUserLabels'", TitleScrollView.class);
    // The avatar and the name text both call gotoMineInfo, yet each needs its own listener and its
    // own saved view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar_login, "field 'ivAvatarLogin' and method 'gotoMineInfo'");
    target.ivAvatarLogin = Utils.castView(view, R.id.iv_avatar_login, "field 'ivAvatarLogin'", CircleImageView.class);
    ivAvatarLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMineInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_name, "field 'loginName' and method 'gotoMineInfo'");
    target.loginName = Utils.castView(view, R.id.login_name, "field 'loginName'", TextView.class);
    loginNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMineInfo();
      }
    });
    // Each of the five rows rlFwdd, rlSpdd, rlWdfc, rlJifen and rlWdqy is cast to RelativeLayout;
    // if the layout changes a row's type, the cast fails with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.rl_fwdd, "field 'rlFwdd' and method 'gotoFwdd'");
    target.rlFwdd = Utils.castView(view, R.id.rl_fwdd, "field 'rlFwdd'", RelativeLayout.class);
    rlFwddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFwdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_spdd, "field 'rlSpdd' and method 'gotoSpdd'");
    target.rlSpdd = Utils.castView(view, R.id.rl_spdd, "field 'rlSpdd'", RelativeLayout.class);
    rlSpddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSpdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdfc, "field 'rlWdfc' and method 'goToMyHouse'");
    target.rlWdfc = Utils.castView(view, R.id.rl_wdfc, "field 'rlWdfc'", RelativeLayout.class);
    rlWdfcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jifen, "field 'rlJifen' and method 'goIntegral'");
    target.rlJifen = Utils.castView(view, R.id.rl_jifen, "field 'rlJifen'", RelativeLayout.class);
    rlJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdqy, "field 'rlWdqy' and method 'goEquity'");
    target.rlWdqy = Utils.castView(view, R.id.rl_wdqy, "field 'rlWdqy'", RelativeLayout.class);
    rlWdqyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEquity();
      }
    });
    target.ivFwdd = Utils.findRequiredViewAsType(source, R.id.iv_fwdd, "field 'ivFwdd'", CircleImageView.class);
    target.ivSpdd = Utils.findRequiredViewAsType(source, R.id.iv_spdd, "field 'ivSpdd'", CircleImageView.class);
    target.ivWdfc = Utils.findRequiredViewAsType(source, R.id.iv_wdfc, "field 'ivWdfc'", ImageView.class);
    target.ivJifen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'ivJifen'", ImageView.class);
    target.ivWdqy = Utils.findRequiredViewAsType(source, R.id.iv_wdqy, "field 'ivWdqy'", ImageView.class);
    target.tvDlb = Utils.findRequiredViewAsType(source, R.id.tv_dlb, "field 'tvDlb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qybb, "field 'tvQybb' and method 'gotoQybb'");
    target.tvQybb = Utils.castView(view, R.id.tv_qybb, "field 'tvQybb'", TextView.class);
    tvQybbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoQybb();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ivApplyMine's handler is the fragment method named onClick, which takes no argument; only
    // this view calls it.
    view = Utils.findRequiredView(source, R.id.iv_apply_mine, "field 'ivApplyMine' and method 'onClick'");
    target.ivApplyMine = Utils.castView(view, R.id.iv_apply_mine, "field 'ivApplyMine'", ImageView.class);
    ivApplyMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // ivKaHy, tv1, tv2 and tvCzz are display-only and are bound by type in one step.
    target.ivKaHy = Utils.findRequiredViewAsType(source, R.id.iv_ka_hy, "field 'ivKaHy'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvCzz = Utils.findRequiredViewAsType(source, R.id.tv_czz, "field 'tvCzz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_up, "field 'tvGoUp' and method 'goUp'");
    target.tvGoUp = Utils.castView(view, R.id.tv_go_up, "field 'tvGoUp'", TextView.class);
    tvGoUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUp();
      }
    });
    // tv_right and seekBar are bound without listeners, so they are not saved for unbind.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // The club card row is bound last but detached in the middle of unbind; the order does not
    // matter because each view is handled on its own.
    view = Utils.findRequiredView(source, R.id.rl_club_card, "field 'rlClubCard' and method 'goToClub'");
    target.rlClubCard = Utils.castView(view, R.id.rl_club_card, "field 'rlClubCard'", RelativeLayout.class);
    rlClubCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToClub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before anything else is touched, so a repeated call fails at the
    // check rather than on null fields.
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to views that belong to a destroyed
    // layout.
    target.viewState = null;
    target.rlService = null;
    target.ivNotice = null;
    target.ivSetting = null;
    target.ivService = null;
    target.tsvUserLabels = null;
    target.ivAvatarLogin = null;
    target.loginName = null;
    target.rlFwdd = null;
    target.rlSpdd = null;
    target.rlWdfc = null;
    target.rlJifen = null;
    target.rlWdqy = null;
    target.ivFwdd = null;
    target.ivSpdd = null;
    target.ivWdfc = null;
    target.ivJifen = null;
    target.ivWdqy = null;
    target.tvDlb = null;
    target.tvQybb = null;
    target.recyclerView = null;
    target.ivApplyMine = null;
    target.ivKaHy = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvCzz = null;
    target.tvGoUp = null;
    target.tv_right = null;
    target.seekBar = null;
    target.rlClubCard = null;

    // Detaching each listener drops the anonymous class's hold on the fragment, and then the saved
    // view is cleared; the order differs from the constructor but covers the same fourteen views.
    rlFwddView.setOnClickListener(null);
    rlFwddView = null;
    rlSpddView.setOnClickListener(null);
    rlSpddView = null;
    ivAvatarLoginView.setOnClickListener(null);
    ivAvatarLoginView = null;
    loginNameView.setOnClickListener(null);
    loginNameView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlJifenView.setOnClickListener(null);
    rlJifenView = null;
    rlClubCardView.setOnClickListener(null);
    rlClubCardView = null;
    rlWdfcView.setOnClickListener(null);
    rlWdfcView = null;
    rlWdqyView.setOnClickListener(null);
    rlWdqyView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ivApplyMineView.setOnClickListener(null);
    ivApplyMineView = null;
    tvQybbView.setOnClickListener(null);
    tvQybbView = null;
    tvGoUpView.setOnClickListener(null);
    tvGoUpView = null;
  }
}
