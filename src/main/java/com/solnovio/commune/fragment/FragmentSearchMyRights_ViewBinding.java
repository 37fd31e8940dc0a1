/*
 * Connects the three sort tabs of FragmentSearchMyRights to the layout. The constructor finds each
 * required view by id, stores it in the fragment field and in a local field, and routes its clicks
 * through a DebouncingOnClickListener to the fragment's onClick. unbind clears the fragment
 * fields, removes each click listener, and then calls the parent's unbind.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.commune.R;

public class FragmentSearchMyRights_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FragmentSearchMyRights target;

  private View viewMultipleTv;

  private View viewUseTv;

  private View viewDistanceTv;

  @UiThread
  public FragmentSearchMyRights_ViewBinding(FragmentSearchMyRights target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.multipleTv, "field 'multipleTv' and method 'onClick'");
    target.multipleTv = Utils.castView(view, R.id.multipleTv, "field 'multipleTv'", TextView.class);
    viewMultipleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.useTv, "field 'useTv' and method 'onClick'");
    target.useTv = Utils.castView(view, R.id.useTv, "field 'useTv'", TextView.class);
    viewUseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.distanceTv, "field 'distanceTv' and method 'onClick'");
    target.distanceTv = Utils.castView(view, R.id.distanceTv, "field 'distanceTv'", TextView.class);
    viewDistanceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSearchMyRights target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleTv = null;
    target.useTv = null;
    target.distanceTv = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    viewMultipleTv.setOnClickListener(null);
    viewMultipleTv = null;
    viewUseTv.setOnClickListener(null);
    viewUseTv = null;
    viewDistanceTv.setOnClickListener(null);
    viewDistanceTv = null;

    super.unbind();
  }
}
