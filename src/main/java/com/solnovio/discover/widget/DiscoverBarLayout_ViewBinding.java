/*
 * Connects DiscoverBarLayout's fields and click handlers to views in its inflated layout by id,
 * and undoes that in unbind. The constructor finds each required view and casts it to the field's
 * type. It keeps each clicked view and attaches a debouncing listener that calls the matching
 * layout method. unbind clears fields and listeners and can run only once.
 */
package com.solnovio.discover.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.discover.R;

public class DiscoverBarLayout_ViewBinding implements Unbinder {
  private DiscoverBarLayout target;

  private View viewEtSerach;

  private View viewRlSearch;

  private View viewRlLocationTrip;

  private View viewIvTripClose;

  @UiThread
  public DiscoverBarLayout_ViewBinding(DiscoverBarLayout target) {
    // The layout itself is the root searched for the views.
    this(target, target);
  }

  @UiThread
  public DiscoverBarLayout_ViewBinding(final DiscoverBarLayout target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the description string in its message, if the id is
    // missing or the view has another type.
    target.mRlCityBar = Utils.findRequiredViewAsType(source, R.id.rl_city_bar, "field 'mRlCityBar'", RelativeLayout.class);
    target.mRlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'mRlCity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_title_bar_search, "field 'mEtSerach' and method 'gotoSearch'");
    target.mEtSerach = Utils.castView(view, R.id.et_title_bar_search, "field 'mEtSerach'", EditText.class);
    viewEtSerach = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls gotoSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    // The search row and the search box both route to gotoSearch.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'gotoSearch'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_location_trip, "field 'mRlLocationTrip' and method 'gotoOpenLocationPermission'");
    target.mRlLocationTrip = Utils.castView(view, R.id.rl_location_trip, "field 'mRlLocationTrip'", RelativeLayout.class);
    viewRlLocationTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOpenLocationPermission();
      }
    });
    // The close icon has no field; only its view is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_trip_close, "method 'onCloseTrip'");
    viewIvTripClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseTrip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverBarLayout target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCityBar = null;
    target.mRlCity = null;
    target.mEtSerach = null;
    target.mRlSearch = null;
    target.mTvCity = null;
    target.mRlLocationTrip = null;

    // Listeners are removed so the views no longer hold the layout through their handlers.
    viewEtSerach.setOnClickListener(null);
    viewEtSerach = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewRlLocationTrip.setOnClickListener(null);
    viewRlLocationTrip = null;
    viewIvTripClose.setOnClickListener(null);
    viewIvTripClose = null;
  }
}
