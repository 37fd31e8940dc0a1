/*
 * Binds LiveRoomActivity's view fields from a root view and sends clicks on three views to
 * onViewClicked. The constructor resolves each id, casts it to the field's type and attaches a
 * debouncing click listener where needed. The three click views are kept here so that unbind can
 * detach them. unbind nulls every field it bound and may run only once.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.oldView.DrawableCenterTextView;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null as the marker that bindings are already cleared.
   */
  private LiveRoomActivity target;

  /**
   * Kept only so that unbind can remove these click listeners.
   */
  private View ivLiveValueExchangeView;
  private View tvToLivePlayView;
  private View rlLiveRankView;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at once when the id is missing or the view has the wrong type, rather
    // than leaving a null field.
    target.ivLiveHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_live_headpic, "field 'ivLiveHeadpic'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.tvLiveValueMine = Utils.findRequiredViewAsType(source, R.id.tv_live_value_mine, "field 'tvLiveValueMine'", TextView.class);
    // Found untyped first, so the same View can be stored for unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_live_value_exchange, "field 'ivLiveValueExchange' and method 'onViewClicked'");
    target.ivLiveValueExchange = Utils.castView(view, R.id.iv_live_value_exchange, "field 'ivLiveValueExchange'", ImageView.class);
    ivLiveValueExchangeView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // next main-loop pass, so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLiveValueMine = Utils.findRequiredViewAsType(source, R.id.rl_live_value_mine, "field 'rlLiveValueMine'", LinearLayout.class);
    target.tvLiveValueOther = Utils.findRequiredViewAsType(source, R.id.tv_live_value_other, "field 'tvLiveValueOther'", TextView.class);
    target.tvLiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_live_order, "field 'tvLiveOrder'", DrawableCenterTextView.class);
    target.tvPresentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_present_empty, "field 'tvPresentEmpty'", TextView.class);
    target.ryLivePresent = Utils.findRequiredViewAsType(source, R.id.ry_live_present, "field 'ryLivePresent'", RecyclerView.class);
    target.tvMyVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_my_video_num, "field 'tvMyVideoNum'", TextView.class);
    target.stewardAppBar = Utils.findRequiredViewAsType(source, R.id.steward_appBar, "field 'stewardAppBar'", AppBarLayout.class);
    target.ryLiveVideo = Utils.findRequiredViewAsType(source, R.id.ry_live_video, "field 'ryLiveVideo'", PullToLoadView.class);
    target.llLiveRoomContent = Utils.findRequiredViewAsType(source, R.id.ll_live_room_content, "field 'llLiveRoomContent'", CoordinatorLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", YiJiaSmartRefreshLayout.class);
    // The play and rank views have no fields; they are bound only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.tv_to_live_play, "method 'onViewClicked'");
    tvToLivePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_rank, "method 'onViewClicked'");
    rlLiveRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's null checks, as in loadComplete, see that the views
    // are gone.
    target.ivLiveHeadpic = null;
    target.tvLiveName = null;
    target.tvLiveValueMine = null;
    target.ivLiveValueExchange = null;
    target.rlLiveValueMine = null;
    target.tvLiveValueOther = null;
    target.tvLiveOrder = null;
    target.tvPresentEmpty = null;
    target.ryLivePresent = null;
    target.tvMyVideoNum = null;
    target.stewardAppBar = null;
    target.ryLiveVideo = null;
    target.llLiveRoomContent = null;
    target.srlRefresh = null;

    // Detaching the listeners drops their references to the activity.
    ivLiveValueExchangeView.setOnClickListener(null);
    ivLiveValueExchangeView = null;
    tvToLivePlayView.setOnClickListener(null);
    tvToLivePlayView = null;
    rlLiveRankView.setOnClickListener(null);
    rlLiveRankView = null;
  }
}
