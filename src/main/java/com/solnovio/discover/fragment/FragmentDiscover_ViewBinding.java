/*
 * Binds FragmentDiscover's views and clicks. The constructor lets the parent binding run first,
 * then looks up each required view in source, stores it in the fragment's field and attaches
 * debounced listeners that call gotoSelectCity or onClick. unbind undoes this: it clears the
 * fields and listeners, then calls the parent's unbind, and it may run only once.
 */
package com.solnovio.discover.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.discover.R;
import com.solnovio.discover.widget.DiscoverBarLayout;
import com.solnovio.plank.view.NoticeView;

public class FragmentDiscover_ViewBinding extends FragmentRefreshList_ViewBinding {
  /**
   * This is non-null while bound. unbind reads it to reach the fields it clears, then sets it to
   * null to mark the binding as finished.
   */
  private FragmentDiscover target;

  /**
   * These view references are kept only so that unbind can detach their click listeners.
   */
  private View rlCityView;

  private View tvBarCityView;

  private View imgCollectView;

  @UiThread
  public FragmentDiscover_ViewBinding(final FragmentDiscover target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view missing from source makes the lookup throw, with the quoted field description in the
    // message, so the layout ids and these fields have to stay in step.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.mRlCityBar = Utils.findRequiredViewAsType(source, R.id.rl_city_bar, "field 'mRlCityBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'mRlCity' and method 'gotoSelectCity'");
    target.mRlCity = Utils.castView(view, R.id.rl_city, "field 'mRlCity'", RelativeLayout.class);
    rlCityView  = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap opens the city chooser only once.
    view.setOnClickListener((new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectCity();
      }
    }));
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mDiscoverBarLayout = Utils.findRequiredViewAsType(source, R.id.dl_bar, "field 'mDiscoverBarLayout'", DiscoverBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_city, "field 'mTvCityName' and method 'gotoSelectCity'");
    target.mTvCityName = Utils.castView(view, R.id.tv_bar_city, "field 'mTvCityName'", TextView.class);
    tvBarCityView  = view;
    view.setOnClickListener((new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectCity();
      }
    }));
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
    // img_collect has no field; only its listener is bound, and onClick receives the tapped view
    // so that it can check the id.
    view = Utils.findRequiredView(source, R.id.img_collect, "method 'onClick'");
    imgCollectView  = view;
    view.setOnClickListener((new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    }));
  }

  @Override
  public void unbind() {
    FragmentDiscover target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.appBar = null;
    target.mRlCityBar = null;
    target.mRlCity = null;
    target.mRlSearch = null;
    target.mDiscoverBarLayout = null;
    target.mTvCityName = null;
    target.mTvCity = null;
    target.mViewState = null;
    target.noticeView = null;

    rlCityView.setOnClickListener(null);
    rlCityView = null;
    tvBarCityView.setOnClickListener(null);
    tvBarCityView = null;
    imgCollectView.setOnClickListener(null);
    imgCollectView = null;

    // The parent's bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
