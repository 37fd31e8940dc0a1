/*
 * Plays a recorded video on a fixed layout whose views are injected by ButterKnife. It reads a
 * LiveInitBean from the intent; without one it shows a toast and finishes. Otherwise it passes the
 * bean to an activity-scoped PlayerViewModel and shows a tinted loading spinner. It then creates a
 * VodPlayerView for this activity, which is told to prepare and play once it reports that the
 * player was created.
 */
package com.solnovio.service.activity.live;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.player.IPlayer;
import com.solnovio.service.activity.live.player.PlayerViewModel;
import com.solnovio.service.activity.live.player.VodPlayerView;
import com.solnovio.service.oldBean.LiveInitBean;

import de.hdodenhof.circleimageview.CircleImageView;

@Route(path = "/service/activity_vod_player")
public class ActivityVodPlayer extends ActivityCommon {

    /**
     * Created in onInitStart; the playback work is delegated to it.
     */
    private IPlayer mPlayerView;

    private PlayerViewModel mViewModel;
    private LiveInitBean mLiveInitBean;
    /**
     * These fields are filled by ActivityVodPlayer_ViewBinding, so they must not be private and
     * each id must exist in service_act_vod_play.
     */
    @BindView(R2.id.video_view)
    public SurfaceView mVideoView;

    @BindView(R2.id.view_empty)
    public View mEmptyView;

    @BindView(R2.id.iv_head_icon)
    public CircleImageView mHeadIcon;
    @BindView(R2.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R2.id.tv_user_level)
    public TextView tvUserLevel;
    @BindView(R2.id.iv_user_achievement_title)
    public ImageView ivUserAchievementTitle;
    @BindView(R2.id.tv_member_counts)
    public TextView mMemberCount;
    @BindView(R2.id.tv_praise_counts)
    public TextView tvPraiseCounts;
    @BindView(R2.id.rv_user_avatar)
    public RecyclerView mUserAvatarList;

    @BindView(R2.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R2.id.play_btn)
    public ImageView mPlayIcon;
    @BindView(R2.id.progress_time)
    public TextView mTextProgress;
    @BindView(R2.id.seekbar)
    public SeekBar mSeekBar;
    @BindView(R2.id.iv_share)
    public ImageView ivShare;
    @BindView(R2.id.clp_progress)
    public ContentLoadingProgressBar mLoadingView;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A failed cast is caught and leaves the bean null, so onInitStart ends the screen.
        if (intent.hasExtra("publish_paly_all_data")) {
            try {
                mLiveInitBean = (LiveInitBean) intent.getSerializableExtra("publish_paly_all_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getRootViewResID() {
        // The layout is fixed whatever the orientation, unlike the live screen.
        return R.layout.service_act_vod_play;
    }

    @Override
    public void onInitStart() {
        if (mLiveInitBean == null) {
            ToastUtils.get().shortToast("出了点问题，请重新尝试");
            finish();
            return;
        }
        mViewModel = ViewModelProviders.of(this).get(PlayerViewModel.class);
        mViewModel.setLiveInitBean(mLiveInitBean);


        // The tint setters exist only from Lollipop on, so older devices keep the default spinner
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.app));
        }
        // The spinner shows before the player view exists.
        mLoadingView.show();


        // 创建播放器View
        mPlayerView = new VodPlayerView(this);

        // Only a true value starts playback; a false value is ignored and the spinner stays as it
        // is.
        mPlayerView.listenToPlayerCreation(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    mPlayerView.prepareAndPlay();
                }
            }
        });

    }

    @Override
    public boolean addActivityStack() {
        return false;
    }
}
