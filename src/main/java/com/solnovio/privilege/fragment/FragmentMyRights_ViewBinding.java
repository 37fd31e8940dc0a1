/*
 * Attaches a FragmentMyRights to the views of its inflated layout and sends clicks to its handler
 * methods, then undoes all of it in unbind. The constructor looks up seven views and stores them
 * in the fragment's fields. It then finds six clickable views, keeps each one and gives it a
 * debouncing listener that calls searchRights, useRecord, allPackageRecord, hongBaoZengSong or
 * shenFenZengSong. unbind clears the fragment's fields, detaches every listener and drops the kept
 * views, and a second call throws.
 */
package com.solnovio.privilege.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.TitleScrollView;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.privilege.R;

public class FragmentMyRights_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private FragmentMyRights target;

  /**
   * The click views are kept only so unbind can remove their listeners; the fragment never sees
   * them, except ll_input.
   */
  private View llInputView;

  private View tvSearchView;

  private View tvUseRecordView;

  private View llAlreadyComboView;

  private View llHongbaoView;

  private View llShenfenView;

  @UiThread
  public FragmentMyRights_ViewBinding(final FragmentMyRights target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or has another view type.
    target.thsvNewRights = Utils.findRequiredViewAsType(source, R.id.thsv_new_rights, "field 'thsvNewRights'", TitleScrollView.class);
    target.thsvJingRights = Utils.findRequiredViewAsType(source, R.id.thsv_jing_rights, "field 'thsvJingRights'", TitleScrollView.class);
    target.thsvRecentFollow = Utils.findRequiredViewAsType(source, R.id.thsv_recent_follow, "field 'thsvRecentFollow'", TitleScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyView'", LinearLayout.class);
    View view;
    // ll_input is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_input, "field 'llInput' and method 'searchRights'");
    target.llInput = Utils.castView(view, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    llInputView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchRights();
      }
    });
    // tv_search calls the same searchRights as ll_input, so either view opens the search.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchRights'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchRights();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_record, "method 'useRecord'");
    tvUseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_already_combo, "method 'allPackageRecord'");
    llAlreadyComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allPackageRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hongbao, "method 'hongBaoZengSong'");
    llHongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hongBaoZengSong();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenfen, "method 'shenFenZengSong'");
    llShenfenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenFenZengSong();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyRights target = this.target;
    // Guard against a second unbind: the target is read into a local, checked and nulled before
    // any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thsvNewRights = null;
    target.thsvJingRights = null;
    target.thsvRecentFollow = null;
    target.tabLayout = null;
    target.coordinatorLayout = null;
    target.mViewPager = null;
    target.mEmptyView = null;
    target.llInput = null;

    // Each listener is an anonymous class that holds the fragment, so detaching it stops the views
    // from keeping the fragment reachable.
    llInputView.setOnClickListener(null);
    llInputView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvUseRecordView.setOnClickListener(null);
    tvUseRecordView = null;
    llAlreadyComboView.setOnClickListener(null);
    llAlreadyComboView = null;
    llHongbaoView.setOnClickListener(null);
    llHongbaoView = null;
    llShenfenView.setOnClickListener(null);
    llShenfenView = null;
  }
}
