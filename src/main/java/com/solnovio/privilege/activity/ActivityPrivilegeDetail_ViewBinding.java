/*
 * Connects ActivityPrivilegeDetail's layout views to its fields and click handlers in the
 * ButterKnife style. The constructor looks up each view by id under a source view and assigns it
 * to the matching target field. For clickable views it also installs a debouncing listener that
 * calls a method on the target. unbind reverses this by clearing the target fields and detaching
 * each listener installed here, and it can succeed only once because it nulls the target
 * reference.
 */
package com.solnovio.privilege.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.GeneralImageView;
import com.frame.widget.htmltext.HtmlTextView;
import com.solnovio.privilege.R;
import com.solnovio.privilege.view.PictureGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityPrivilegeDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its nullness to detect a second call.
   */
  private ActivityPrivilegeDetail target;

  /**
   * Each of these seven fields keeps a view that received a click listener, so unbind can detach
   * it, including views that have no field on the target.
   */
  private View phoneView;

  private View evaluateInfoView;

  private View evaluateMoreView;

  private View headerImgView;

  private View backView;

  private View collectView;

  private View recordsView;

  @UiThread
  public ActivityPrivilegeDetail_ViewBinding(ActivityPrivilegeDetail target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all of these ids; every lookup below searches under
   * it.
   */
  @UiThread
  public ActivityPrivilegeDetail_ViewBinding(final ActivityPrivilegeDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has
    // another type. The quoted text names the field in that error message.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.privilegedetailImageZheZhao = Utils.findRequiredView(source, R.id.privilegedetail_image_zhezhao, "field 'privilegedetailImageZheZhao'");
    target.privilegedetailImage = Utils.findRequiredViewAsType(source, R.id.privilegedetail_image, "field 'privilegedetailImage'", ImageView.class);
    target.privilegedetailName = Utils.findRequiredViewAsType(source, R.id.privilegedetail_name, "field 'privilegedetailName'", TextView.class);
    target.privilegedetailRecy = Utils.findRequiredViewAsType(source, R.id.privilegedetail_recy, "field 'privilegedetailRecy'", RecyclerView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
    target.privilegedetailCondition = Utils.findRequiredViewAsType(source, R.id.tv_privilegedetail_condition, "field 'privilegedetailCondition'", TextView.class);
    target.lineUseCondition = Utils.findRequiredView(source, R.id.line_use_condition, "field 'lineUseCondition'");
    // Fetched as a plain View first because the same view is both a field and a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.privilegedetail_phone, "field 'privilegedetailPhone' and method 'callPrivilegeDetailPhone'");
    target.privilegedetailPhone = Utils.castView(view, R.id.privilegedetail_phone, "field 'privilegedetailPhone'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener ignores clicks that arrive while it is briefly disabled after a
    // click, so a quick repeat tap calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPrivilegeDetailPhone();
      }
    });
    // Plain field bindings resume here; none of them gets a listener, so unbind only nulls them.
    target.privilegedetailContent = Utils.findRequiredViewAsType(source, R.id.privilegedetail_content, "field 'privilegedetailContent'", HtmlTextView.class);
    target.privilegedetailLlBottom = Utils.findRequiredViewAsType(source, R.id.privilegedetail_ll_bottom, "field 'privilegedetailLlBottom'", LinearLayout.class);
    target.privilegedetailBtncont = Utils.findRequiredViewAsType(source, R.id.privilegedetail_btncont, "field 'privilegedetailBtncont'", RoundButton.class);
    target.ivShouChang = Utils.findRequiredViewAsType(source, R.id.iv_shouchang, "field 'ivShouChang'", GeneralImageView.class);
    target.tvShouChang = Utils.findRequiredViewAsType(source, R.id.tv_shouchang, "field 'tvShouChang'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvLingyongjilu = Utils.findRequiredViewAsType(source, R.id.tv_lingyongjilu, "field 'tvLingyongjilu'", TextView.class);
    target.ivErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_error_back, "field 'ivErrorBack'", ImageView.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.ivErrorIcon = Utils.findRequiredViewAsType(source, R.id.iv_error_icon, "field 'ivErrorIcon'", ImageView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rlLingyongTip = Utils.findRequiredViewAsType(source, R.id.rl_lingyong_tip, "field 'rlLingyongTip'", RelativeLayout.class);
    target.llLingyongTip = Utils.findRequiredViewAsType(source, R.id.ll_lingyong_tip, "field 'llLingyongTip'", LinearLayout.class);
    target.lineEvaluate = Utils.findRequiredView(source, R.id.line_evaluate, "field 'lineEvaluate'");
    target.pgvEvaluateImg = Utils.findRequiredViewAsType(source, R.id.pgv_evaluate_img, "field 'pgvEvaluateImg'", PictureGridView.class);
    // This view and the next two each get their own listener, but all three call
    // openPrivilegeEvaluate.
    view = Utils.findRequiredView(source, R.id.tv_evaluate_info, "field 'tvEvaluateInfo' and method 'openPrivilegeEvaluate'");
    target.tvEvaluateInfo = Utils.castView(view, R.id.tv_evaluate_info, "field 'tvEvaluateInfo'", TextView.class);
    evaluateInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivilegeEvaluate();
      }
    });
    target.tvEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'tvEvaluateName'", TextView.class);
    target.tvEvaluateOrg = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_org, "field 'tvEvaluateOrg'", TextView.class);
    target.civEvaluateHeader = Utils.findRequiredViewAsType(source, R.id.civ_evaluate_header, "field 'civEvaluateHeader'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_evaluate_more, "field 'llEvaluateMore' and method 'openPrivilegeEvaluate'");
    target.llEvaluateMore = Utils.castView(view, R.id.ll_evaluate_more, "field 'llEvaluateMore'", LinearLayout.class);
    evaluateMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivilegeEvaluate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header_img, "field 'llHeaderImg' and method 'openPrivilegeEvaluate'");
    target.llHeaderImg = Utils.castView(view, R.id.ll_header_img, "field 'llHeaderImg'", LinearLayout.class);
    headerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivilegeEvaluate();
      }
    });
    // The back, collect and records views have no field on the target; only their listener is
    // bound, and the view is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // ll_shouchang forwards clicks to collectPrivilege; ivShouChang and tvShouChang, bound
    // earlier, are separate fields and not click sources.
    view = Utils.findRequiredView(source, R.id.ll_shouchang, "method 'collectPrivilege'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectPrivilege();
      }
    });
    // ll_lingyongjilu forwards clicks to recipientsRecords, while tvLingyongjilu above is bound
    // only as a field.
    view = Utils.findRequiredView(source, R.id.ll_lingyongjilu, "method 'recipientsRecords'");
    recordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recipientsRecords();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPrivilegeDetail target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer refers to the activity once unbind has run.
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views, so the old views
    // can no longer be reached through the activity.
    target.coordinator = null;
    target.privilegedetailImageZheZhao = null;
    target.privilegedetailImage = null;
    target.privilegedetailName = null;
    target.privilegedetailRecy = null;
    target.tvUseCondition = null;
    target.privilegedetailCondition = null;
    target.lineUseCondition = null;
    target.privilegedetailPhone = null;
    target.privilegedetailContent = null;
    target.privilegedetailLlBottom = null;
    target.privilegedetailBtncont = null;
    target.ivShouChang = null;
    target.tvShouChang = null;
    target.rlTitle = null;
    target.tvLingyongjilu = null;
    target.ivErrorBack = null;
    target.tvErrorText = null;
    target.ivErrorIcon = null;
    target.llError = null;
    target.rlError = null;
    target.rlLingyongTip = null;
    target.llLingyongTip = null;
    target.lineEvaluate = null;
    target.pgvEvaluateImg = null;
    target.tvEvaluateInfo = null;
    target.tvEvaluateName = null;
    target.tvEvaluateOrg = null;
    target.civEvaluateHeader = null;
    target.llEvaluateMore = null;
    target.llHeaderImg = null;

    // Detaching removes the anonymous listeners, each of which captures the target, from the
    // views; each stored view is then dropped.
    phoneView.setOnClickListener(null);
    phoneView = null;
    evaluateInfoView.setOnClickListener(null);
    evaluateInfoView = null;
    evaluateMoreView.setOnClickListener(null);
    evaluateMoreView = null;
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    recordsView.setOnClickListener(null);
    recordsView = null;
  }
}
