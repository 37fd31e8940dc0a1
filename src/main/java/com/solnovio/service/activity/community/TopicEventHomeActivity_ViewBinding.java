/*
 * Generated ButterKnife binding used by ButterKnife.bind(this). It fills six of
 * TopicEventHomeActivity's view fields from its layout, searching under the window's decor view
 * unless another root is passed. unbind clears the same fields and can succeed only once.
 */
package com.solnovio.service.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;

public class TopicEventHomeActivity_ViewBinding implements Unbinder {
  private TopicEventHomeActivity target;

  @UiThread
  public TopicEventHomeActivity_ViewBinding(TopicEventHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicEventHomeActivity_ViewBinding(TopicEventHomeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent under the root or the
    // view has another type.
    target.ivDianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'ivDianzan'", ImageView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praiseNum, "field 'praiseNum'", TextView.class);
    target.llEventLove = Utils.findRequiredViewAsType(source, R.id.ll_event_love, "field 'llEventLove'", LinearLayout.class);
    target.llWriteComment = Utils.findRequiredViewAsType(source, R.id.ll_write_comment, "field 'llWriteComment'", LinearLayout.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tvReplay'", RoundButton.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.all_btn, "field 'allBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicEventHomeActivity target = this.target;
    // Clearing target first makes any second unbind throw this exception instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDianzan = null;
    target.praiseNum = null;
    target.llEventLove = null;
    target.llWriteComment = null;
    target.tvReplay = null;
    target.allBtn = null;
  }
}
