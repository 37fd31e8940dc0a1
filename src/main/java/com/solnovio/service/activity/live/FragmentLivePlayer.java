/*
 * A live-room fragment whose layout depends on the host activity's orientation, with its views
 * injected by ButterKnife. When the fragment first becomes visible to the user, it creates a
 * LiveRoomView bound to itself. It then observes that view's playCreateSuccess and calls
 * prepareAndPlay whenever the value is true.
 */
package com.solnovio.service.activity.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.player.LiveRoomView;
import com.solnovio.service.activity.live.view.AvatarListView;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.oldView.UserLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class FragmentLivePlayer extends FragmentCommon {

    /**
     * Stays null until the first visibility to the user.
     */
    private LiveRoomView mPlayerView;

    /**
     * These fields are filled by FragmentLivePlayer_ViewBinding, so both the portrait and full
     * layouts must contain every bound id.
     */
    @BindView(R2.id.danmakuView)
    public DanmakuView mDanMakuView;
    @BindView(R2.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R2.id.heart_layout)
    public HeartLayout mHeartLayout;

    @BindView(R2.id.view_empty)
    public View mEmptyView;

    @BindView(R2.id.iv_head_icon)
    public CircleImageView mHeadIcon;

    @BindView(R2.id.tv_nickname)
    public TextView tvNickname;

    @BindView(R2.id.tv_member_counts)
    public TextView mMemberCount;
    @BindView(R2.id.tv_praise_counts)
    public TextView tvPraiseCounts;
    @BindView(R2.id.rv_user_avatar)
    public AvatarListView mUserAvatarList;

    @BindView(R2.id.btn_share)
    public RelativeLayout ivShare;

    @BindView(R2.id.btn_like)
    public RelativeLayout ivLike;
    @BindView(R2.id.tv_message_input)
    public TextView ivMessageInput;
    @BindView(R2.id.rb_message_count)
    public RoundButton rbMessageCount;
    @BindView(R2.id.rb_paihangbang)
    public RoundButton rbPaihangbang;

    @BindView(R2.id.view_user_level)
    public UserLevelView mUserLevelView;

    @Override
    protected int getRootViewResID() {
        // Portrait returns service_fragment_live_player; any other orientation returns
        // service_fragment_live_player_full.
        if (SoonUtils.isPortraitScreen(this.activity())) {
            return R.layout.service_fragment_live_player;
        } else {
            return R.layout.service_fragment_live_player_full;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Creating the room here means no player is built for a fragment that is never shown.
        mPlayerView = new LiveRoomView(this);
        // Observed with the fragment as lifecycle owner, so values are delivered only while it is
        // active and the observer is dropped when it is destroyed.
        mPlayerView.mViewModel.playCreateSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // A false value leaves the player unprepared.
                if (b) {
                    mPlayerView.prepareAndPlay();
                }
            }
        });
    }


}
