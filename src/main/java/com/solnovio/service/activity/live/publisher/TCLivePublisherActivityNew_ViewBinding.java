/*
 * Connects a TCLivePublisherActivityNew to the views in its layout and to its click and touch
 * handlers, and later undoes that connection. The constructor looks up each view id under a source
 * view and stores most of them in fields of the activity, casting them where a concrete type is
 * needed. It also attaches listeners that forward to the activity's handler methods. Each view
 * that receives a listener is also kept in a private field here, so unbind can remove exactly
 * those listeners. The activity's fields are valid only between construction and unbind, and
 * unbind can run only once per instance.
 */
package com.solnovio.service.activity.live.publisher;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.publisher.seekbar.SignSeekBar;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.oldView.GiftListView;
import com.solnovio.service.oldView.UserIdentityView;
import com.solnovio.service.oldView.UserLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Implements the library's Unbinder, so the owner can keep the returned object and call unbind
 * when its views go away.
 */
public class TCLivePublisherActivityNew_ViewBinding implements Unbinder {

    /**
     * This is non-null from construction until unbind, which uses null here to detect a second
     * call.
     */
    private TCLivePublisherActivityNew target;

    /**
     * Each of these fields keeps a view that got a listener in the constructor, so that unbind can
     * remove it. Some of these views, such as tv_reset and btn_close, are not stored on the
     * activity at all.
     */
    private View rvUserAvatar;
    private View settingBgView;
    private View tvBeautyDriect;
    private View tvTypeBeautySenior;
    private View uivRank;
    private View rlPublishRoot;
    private View btnShare;
    private View btnShareH;
    private View btnMessageInput;
    private View tvMessageInputH;
    private View tvLiveSwitch;
    private View tvReset;
    private View tvBeautySwitch;
    private View btnClose;
    private View tvBeautySenior;

