/*
 * Shows a live room: the host's avatar, name, received-diamond count and rank, a horizontal gift
 * strip, and a two-column grid of past live videos that pages with load more. The static
 * startActivity packs the room id, room name and an own-room flag into the intent. onInitStart
 * reads them, gives the room id to LiveRoomPresenter, wires both adapters and both refresh views,
 * then asks the presenter for the host data. The presenter reports back through the ILiveRoomView
 * methods here, which fill or empty the views. The own-room flag decides which diamond view is
 * visible and whether the title bar's right button reads "开播".
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dorvilin.BaseApp;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.liveroom.LiveRoomInterface;
import com.solnovio.service.activity.xiaozhibo.interf.ILivePlayCallback;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.ILiveRoomView;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveVideoBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter.LiveRoomPresenter;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter.MVPBasePresenter;
import com.solnovio.service.adapter.decoration.DividerItemGridDecoration;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldView.DrawableCenterTextView;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.List;

/**
 * 我的直播间页面
 */
@Deprecated
public class LiveRoomActivity extends MVPBaseActivity implements ILiveRoomView, MyItemClickListener, OnRefreshListener {
    /**
     * Filled by LiveRoomActivity_ViewBinding and set back to null by its unbind, so these fields
     * are usable only between binding and unbinding.
     */
    @BindView(R2.id.iv_live_headpic)
    ImageView ivLiveHeadpic;
    @BindView(R2.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R2.id.tv_live_value_mine)
    TextView tvLiveValueMine;
    @BindView(R2.id.iv_live_value_exchange)
    ImageView ivLiveValueExchange;
    @BindView(R2.id.rl_live_value_mine)
    LinearLayout rlLiveValueMine;
    @BindView(R2.id.tv_live_value_other)
    TextView tvLiveValueOther;
    @BindView(R2.id.tv_live_order)
    DrawableCenterTextView tvLiveOrder;
    @BindView(R2.id.tv_present_empty)
    TextView tvPresentEmpty;
    @BindView(R2.id.ry_live_present)
    RecyclerView ryLivePresent;
    @BindView(R2.id.tv_my_video_num)
    TextView tvMyVideoNum;
    @BindView(R2.id.steward_appBar)
    AppBarLayout stewardAppBar;
    @BindView(R2.id.ry_live_video)
    PullToLoadView ryLiveVideo;
    @BindView(R2.id.ll_live_room_content)
    CoordinatorLayout llLiveRoomContent;
    @BindView(R2.id.srl_refresh)
    YiJiaSmartRefreshLayout srlRefresh;

    /**
     * Created in setPresenter and shared with both adapters, the video pull callback and every
     * click handler below.
     */
    LiveRoomPresenter liveRoomPresenter;


    //其他视图
    private TextView tvTopRight;
    private View view;
    private LiveRoomVideoAdapter liveRoomVideoAdapter;
    /**
     * The user id string from LIVE_USER_ID_KEY; for the viewer's own room, startActivity replaces
     * it with the logged-in user's id.
     */
    private String roomId;
    private LiveRoomPresentAdapter liveRoomPresentAdapter;
    /**
     * Read from the intent and false when the extra is absent; chooses between the "mine" and
     * "other" diamond views and the video count label.
     */
    private boolean isMIneRoom; //是不是我的直播间
    /**
     * Looked up with findViewById rather than bound, hidden in onInitStart and shown only by
     * showAllEmpty.
     */
    private View v_empty;
    /**
     * The three intent keys are written by startActivity and read back in onInitStart, so both
     * sides must use the same constants.
     */
    private static final String MINE_ROOM_NAME_KEY = "mine_room_name_key";
    public static final String LIVE_USER_ID_KEY = "live_user_id_key";
    private static final String LIVE_ROOM_IS_MINE_KEY = "live_room_is_mine";

    /*
     * 设置用户信息
     */
    private void setUserInfor(LiveHomeBean livehomeInfor) {
        // Host data can come back after the activity has been destroyed; returning early avoids
        // starting a Glide load and touching views of a dead activity.
        if (isDestroyed()) {
            return;
        }
        DrawableTypeRequest<String> imageRequestBuilder = Glide.with(this).load(livehomeInfor.getHeadpic());
        // The transformation is attached to the request before into() starts the load, so the
        // avatar is drawn already transformed.
        imageRequestBuilder.bitmapTransform(new MulBitmapTransformation(this, 1));
        imageRequestBuilder.into(ivLiveHeadpic);
        tvLiveName.setText(livehomeInfor.getNickname());
        // Both diamond views get the same received value; only one of them is visible, depending
        // on isMIneRoom.
        tvLiveValueMine.setText(livehomeInfor.getDiamondReceived() + "");
        tvLiveValueOther.setText(livehomeInfor.getDiamondReceived() + "");
        tvLiveOrder.setText(livehomeInfor.getRank() + "");
        // For the viewer's own room with a live total of 3, the label reads "我的直播（3）"; for another
        // host it reads "TA的直播（3）".
        tvMyVideoNum.setText((isMIneRoom ? "我的直播（" : "TA的直播（") + livehomeInfor.getLiveTotal() + "）");
    }

