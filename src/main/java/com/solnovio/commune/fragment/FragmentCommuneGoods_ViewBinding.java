/*
 * Binds FragmentCommuneGoods to its layout: the constructor finds four required views in the
 * source view by id, stores them in the fragment's fields, and routes topImg clicks through a
 * debouncing listener to the fragment's onClick. unbind clears those fields and the click
 * listener, and a second unbind throws.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.commune.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentCommuneGoods_ViewBinding implements Unbinder {
  private FragmentCommuneGoods target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View topImgClickView;

  @UiThread
  public FragmentCommuneGoods_ViewBinding(final FragmentCommuneGoods target, View source) {
    this.target = target;

    target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nestedSV, "field 'nestedSV'", NestedScrollView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", SwipeRecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topImg, "field 'topImg' and method 'onClick'");
    target.topImg = Utils.castView(view, R.id.topImg, "field 'topImg'", CircleImageView.class);
    topImgClickView = view;
    // The debouncing listener drops quick repeat taps before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCommuneGoods target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call reaches the exception above.
    this.target = null;

    target.nestedSV = null;
    target.rvItems = null;
    target.relativeLayout = null;
    target.topImg = null;

    // Removing the listener keeps the view from holding a reference to the fragment.
    topImgClickView.setOnClickListener(null);
    topImgClickView = null;
  }
}