    /**
     * Binds against the activity's window decor view, so every id below must be in the activity's
     * current content. Call this only after the content view is set, or the required lookups
     * throw.
     */
    @UiThread
    public TCLivePublisherActivityNew_ViewBinding(TCLivePublisherActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The suppression covers the touch listener on rv_user_avatar below, which passes events
     * straight to the activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public TCLivePublisherActivityNew_ViewBinding(final TCLivePublisherActivityNew target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing under source, and the message names the
        // field or method given in the description string. Keep those strings in step when
        // renaming fields or handlers.
        target.mListViewMsg = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mListViewMsg'", RecyclerView.class);
        View view;
        // A view that also carries a handler is fetched once without a type, then cast for the
        // field and kept here. castView throws if the view is not of the requested class.
        view = Utils.findRequiredView(source, R.id.rv_user_avatar, "field 'mUserAvatarList' and method 'onRvTouch'");
        target.mUserAvatarList = Utils.castView(view, R.id.rv_user_avatar, "field 'mUserAvatarList'", RecyclerView.class);
        rvUserAvatar = view;
        // The return value of onRvTouch is passed straight back. When it is true, the list's own
        // touch handling is skipped; when it is false, that handling runs as usual.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onRvTouch(v, event);
            }
        });
        target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mHeadIcon'", CircleImageView.class);
        target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'mMemberCount'", TextView.class);
        target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
        target.mControllLayer = Utils.findRequiredViewAsType(source, R.id.rl_controllLayer, "field 'mControllLayer'", RelativeLayout.class);
        // settting_bg is stored on the activity as a plain View, without a cast.
        view = Utils.findRequiredView(source, R.id.settting_bg, "field 'settting_bg' and method 'onShowBeautySetting'");
        target.settting_bg = view;
        settingBgView = view;
        // The library's debouncing listener ignores clicks until a re-enable posted to the main
        // thread has run. That gate is shared by every debounced listener, so a second tap in the
        // same frame on any of these views is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowBeautySetting();
            }
        });
        target.mTvHearNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mTvHearNum'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
        target.iv_user_achievement_title = Utils.findRequiredViewAsType(source, R.id.iv_user_achievement_title, "field 'iv_user_achievement_title'", ImageView.class);
        target.ll_add_view = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'll_add_view'", GiftListView.class);
        target._CameraSurface = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field '_CameraSurface'", SurfaceView.class);
        target.tv_diamond_num = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tv_diamond_num'", TextView.class);
        // view_empty and the four beauty panel views below are stored as plain Views, so the
        // activity sees only View methods on them unless it casts.
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        // The cast is to the IDanmakuView interface, so any layout view that implements it will
        // bind.
        target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", IDanmakuView.class);
        target.mTvNetError = Utils.findRequiredViewAsType(source, R.id.tv_live_neterror, "field 'mTvNetError'", TextView.class);
        target.mViewPlayerBeautySetting = Utils.findRequiredView(source, R.id.player_beauty_setting, "field 'mViewPlayerBeautySetting'");
        target.mViewPlayerBeautyDirect = Utils.findRequiredView(source, R.id.player_beauty_directselect, "field 'mViewPlayerBeautyDirect'");
        target.mViewPlayerBeautySenior = Utils.findRequiredView(source, R.id.player_beauty_senior, "field 'mViewPlayerBeautySenior'");
        target.mViewPlayerLiveSwitch = Utils.findRequiredView(source, R.id.player_live_switch, "field 'mViewPlayerLiveSwitch'");
        target.mSbBeautySelect = Utils.findRequiredViewAsType(source, R.id.ssb_beauty_select, "field 'mSbBeautySelect'", SignSeekBar.class);
        target.mSbBeautySenior = Utils.findRequiredViewAsType(source, R.id.ssb_beauty_senior, "field 'mSbBeautySenior'", SignSeekBar.class);
        target.mRvBeautySelect = Utils.findRequiredViewAsType(source, R.id.rclv_beauty_select, "field 'mRvBeautySelect'", RecyclerView.class);
        // The id tv_beauty_driect fills the field mTvBeautyLeval, and a click on it calls
        // onGoToBeautyDriect.
        view = Utils.findRequiredView(source, R.id.tv_beauty_driect, "field 'mTvBeautyLeval' and method 'onGoToBeautyDriect'");
        target.mTvBeautyLeval = Utils.castView(view, R.id.tv_beauty_driect, "field 'mTvBeautyLeval'", TextView.class);
        tvBeautyDriect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoToBeautyDriect();
            }
        });
        // Two views call onGoToBeautySenior: this one, stored as mTvBeautySenior, and
        // tv_beauty_senior at the end, which has no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_type_beauty_senior, "field 'mTvBeautySenior' and method 'onGoToBeautySenior'");
        target.mTvBeautySenior = Utils.castView(view, R.id.tv_type_beauty_senior, "field 'mTvBeautySenior'", TextView.class);
        tvTypeBeautySenior = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoToBeautySenior();
            }
        });
        target.mUivLeval = Utils.findRequiredViewAsType(source, R.id.uiv_leval, "field 'mUivLeval'", UserLevelView.class);
        view = Utils.findRequiredView(source, R.id.uiv_rank, "field 'mUidRank' and method 'onShowRankDialog'");
        target.mUidRank = Utils.castView(view, R.id.uiv_rank, "field 'mUidRank'", UserIdentityView.class);
        uivRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowRankDialog();
            }
        });
        // Only taps that no clickable child takes reach this root listener and call
        // onHidenBehavior.
        view = Utils.findRequiredView(source, R.id.rl_publish_root, "field 'mRootView' and method 'onHidenBehavior'");
        target.mRootView = view;
        rlPublishRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHidenBehavior();
            }
        });
        target.rbMessageCount = Utils.findRequiredViewAsType(source, R.id.rb_message_count, "field 'rbMessageCount'", RoundButton.class);
        // btn_share and btn_share_h both call onShare, and each has its own private field so
        // unbind can detach both.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtShareV' and method 'onShare'");
        target.mBtShareV = Utils.castView(view, R.id.btn_share, "field 'mBtShareV'", Button.class);
        btnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_h, "field 'mBuShareH' and method 'onShare'");
        target.mBuShareH = Utils.castView(view, R.id.btn_share_h, "field 'mBuShareH'", Button.class);
        btnShareH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        });
        // btn_message_input and tv_message_input_h both open onShowInputMsgDialog; the first is
        // cast to Button and the second to TextView.
        view = Utils.findRequiredView(source, R.id.btn_message_input, "field 'mBtMessageV' and method 'onShowInputMsgDialog'");
        target.mBtMessageV = Utils.castView(view, R.id.btn_message_input, "field 'mBtMessageV'", Button.class);
        btnMessageInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowInputMsgDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message_input_h, "field 'mTvMessageH' and method 'onShowInputMsgDialog'");
        target.mTvMessageH = Utils.castView(view, R.id.tv_message_input_h, "field 'mTvMessageH'", TextView.class);
        tvMessageInputH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowInputMsgDialog();
            }
        });
        target.mTvNetWorkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'mTvNetWorkSpeed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_switch, "field 'mTvLiveSwitch' and method 'onSwitchLive'");
        target.mTvLiveSwitch = Utils.castView(view, R.id.tv_live_switch, "field 'mTvLiveSwitch'", TextView.class);
        tvLiveSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchLive();
            }
        });
        target.mIvNetWorkState = Utils.findRequiredViewAsType(source, R.id.iv_network_speed, "field 'mIvNetWorkState'", ImageView.class);
        // The four views from here on are bound for clicks only and have no field on the activity.
        // The private fields here are how unbind reaches them.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onBeautySeniorReset'");
        tvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBeautySeniorReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_beauty_switch, "method 'onSwitchCamer'");
        tvBeautySwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCamer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onStopPush'");
        btnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopPush();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_beauty_senior, "method 'onGoToBeautySenior'");
        tvBeautySenior = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoToBeautySenior();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TCLivePublisherActivityNew target = this.target;
        // A second call finds target null and throws IllegalStateException instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call is rejected even if a later step
        // in this method throws.
        this.target = null;

        // Every view field set in the constructor is nulled, so the activity no longer points into
        // the old view tree, and reading one of them afterwards gives null.
        target.mListViewMsg = null;
        target.mUserAvatarList = null;
        target.mHeadIcon = null;
        target.mMemberCount = null;
        target.mHeartLayout = null;
        target.mControllLayer = null;
        target.settting_bg = null;
        target.mTvHearNum = null;
        target.tv_nickname = null;
        target.tv_user_level = null;
        target.iv_user_achievement_title = null;
        target.ll_add_view = null;
        target._CameraSurface = null;
        target.tv_diamond_num = null;
        target.view_empty = null;
        target.danmakuView = null;
        target.mTvNetError = null;
        target.mViewPlayerBeautySetting = null;
        target.mViewPlayerBeautyDirect = null;
        target.mViewPlayerBeautySenior = null;
        target.mViewPlayerLiveSwitch = null;
        target.mSbBeautySelect = null;
        target.mSbBeautySenior = null;
        target.mRvBeautySelect = null;
        target.mTvBeautyLeval = null;
        target.mTvBeautySenior = null;
        target.mUivLeval = null;
        target.mUidRank = null;
        target.mRootView = null;
        target.rbMessageCount = null;
        target.mBtShareV = null;
        target.mBuShareH = null;
        target.mBtMessageV = null;
        target.mTvMessageH = null;
        target.mTvNetWorkSpeed = null;
        target.mTvLiveSwitch = null;
        target.mIvNetWorkState = null;

        // Removing each listener breaks the link from the view to its anonymous listener, and
        // through that to the captured activity, before the private reference is dropped.
        rvUserAvatar.setOnTouchListener(null);
        rvUserAvatar = null;
        settingBgView.setOnClickListener(null);
        settingBgView = null;
        tvBeautyDriect.setOnClickListener(null);
        tvBeautyDriect = null;
        tvTypeBeautySenior.setOnClickListener(null);
        tvTypeBeautySenior = null;
        uivRank.setOnClickListener(null);
        uivRank = null;
        rlPublishRoot.setOnClickListener(null);
        rlPublishRoot = null;
        btnShare.setOnClickListener(null);
        btnShare = null;
        btnShareH.setOnClickListener(null);
        btnShareH = null;
        btnMessageInput.setOnClickListener(null);
        btnMessageInput = null;
        tvMessageInputH.setOnClickListener(null);
        tvMessageInputH = null;
        tvLiveSwitch.setOnClickListener(null);
        tvLiveSwitch = null;
        tvReset.setOnClickListener(null);
        tvReset = null;
        tvBeautySwitch.setOnClickListener(null);
        tvBeautySwitch = null;
        btnClose.setOnClickListener(null);
        btnClose = null;
        tvBeautySenior.setOnClickListener(null);
        tvBeautySenior = null;
    }
}
