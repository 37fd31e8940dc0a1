/*
 * Binds the ll_fb view of a FragmentSquare so that a debounced click calls topicTuwen. unbind
 * detaches the listener and clears the references before handing off to the parent binding.
 */
package com.solnovio.service.fragment.community.linli;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.service.R;

public class FragmentSquare_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FragmentSquare target;

  private View llFb;

  @UiThread
  public FragmentSquare_ViewBinding(final FragmentSquare target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fb, "method 'topicTuwen'");
    llFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicTuwen(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llFb.setOnClickListener(null);
    llFb = null;

    super.unbind();
  }
}
