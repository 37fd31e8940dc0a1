/*
 * A ButterKnife binder for FragmentLivePlayer. Its only constructor takes the root view to search,
 * since a fragment has no window of its own. It resolves every required view by id and assigns it
 * to the fragment's public fields. unbind detaches the fragment and nulls every field, and may run
 * only once.
 */
package com.solnovio.service.activity.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.view.AvatarListView;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.oldView.UserLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class FragmentLivePlayer_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks cleared bindings.
   */
  private FragmentLivePlayer target;

  @UiThread
  public FragmentLivePlayer_ViewBinding(FragmentLivePlayer target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, so both layouts need matching types.
    target.mDanMakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'mDanMakuView'", DanmakuView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
    // Kept as a plain View, so no type check is made.
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'mEmptyView'");
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mHeadIcon'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_counts, "field 'mMemberCount'", TextView.class);
    target.tvPraiseCounts = Utils.findRequiredViewAsType(source, R.id.tv_praise_counts, "field 'tvPraiseCounts'", TextView.class);
    // Must be an AvatarListView in the layout, not just any RecyclerView, for the check to pass.
    target.mUserAvatarList = Utils.findRequiredViewAsType(source, R.id.rv_user_avatar, "field 'mUserAvatarList'", AvatarListView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'ivShare'", RelativeLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'ivLike'", RelativeLayout.class);
    target.ivMessageInput = Utils.findRequiredViewAsType(source, R.id.tv_message_input, "field 'ivMessageInput'", TextView.class);
    target.rbMessageCount = Utils.findRequiredViewAsType(source, R.id.rb_message_count, "field 'rbMessageCount'", RoundButton.class);
    target.rbPaihangbang = Utils.findRequiredViewAsType(source, R.id.rb_paihangbang, "field 'rbPaihangbang'", RoundButton.class);
    target.mUserLevelView = Utils.findRequiredViewAsType(source, R.id.view_user_level, "field 'mUserLevelView'", UserLevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLivePlayer target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaches the fragment before its fields are nulled.
    this.target = null;

    // Nulling each field drops the fragment's references to views that may outlive its view
    // hierarchy.
    target.mDanMakuView = null;
    target.rvMessage = null;
    target.mHeartLayout = null;
    target.mEmptyView = null;
    target.mHeadIcon = null;
    target.tvNickname = null;
    target.mMemberCount = null;
    target.tvPraiseCounts = null;
    target.mUserAvatarList = null;
    target.ivShare = null;
    target.ivLike = null;
    target.ivMessageInput = null;
    target.rbMessageCount = null;
    target.rbPaihangbang = null;
    target.mUserLevelView = null;
  }
}
