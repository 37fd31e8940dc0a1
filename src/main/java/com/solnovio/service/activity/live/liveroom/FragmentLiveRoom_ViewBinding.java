/*
 * Binds the live-room fragment's views. The constructor looks up the empty-state view and wires a
 * debounced click on the start-live button to onLiveStart; unbind clears both references so the
 * fragment no longer holds them. Unbind works once after construction, and a second call throws
 * because the target reference is already null.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.service.R;

public class FragmentLiveRoom_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FragmentLiveRoom target;

  private View view7f0b063c;

  @UiThread
  public FragmentLiveRoom_ViewBinding(final FragmentLiveRoom target, View source) {
    super(target, source);

    this.target = target;

    target.mViewEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'mViewEmpty'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_live_play, "method 'onLiveStart'");
    view7f0b063c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveStart();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentLiveRoom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;

    // Removing the listener drops the anonymous class that holds a reference to the fragment.
    view7f0b063c.setOnClickListener(null);
    view7f0b063c = null;

    super.unbind();
  }
}
