/*
 * A ButterKnife binder for ActivityVodPlayer. The constructor looks up each required view by id
 * under a root view and assigns it to the activity's matching public field, casting where a type
 * is given. unbind detaches the activity and nulls every field, and may run only once.
 */
package com.solnovio.service.activity.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityVodPlayer_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared.
   */
  private ActivityVodPlayer target;

  @UiThread
  public ActivityVodPlayer_ViewBinding(ActivityVodPlayer target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVodPlayer_ViewBinding(ActivityVodPlayer target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or of another class; the quoted field text
    // goes into that message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", SurfaceView.class);
    // Kept as a plain View, so no type check is made.
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'mEmptyView'");
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mHeadIcon'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.ivUserAchievementTitle = Utils.findRequiredViewAsType(source, R.id.iv_user_achievement_title, "field 'ivUserAchievementTitle'", ImageView.class);
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_counts, "field 'mMemberCount'", TextView.class);
    target.tvPraiseCounts = Utils.findRequiredViewAsType(source, R.id.tv_praise_counts, "field 'tvPraiseCounts'", TextView.class);
    target.mUserAvatarList = Utils.findRequiredViewAsType(source, R.id.rv_user_avatar, "field 'mUserAvatarList'", RecyclerView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayIcon'", ImageView.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mTextProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.clp_progress, "field 'mLoadingView'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVodPlayer target = this.target;
    // A second unbind fails at once instead of nulling fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaches first, so the target is cleared even though the field nulling follows.
    this.target = null;

    // Nulling each field drops the activity's references to the inflated views.
    target.mVideoView = null;
    target.mEmptyView = null;
    target.mHeadIcon = null;
    target.tvNickname = null;
    target.tvUserLevel = null;
    target.ivUserAchievementTitle = null;
    target.mMemberCount = null;
    target.tvPraiseCounts = null;
    target.mUserAvatarList = null;
    target.mBtnBack = null;
    target.mPlayIcon = null;
    target.mTextProgress = null;
    target.mSeekBar = null;
    target.ivShare = null;
    target.mLoadingView = null;
  }
}