    /**
     * 设置礼物列表信息
     *
     * @param livehomeInfor
     */
    private void setPresentListInfor(LiveHomeBean livehomeInfor) {
        // replaceData keeps the old list when given null. The strip is switched to visible only
        // for a non-empty list; the empty state is set only by setPresentEmpty.
        liveRoomPresentAdapter.replaceData(livehomeInfor.getGiftReceived());
        if (livehomeInfor.getGiftReceived() != null && !livehomeInfor.getGiftReceived().isEmpty()) {
            tvPresentEmpty.setVisibility(View.GONE);
            ryLivePresent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresentEmpty() {
        tvPresentEmpty.setVisibility(View.VISIBLE);
        ryLivePresent.setVisibility(View.GONE);
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_live_room;
    }

    @Override
    public void setHomeInforView(LiveHomeBean livehomeInfor) {
        setUserInfor(livehomeInfor);
        setPresentListInfor(livehomeInfor);
    }

    @Override
    public void addLiveListView(List<LiveVideoBean.LiveBean> liveList) {
        // Appends a further page to the video grid, whereas replaceLiveListView swaps the whole
        // list.
        liveRoomVideoAdapter.addDate(liveList);
    }

    @Override
    public void replaceLivePresentListView(List<LiveHomeBean.LiveGiftBean> presentList) {
        liveRoomPresentAdapter.replaceData(presentList);
    }

    @Override
    public void replaceLiveListView(List<LiveVideoBean.LiveBean> liveList) {
        liveRoomVideoAdapter.replaceData(liveList);
    }

    @Override
    public void loadComplete() {
        // unbind nulls every bound field together, so a null here means the views are gone and
        // neither loading indicator may be touched.
        if (ryLivePresent == null || srlRefresh == null) {
            return;
        }
        // Ends both the grid's load-more state and the pull-down header of srlRefresh.
        ryLiveVideo.setComplete();
        srlRefresh.finishRefresh();
    }

    @Override
    public void showAllEmpty() {
        // Hides the whole content area so that only the v_empty view remains on screen.
        llLiveRoomContent.setVisibility(View.GONE);
        v_empty.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        // Without a default title bar, tvTopRight stays null and no launch button is set up.
        if (getDefaultTitleBar() == null) return;
        tvTopRight = getDefaultTitleBar().getTvRightTitle();
        ViewTools.VISIBLE(tvTopRight);
        // Cleared here; onInitStart puts "开播" only on the viewer's own room, so for other rooms
        // the button stays visible with empty text.
        ViewTools.setText(tvTopRight, "");
        tvTopRight.setOnClickListener(v -> {
            // Camera, storage and audio are requested together; only onGranted goes on to the
            // broadcast flow, while denial and cancel both show the same toast.
            SoonPermission.with(this).camera().storage().audio()
                    .setPermissionListener(new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            //跳转到开播界面
                            liveRoomPresenter.startToLivePlayerActivity(new LiveRoomInterface() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onShowPlayDialog() {

                                }

                                @Override
                                public void onAuthCheckSuccess() {
                                }

                                @Override
                                public void onFaile() {
                                }
                            });

                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.get().shortToast("请获取相关权限");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.get().shortToast("请获取相关权限");
                        }
                    })
                    .start();
        });
    }

    @Override
    public MVPBasePresenter setPresenter() {
        // The activity is passed as both constructor arguments; the stored presenter is what every
        // other method here uses.
        liveRoomPresenter = new LiveRoomPresenter(this, this);
        return liveRoomPresenter;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();

        /*接收传值*/
        Intent intent = getIntent();
        // Null when the extra is missing; it is passed to the presenter unchecked.
        roomId = intent.getStringExtra(LIVE_USER_ID_KEY);
        isMIneRoom = intent.getBooleanExtra(LIVE_ROOM_IS_MINE_KEY, false);
        // The room id is handed over before the pull callback and processGetHomeInfor below use
        // the presenter.
        liveRoomPresenter.setRoomId(roomId);
        setTitleBarText(intent.getStringExtra(MINE_ROOM_NAME_KEY));

        v_empty = findViewById(R.id.v_empty);
        v_empty.setVisibility(View.GONE);

        //直播间上面的礼物展示列表
        liveRoomPresentAdapter = new LiveRoomPresentAdapter(this, liveRoomPresenter, this);
        ryLivePresent.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        ryLivePresent.setAdapter(liveRoomPresentAdapter);
        // Tags are set on the gift list and on the video list with different values, so the two
        // RecyclerViews can be told apart by tag.
        ryLivePresent.setTag("11");
        //直播间视频列表
        liveRoomVideoAdapter = new LiveRoomVideoAdapter(this, liveRoomPresenter);
        //无数据默认提示
        ryLiveVideo.setEmptyText("您还没有直播视频！");
        //关闭下拉刷新
        ryLiveVideo.isLoadMoreEnabled(true);
        ryLiveVideo.isRefreshEnabled(false);
        ryLiveVideo.getSwiprefreshLayout().setNestedScrollingEnabled(false);//禁止滑动冲突
        // Two columns, with divider sizes of 20, 10 and 5 dp converted to pixels for
        // DividerItemGridDecoration.
        ryLiveVideo.setLayoutManager(new GridLayoutManager(this, 2));
        ryLiveVideo.getRecyclerView().addItemDecoration(new DividerItemGridDecoration(UIUtils.dip2px(20), UIUtils.dip2px(10), UIUtils.dip2px(5)));
        ryLiveVideo.getRecyclerView().setAdapter(liveRoomVideoAdapter);
        ryLiveVideo.getRecyclerView().setTag("22");
        liveRoomVideoAdapter.setOnItemClickListener(this);
        // An inner class of the presenter, so each page request goes through this same presenter
        // instance.
        ryLiveVideo.setPullCallback(liveRoomPresenter.new CommodityPullCallback());
        ryLiveVideo.initLoad();
        ryLiveVideo.setComplete();
        ivLiveValueExchange.setColorFilter(UIUtils.getColor(R.color.app));

        // Own room: the "mine" diamond row, which holds the exchange icon, is shown, and the title
        // button gets its "开播" text; otherwise only the plain diamond count is shown.
        if (isMIneRoom) {//自己的直播信息
            ViewTools.setText(tvTopRight, "开播");
            rlLiveValueMine.setVisibility(View.VISIBLE);
            tvLiveValueOther.setVisibility(View.GONE);
        } else {
            rlLiveValueMine.setVisibility(View.GONE);
            tvLiveValueOther.setVisibility(View.VISIBLE);
        }
        //获取前期主播数据
        liveRoomPresenter.processGetHomeInfor(roomId);
        srlRefresh.setJianYeRefreshHeader();
        srlRefresh.autoRefresh();
        // Later pulls call onRefresh, which reloads everything through the presenter.
        srlRefresh.setOnRefreshListener(this);
        // srlRefresh is limited to pull-down refresh: nested scroll, load more and overscroll drag
        // or bounce are all turned off, and the grid does the paging.
        srlRefresh.setEnableNestedScroll(false);
        srlRefresh.setEnableAutoLoadMore(false);//是否启用上拉加载功能
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(false);
        srlRefresh.setEnableOverScrollBounce(false);//	惯性滑动到底部时,反弹回来的效果

    }

    /*
     * 直播视频点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        //跳转到直播放
        if (InnerServiceRouter.openNewLive) {
            // With openNewLive set, the item's stream name goes to the V2 live route; otherwise
            // the presenter opens the player. Both read the adapter data at the clicked position.
            InnerServiceRouter.jumpLiveV2(this, ((LiveVideoBean.LiveBean) liveRoomVideoAdapter.getData().get(position)).getStreamname());
        } else {
            // The callback shows a loading indicator when the play login starts and dismisses it
            // on both failure and success.
            liveRoomPresenter.startToVideoPlayerActivity((LiveVideoBean.LiveBean) liveRoomVideoAdapter.getData().get(position), new ILivePlayCallback() {

                @Override
                public void playLoginStart() {
                    showLoading(false);
                }

                @Override
                public void playLoginFail() {
                    dismissLoading();
                }

                @Override
                public void playLoginSuccess() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * One handler for three views; it dispatches on the view id.
     */
    @OnClick({R2.id.iv_live_value_exchange, R2.id.tv_to_live_play, R2.id.rl_live_rank})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_live_value_exchange) {//兑换中心
            // The exchange screen is opened for this room, with null as its first argument.
            liveRoomPresenter.startToExchangeMoneyActivity(null, roomId);
        } else if (view.getId() == R.id.tv_to_live_play) {
            // Starts the same broadcast flow as the title-bar button, but without asking for
            // permissions first.
            liveRoomPresenter.startToLivePlayerActivity(new LiveRoomInterface() {
                @Override
                public void onStart() {

                }

                @Override
                public void onShowPlayDialog() {

                }

                @Override
                public void onAuthCheckSuccess() {


                }

                @Override
                public void onFaile() {

                }
            });
        } else if (view.getId() == R.id.rl_live_rank) {//排行榜
            // Opens the rank list, passing the activity.
            liveRoomPresenter.startToRankListActivity(this);
        }
    }

    /**
     * Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK. For isMine the
     * caller's roomId and roomName are ignored: a user id of 42 gives roomId "42" and the name
     * "我的直播间".
     */
    public static void startActivity(boolean isMine, String roomId, String roomName) {
        Intent intent = new Intent(BaseApp.getApp(), LiveRoomActivity.class);
        if (isMine) {
            roomId = "" + RouterLogin.getUserInfoService().getUser().getUserId();
            roomName = "我的直播间";
        }
        intent.putExtra(MINE_ROOM_NAME_KEY, roomName);
        intent.putExtra(LIVE_USER_ID_KEY, roomId);
        intent.putExtra(LIVE_ROOM_IS_MINE_KEY, isMine);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getApp().startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull on srlRefresh reloads all room data through the presenter.
        liveRoomPresenter.refreshAllDate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the grid's load-more state is cleared.
        if (hasFocus) {
            ryLiveVideo.setComplete();
        }
    }

}
