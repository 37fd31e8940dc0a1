/*
 * Binds the fragment's three sort-tab TextViews and sends their clicks to its sort handlers, on
 * top of the bindings the base list class sets up. The constructor finds each required view, casts
 * it into the fragment field, keeps the view, and attaches a debounced listener. unbind undoes all
 * of this before calling the base unbind.
 */
package com.solnovio.privilege.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.privilege.R;

public class FragmentClassifyRgithsList_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FragmentClassifyRgithsList target;

  private View viewZonghe;

  private View viewUse;

  private View viewDistance;

  @UiThread
  public FragmentClassifyRgithsList_ViewBinding(final FragmentClassifyRgithsList target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must
    // contain all three tabs.
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe' and method 'selectZongHe'");
    target.tvZonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tvZonghe'", TextView.class);
    viewZonghe = view;
    // DebouncingOnClickListener filters rapid repeat clicks, in addition to the fragment's own
    // isLoadingData guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectZongHe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'selectUse'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'selectDistance'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    viewDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDistance();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentClassifyRgithsList target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZonghe = null;
    target.tvUse = null;
    target.tvDistance = null;

    // Listeners are removed so the views stop referencing the fragment once bindings are cleared.
    viewZonghe.setOnClickListener(null);
    viewZonghe = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewDistance.setOnClickListener(null);
    viewDistance = null;

    super.unbind();
  }
}
