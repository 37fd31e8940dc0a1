/*
 * Shows the detail screen for one community topic. It reads a topic id and an optional preloaded
 * item from the launching intent, then fetches the topic detail asynchronously and fills the
 * header, share button and state card from the result. After a 200 ms delay it styles the tab
 * strip, attaches a two-page pager (recent and hot lists) and places a top fragment, handing each
 * the topic id under the key "id". Between onResume and onPause an app-bar offset listener narrows
 * the tabs and recolours the title icons as the header collapses. The field mTopicItem is shared
 * by the share, ad and post click handlers, which read it when tapped.
 */
package com.solnovio.service.fragment.community.topic;

import com.galdavo.jianxiexpression.topic.Topic;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerManager;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.NetErrorCallBack;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.dialog.NewSendDongTaiDialog;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldView.ShadowLayout;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.StringUtils;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * Both isOpenLoadSir and setLoadSirTarget are overridden, so loading, error and success states are
 * laid over the coordinator layout rather than the whole window.
 */
public class ActivityTopicDetailOld extends ActivityCommon {


    @BindView(R2.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R2.id.iv_img)
    ImageView ivImg;
    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    @BindView(R2.id.tab_layout)
    JianYeTabLayout tabLayout;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.shadow_topic_content)
    ShadowLayout shadowTopicContent;
    @BindView(R2.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R2.id.container_topic_top)
    FrameLayout containerTop;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R2.id.tv_topic_see)
    TextView tvTopicSee;
    @BindView(R2.id.rl_topic_state)
    RelativeLayout rlTopicState;
    @BindView(R2.id.topic_state_view)
    LinearLayout cardTopicState;
    @BindView(R2.id.topic_end)
    RoundButton tvTopicEnd;
    @BindView(R2.id.tv_topic_tuwen)
    LinearLayout tvTopicTuWen;
    @BindView(R2.id.tv_topic_video)
    LinearLayout tvTopicVideo;
    /**
     * Created inside the delayed block of onInitStart, so it stays null for the first 200 ms.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Topic shown by the screen: it may arrive as the "Item" intent extra and is overwritten on
     * each successful detail load.
     */
    private TopicItem mTopicItem;
    /**
     * Stays -1 unless the intent carries TOPIC_ID; onInitStart treats any value of zero or below
     * as invalid.
     */
    private int topicId=-1;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_topic_detail_old;
    }

    @Override
    public void onInitStart() {
        // No return follows finish(), so fixTitle, loadData and the delayed setup below still run
        // with the same topicId.
        if(topicId<=0)finish();
        fixTitle();
        loadData();

        // Tab styling, pager and top fragment are set up 200 ms later on the app handler; the
        // style setters run in the order written.
        BaseApp.handler().postDelayed(() -> {
            tabLayout.setBlueColorStyle();
            tabLayout.setTabAverage(true);
            tabLayout.setTextBigger(true);
            tabLayout.showDivider(false);
            tabLayout.setSelectTextBold(true);
            tabLayout.setDividerTopHeight(13);
            tabLayout.setYelloColorStyle();
            tabLayout.setIndicatorStyle(2);
            tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
            tabLayout.setTextsize(Dimens.setMm(14.0).toIntPx());
            tabLayout.setSelectTextsize(Dimens.setMm(16.0).toIntPx());
            tabLayout.setIndicatorHeight(Dimens.setMm(2.0).toIntPx());
            tabLayout.setIndicatorWidth(Dimens.setMm(27.0).toIntPx());

            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
            // Each page gets its own Bundle, built from an intent whose only added extra is "id" =
            // topicId; the order of addFragment fixes the tab order, recent first and then hot.
            mAdapter.addFragment(new ViewPageInfo("最新", FragmentTopicRecent.class, IntentBuilder.builder(this).with("id", topicId).build().getExtras()))
                    .addFragment(new ViewPageInfo("最热", FragmentTopicHot.class, IntentBuilder.builder(this).with("id", topicId).build().getExtras()))
            ;
            // A limit of 2 is more than the one neighbour a two-page pager has, so both pages stay
            // retained once created.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(mAdapter);
            // The tab strip is attached after setAdapter, so the pager already holds both pages
            // when the tabs read it.
            tabLayout.setViewPager(viewPager);
            Bundle bundle = new Bundle();
            bundle.putInt("id", topicId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The top fragment receives the same id in its own Bundle and replaces whatever
            // already sits in container_topic_top.
            transaction.replace(R.id.container_topic_top, Fragment.instantiate(this, FragmentTopicTop.class.getName(), bundle));
            // This runs 200 ms after start, when the activity may already have saved its state;
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // in that case.
            transaction.commitAllowingStateLoss();
        }, 200);

    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Each extra is read only when present, so a missing TOPIC_ID leaves topicId at -1 and a
        // missing "Item" leaves mTopicItem null.
        if (intent.hasExtra("TOPIC_ID")) topicId = intent.getIntExtra("TOPIC_ID", -1);
        if (intent.hasExtra("Item")) mTopicItem=intent.getParcelableExtra("Item");
    }

    /**
     * Pushes the title bar and the tab strip below the status bar. Both changes are posted so that
     * they run after layout, when the views have sizes and layout params. The title gets a top
     * margin equal to the status-bar height. The tab strip gets that height as top padding and
     * grows by the same amount, e.g. a laid-out height of 120 px with a 24 px status bar becomes
     * 144 px.
     */
    private void fixTitle() {
        rlTitle.post(() -> {
            int statusHeight = UIUtils.getStatusBarHeight(this);
            CoordinatorLayout.LayoutParams titleParams = (CoordinatorLayout.LayoutParams) rlTitle.getLayoutParams();
            titleParams.setMargins(0, statusHeight, 0, 0);
            rlTitle.setLayoutParams(titleParams);
        });
        tabLayout.post(() -> {
            // The inner post on appBar waits a further pass of the message loop, so both views
            // have been laid out before the height is read.
            appBar.post(() -> {
                int statusHeight = UIUtils.getStatusBarHeight(getActivity());
                tabLayout.setPadding(0, statusHeight, 0, 0);
                tabLayout.measure(0, 0);
                AppBarLayout.LayoutParams tabParams = (AppBarLayout.LayoutParams) tabLayout.getLayoutParams();
                tabParams.height = tabLayout.getHeight() + statusHeight;
                tabLayout.setLayoutParams(tabParams);
            });
        });
    }

    /**
     * Built in onResume and removed and nulled in onPause, so each resume starts with a fresh
     * listener whose height, offset and isInit state are reset.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private void addAppBarOffsetChangedListener() {
        if (mOnOffsetChangedListener == null) {
            mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

                // Y of the tab strip inside the app bar, which is the collapse distance at which
                // the tabs reach the top; -1 until first read.
                private float height = -1;
                // Side margin reached when the offset equals height; ww grows linearly up to it.
                private float deltaWidth = UIUtils.dip2px(100);
                // Last offset handled, so repeated callbacks with an unchanged offset skip the
                // relayout.
                private int oldOffest = -1;
                // Becomes true on the first non-zero offset and never resets, so early callbacks
                // at offset 0 change nothing.
                private boolean isInit = false;
                private int screenWidth = UIUtils.screenWidth();

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset != 0) {
                        isInit = true;
                    }
                    if (isInit) {
                        if (verticalOffset != oldOffest) {
                            // Y is re-read on every change, because the padding and height set in
                            // fixTitle can move the tabs after the listener starts.
                            if (height == -1 || height != tabLayout.getY()) {
                                height = tabLayout.getY();
                            }
                            // narrow the tab layout from both sides as the app bar collapses
                            float ww = verticalOffset == 0 ? 0 : Math.abs(verticalOffset) * deltaWidth / height;
                            // Example: height 600 px, deltaWidth 300 px and offset -200 give ww =
                            // 200 × 300 / 600 = 100 px of margin on each side. The cast holds
                            // because AppBarLayout.LayoutParams extends LinearLayout.LayoutParams.
                            LinearLayout.LayoutParams params = (AppBarLayout.LayoutParams) tabLayout.getLayoutParams();
                            params.setMargins((int) ww, 0, (int) (ww), 0);
                            tabLayout.setLayoutParams(params);
                            // The tab strip is asked to refresh after its available width has
                            // changed.
                            tabLayout.notifyDataSetChanged();
                            this.oldOffest = verticalOffset;
                            LogUtils.e("verticalOffset", verticalOffset + "");

                            // Icon tint switches at a fixed 85 dp of collapse, independent of
                            // height: grey back and orange share when collapsed past it, both
                            // white otherwise.
                            if (Math.abs(verticalOffset) >= UIUtils.dip2px(85)) {
                                ivBack.setColorFilter(Color.parseColor("#666666"));
                                ivShare.setColorFilter(Color.parseColor("#F39910"));
                            } else {
                                ivBack.setColorFilter(Color.parseColor("#ffffff"));
                                ivShare.setColorFilter(Color.parseColor("#ffffff"));
                            }
                            // The divider shows only when the offset is within 10 px of -height,
                            // i.e. the tabs have reached the top; with height 600 it shows for
                            // offsets from -610 to -590.
                            if (Math.abs(verticalOffset + height) <= 10) {
                                ViewTools.VISIBLE(viewLine);
                            } else {
                                ViewTools.INVISIBLE(viewLine);
                            }
                        }
                    }
                }
            };
        }
        // Added on every resume, which is safe only because onPause removes the previous instance
        // first.
        appBar.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * The field is nulled even when it was already null, so the next add always builds a new
     * listener.
     */
    private void removeAppBarOffsetChangedListener() {
        if (mOnOffsetChangedListener != null)
            appBar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        mOnOffsetChangedListener = null;
    }

    /**
     * Requests the detail for topicId. onStart shows the loading state and onError shows the
     * network-error state, whose reload calls this method again. onSuccess stores the item and
     * fills the views only while the activity is not finishing.
     */
    private void loadData() {
        AsyncDataCenter.getTopicDetail(this, topicId, new OnLoadListener<TopicItem>() {
            @Override
            public void onError(int code, String message) {
                showLoadSirCallBack(NetErrorCallBack.class);
            }

            @Override
            public void onStart() {
                showLoadSirLoading();
            }

            @Override
            public void onSuccess(final TopicItem datas) {
                if (ToolUtils.isNotFinish(getActivity())) {
                    showLoadSirSuccess();
                    ActivityTopicDetailOld.this.mTopicItem = datas;
                    // Detail comes before state; both read the newly stored mTopicItem.
                    setTopicDetail();
                    setTopicState();
                }
            }
        });
    }

    /**
     * Tapping the header image routes to the topic's ad target and does nothing when the item
     * carries no ad info.
     */
    @OnClick(R2.id.iv_img)
    public void clickAdInfor() {
        AdInfor adInfor = mTopicItem.getAdInfor();
        if (adInfor != null) InnerServiceRouter.jumpAdvertiseType(adInfor);
    }

    @OnClick(R2.id.iv_back)
    public void ivBack() {
        finish();
    }

    /**
     * Fills the share service from the loaded item and tags the share source as a topic detail
     * with the topic id; it returns quietly when no share service is available. The button is
     * visible only when the item has share data.
     */
    @OnClick(R2.id.iv_share)
    public void ivShare() {
        IShareService shareService= RouterHome.getShareService();
        if(shareService==null)return;
        shareService.setShareTitle(mTopicItem.getShareTitle())
                .setShareText(mTopicItem.getShareContent())
                .setShareUrl(mTopicItem.getShareUrl())
                .setSharePic(mTopicItem.getSharePicture())
                .setLinliSource(mTopicItem.getId(), ShareConstant.ShareSource.TopicDetail.getSource())
                .show(this);

    }

    /**
     * Fills the name, introduction, counts and background image. A null item or an item without
     * share data hides the share button with INVISIBLE, which keeps its space in the layout.
     */
    private void setTopicDetail() {
        if (mTopicItem != null) {
            StringUtils.showAll(mTopicItem.getIntroduction(), tvTopicContent);

            ViewTools.setText(tvTopicName, mTopicItem.getName());
            // Example: read count 120 and discussion count 8 give "120 次浏览     8 人讨论".
            ViewTools.setText(tvTopicSee, String.format("%1$s 次浏览     %2$s 人讨论", mTopicItem.getReadNum(), mTopicItem.getDiscussNum()));

            GlideLoader.into(ivImg, mTopicItem.getBackgroundImg());
            if (mTopicItem.hasShareData()) ViewTools.VISIBLE(ivShare);
            else ViewTools.INVISIBLE(ivShare);
        } else ViewTools.INVISIBLE(ivShare);
    }


    /**
     * A null item or a state of -1 removes the card with GONE. Otherwise the card shows either the
     * normal background with both post buttons (isTopicEnable true) or the disabled background
     * with the end button.
     */
    private void setTopicState() {
        if (mTopicItem != null) {
            if (mTopicItem.state != -1) {
                ViewTools.VISIBLE(cardTopicState);
                if (mTopicItem.isTopicEnable()) {
                    cardTopicState.setBackgroundResource(R.drawable.topic_pic_normal);
                    ViewTools.VISIBLE(tvTopicTuWen, tvTopicVideo);
                } else {
                    cardTopicState.setBackgroundResource(R.drawable.topic_pic_disabled);
                    ViewTools.VISIBLE(tvTopicEnd);
                }
            } else {
                ViewTools.GONE(cardTopicState);
            }
        } else ViewTools.GONE(cardTopicState);
    }


    /**
     * Paired with onPause so the offset listener only runs while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        addAppBarOffsetChangedListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeAppBarOffsetChangedListener();
    }

    @Override
    public Object setLoadSirTarget() {
        return coordinatorlayout;
    }

    /**
     * Retry from the error state simply repeats the detail request.
     */
    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        return v -> loadData();
    }
    /**
     * Requests camera and storage permission. On grant it stops if either sign check returns true;
     * otherwise it opens the composer with a bean holding this topic's id and name. Denial and
     * cancel do nothing.
     */
    @OnClick(R2.id.tv_topic_tuwen)
    public void tvTopicTuwen() {
        SoonPermission.with(this)
                .camera()
                .storage()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onGranted() {

                        if (RouterLogin.getUserSignService().loginSign() || RouterLogin.getUserSignService().nickHeadSign())
                            return;
                        YiJiaSendBean bean = new YiJiaSendBean();
                        bean.insertTopic(new Topic(mTopicItem.getId(), mTopicItem.getName()));
                        SendDongTaiActivity.goSendDongTaiActivity4New(getActivity(), false, 0, bean);
                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }

    /**
     * Like the text-image button, but it also requests audio and then offers shooting or picking a
     * video in the send dialog, with its buttons relabelled and its share row hidden.
     */
    @OnClick(R2.id.tv_topic_video)
    public void tvTopicVideo() {
        SoonPermission.with(this)
                .audio()
                .camera()
                .storage()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (RouterLogin.getUserSignService().loginSign() || RouterLogin.getUserSignService().nickHeadSign())
                            return;
                        NewSendDongTaiDialog dialog = new NewSendDongTaiDialog(ActivityTopicDetailOld.this);
                        dialog.getBtn1().setText("拍摄");
                        dialog.getBtn2().setText("从手机相册选取");
                        dialog.getLl_share().setVisibility(View.GONE);
                        dialog.setmDialogClickListener(v -> {
                            // Shooting opens the recorder with a bean carrying this topic's id and
                            // name.
                            if (v == R.id.btn_take_photo) {
                                YiJiaSendBean bean = new YiJiaSendBean();
                                bean.insertTopic(new Topic(mTopicItem.getId(), mTopicItem.getName()));
                                MediaRecorderActivity.startGoMediaRecorder(getActivity(), false, bean);
                            } else if (v == R.id.btn_pick_photo) {
                                // The picker is limited to one video. The first result's path is
                                // passed both as the video uri and as the screenshot, with go_home
                                // false; an empty result starts nothing.
                                PickerManager mMediaPicker = PickerManager.getInstance();
                                mMediaPicker.with(getActivity());
                                mMediaPicker.video();
                                mMediaPicker.maxCount(1);
                                mMediaPicker.start(list -> {
                                    if (!ListUtils.isEmpty(list)) {
                                        Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                        intent.putExtra("video_uri", list.get(0).path);
                                        intent.putExtra("video_screenshot", list.get(0).path);
                                        intent.putExtra("go_home", false);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                        });
                        dialog.show();

                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }
}
