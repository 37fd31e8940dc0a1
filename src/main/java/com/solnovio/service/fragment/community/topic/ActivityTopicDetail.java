/*
 * Shows a topic's detail screen: it reads the topic id from the intent, loads the topic from the
 * server, fills the header and builds two tabs of topic content. onInitStart closes the screen if
 * no positive id was passed. Otherwise it starts the load and, 200 ms later, styles the tab layout
 * and attaches a pager with two fragments, titled 最新 and 最热, each given the id. The topic held in
 * mTopicItem feeds the header, the share button and two buttons that start a text-image or video
 * post tagged with this topic. Loading, error and content views switch through the base class's
 * LoadSir support, and a reload repeats the same request.
 */
package com.solnovio.service.fragment.community.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dmcbig.mediapicker.PickerCallback;
import com.dmcbig.mediapicker.PickerManager;
import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.card.CardRelativeLayout;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.kingja.loadsir.callback.Callback;
import com.galdavo.jianxiexpression.topic.Topic;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.NetErrorCallBack;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.dialog.NewSendDongTaiDialog;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.StringUtils;

import java.util.ArrayList;

/**
 * Opened through this router path; callers pass the TOPIC_ID extra and can also pass a parcelable
 * Item.
 */
@Route(path = "/service/activity_topicdetail")
public class ActivityTopicDetail extends ActivityCommon {

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_in_bottom)
    TextView tvInBottom;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tab_layout)
    JianYeTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_debate_num)
    TextView tvDebateNum;
    @BindView(R.id.rl_top_img)
    CardRelativeLayout rlTopImg;
    @BindView(R.id.iv_top_image)
    ImageView ivTopImage;

    private ViewPagerAdapter mAdapter;
    /**
     * Set from the intent's "Item" extra and overwritten by each successful load; the share and
     * post buttons read it directly, so it has to be set before they are tapped.
     */
    private TopicItem mTopicItem;
    /**
     * -1 means no id was passed; onInitStart finishes the activity for any value of 0 or less.
     */
    private int topicId = -1;

    private void loadData() {
        // For each request, onStart shows the loading view, then onError shows the network-error
        // view or onSuccess stores the result and redraws.
        AsyncDataCenter.getTopicDetail(this, topicId, new OnLoadListener<TopicItem>() {

            @Override
            public void onError(int errCode, String msg) {
                ActivityTopicDetail.this.showLoadSirCallBack(NetErrorCallBack.class);
            }

            @Override
            public void onStart() {
                ActivityTopicDetail.this.showLoadSirLoading();
            }

            @Override
            public void onSuccess(TopicItem t) {
                // The response can arrive after the user has left, so the result is applied only
                // while ToolUtils.isNotFinish accepts the activity.
                if (ToolUtils.isNotFinish(getActivity())) {
                    showLoadSirSuccess();

                    mTopicItem = t;
                    setTopicDetail();
                    setTopicState();
                }
            }
        });
    }

    //设置话题的基本信息
    private void setTopicDetail() {

        // Without topic data, the share icon is hidden and the text views keep whatever they held
        // before.
        if (mTopicItem != null) {
            StringUtils.showAll(mTopicItem.getIntroduction(), tvInBottom);
            ViewTools.setText(tvTopText, mTopicItem.getName());
            // Counts get Chinese labels; a read number of 120 shows as "浏览量：120".
            ViewTools.setText(tvReadNum, "浏览量：" + mTopicItem.getReadNum());
            ViewTools.setText(tvDebateNum, "讨论数：" + mTopicItem.getDiscussNum());

            GlideLoader.into(ivTopImage, mTopicItem.getImg());

            // Share is offered only when the topic reports share data.
            if (mTopicItem.hasShareData()) {
                ViewTools.VISIBLE(ivShare);
            } else {
                ViewTools.INVISIBLE(ivShare);
            }

        } else {
            ViewTools.INVISIBLE(ivShare);
        }
    }

    /**
     * 设置阅读 和 讨论的状态
     */
    private void setTopicState() {
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);

        // topicId stays -1 when the extra is absent, which onInitStart then rejects.
        if (intent.hasExtra("TOPIC_ID")) {
            topicId = intent.getIntExtra("TOPIC_ID", -1);
        }

        if (intent.hasExtra("Item")) {
            mTopicItem = intent.getParcelableExtra("Item");
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_topic_detail;
    }

    /**
     * Turns on LoadSir so the showLoadSir calls in loadData have a state view to switch.
     */
    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    /**
     * The base title bar is hidden; the layout provides its own back and share icons.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void ivBack() {
        finish();
    }

    @OnClick(R.id.iv_share)
    public void ivShare() {
        IShareService iShareService = RouterHome.getShareService();
        // If no share service is available, tapping share does nothing.
        if (iShareService == null) return;
        iShareService.setShareTitle(mTopicItem.getShareTitle())
                .setShareText(mTopicItem.getShareContent())
                .setShareUrl(mTopicItem.getShareUrl())
                .setSharePic(mTopicItem.getSharePicture())
                .setLinliSource(mTopicItem.getId(), ShareConstant.ShareSource.TopicDetail.getSource())
                .show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout.
        ButterKnife.bind(this);
    }

    private void fixTitle() {
    }

    @Override
    public void onInitStart() {

        // A missing or non-positive id closes the screen before any request is sent.
        if (topicId <= 0) {
            finish();
            return;
        }

        loadData();
        // Tab and pager setup runs 200 ms later on the app handler, and it first checks that the
        // activity has not finished during the delay.
        BaseApp.handler().postDelayed(() -> {
            if (!ToolUtils.isNotFinish(getActivity())) {
                return;
            }
            if (tabLayout == null) {
                // Looks the tab layout up again if the binding left the field null.
                tabLayout = findViewById(R.id.tab_layout);
            }
            // 设置一套tab风格
            tabLayout.setBlueColorStyle();
            tabLayout.setTabAverage(true);
            tabLayout.setTextBigger(true);
            tabLayout.showDivider(false);
            tabLayout.setSelectTextBold(true);
            tabLayout.setDividerTopHeight(13);
            tabLayout.setYelloColorStyle();
            tabLayout.setIndicatorStyle(2);
            // Sizes are given in mm and converted to pixels through Dimens, e.g. a 27 mm indicator
            // width becomes its pixel value before it is set.
            tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
            tabLayout.setTextsize(Dimens.setMm(14).toIntPx());
            tabLayout.setSelectTextsize(Dimens.setMm(16).toIntPx());
            tabLayout.setIndicatorHeight(Dimens.setMm(2).toIntPx());
            tabLayout.setIndicatorWidth(Dimens.setMm(27).toIntPx());

            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
            // Both tabs receive this topic's id under the key "id", built through IntentBuilder
            // and taken out as a Bundle.
            mAdapter.addFragment(new ViewPageInfo("最新", FragmentTopicRecent.class, IntentBuilder.builder(this).with("id", topicId).build().getExtras()))
                    .addFragment(new ViewPageInfo("最热", FragmentTopicHot.class, IntentBuilder.builder(this).with("id", topicId).build().getExtras()));

            // A limit of 2 keeps both pages' fragments around when switching tabs, so neither is
            // rebuilt on a tab change.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(mAdapter);
            // The tabs are bound after the adapter is set, so they can read the page titles.
            tabLayout.setViewPager(viewPager);

            Bundle bundle = new Bundle();
            bundle.putInt("id", topicId);

        }, 200);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        // Reload calls loadData again, which shows the loading view through onStart.
        return view -> loadData();
    }

    @OnClick(R.id.tv_tuwen)
    public void tvTopicTuwen() {
        // Camera and storage permissions are requested before the editor opens; denying or
        // cancelling does nothing.
        SoonPermission.with(this).camera().storage().setPermissionListener(new OnPermissionListener() {

            @Override
            public void onGranted() {
                // The editor opens only when both loginSign() and nickHeadSign() return false.
                if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign()) {
                    YiJiaSendBean yiJiaSendBean = new YiJiaSendBean();

                    // The new post is prefilled with this topic, built from mTopicItem's id and
                    // name.
                    yiJiaSendBean.insertTopic(new Topic(mTopicItem.getId(), mTopicItem.getName()));
                    SendDongTaiActivity.goSendDongTaiActivity4New(getActivity(), false, 0, yiJiaSendBean);
                }
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onCancel() {

            }

        }).start();
    }

    @OnClick(R.id.tv_video)
    public void tvTopicVideo() {
        // Audio is requested along with camera and storage before the video choices are shown.
        SoonPermission.with(this).audio().camera().storage().setPermissionListener(new OnPermissionListener() {

            @Override
            public void onGranted() {
                if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign()) {
                    NewSendDongTaiDialog newSendDongTaiDialog = new NewSendDongTaiDialog(ActivityTopicDetail.this);
                    // The shared dialog's two buttons are relabelled for shooting and picking from
                    // the album, and its share row is hidden.
                    newSendDongTaiDialog.getBtn1().setText("拍摄");
                    newSendDongTaiDialog.getBtn2().setText("从手机相册选取");
                    newSendDongTaiDialog.getLl_share().setVisibility(View.GONE);
                    newSendDongTaiDialog.setmDialogClickListener(v -> {
                        // Shooting passes a topic-tagged bean to the recorder, while picking from
                        // the album opens SendSmallVideoActivity with only the video path.
                        if (v == R.id.btn_take_photo) {
                            YiJiaSendBean yiJiaSendBean = new YiJiaSendBean();
                            yiJiaSendBean.insertTopic(new Topic(mTopicItem.getId(), mTopicItem.getName()));

                            //开始视频录制
                            MediaRecorderActivity.startGoMediaRecorder(getActivity(),false,yiJiaSendBean);

                        } else if (v == R.id.btn_pick_photo) {
                            PickerManager selector = PickerManager.getInstance();
                            selector.with(getActivity());
                            selector.video();
                            // At most one video can be picked, and an empty selection leaves the
                            // screen as it is.
                            selector.maxCount(1);
                            selector.start(new PickerCallback() {

                                @Override
                                public void callback(ArrayList<Media> paths) {
                                    if (!ListUtils.isEmpty(paths)) {
                                        Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                        // The same file path is passed as both the video URI and
                                        // the screenshot, and go_home is false.
                                        intent.putExtra("video_uri", paths.get(0).path);
                                        intent.putExtra("video_screenshot", paths.get(0).path);
                                        intent.putExtra("go_home", false);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });
                        }
                    });

                    newSendDongTaiDialog.show();
                }
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onCancel() {

            }

        }).start();
    }
}
