/*
 * Shows a two-column grid of live streams that loads page by page, with pull-to-refresh, load-more
 * and buttons to start a broadcast. onCreate runs initView, initEvent and initData in that order,
 * and initData hands this activity to PullToLoadView.initNetLoad. The PullCallback methods
 * onRefresh and onLoadMore call loadData, which checks connectivity and asks UserDataHelper for a
 * page through a NetRequestHelper whose callback is this activity. onSuccess parses the JSON
 * reply, keeps the server time from page 1 for later pages, sets the all-loaded flag and fills the
 * adapter. The fields pageNo, mIsRefresh, isLoading and reflashDate carry paging state between
 * these calls.
 */
package com.solnovio.service.activity.xiaozhibo.ui.customviews;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.activity.live.liveroom.LiveRoomInterface;
import com.solnovio.service.activity.live.liveroom.view.LiveRoomBottomSheetDialog;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.xiaozhibo.bridge.RequestLiveBridge;
import com.solnovio.service.activity.xiaozhibo.logic.TCLiveInfo;
import com.solnovio.service.adapter.LiveListAdapter;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.TCLiveInfoBaseBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;

/**
 * Screen that lists live streams, opens a viewer on item click and starts broadcasts after camera,
 * storage and audio permissions are granted.
 */
@Deprecated
public class TCLiveListActivity extends BaseHomeActivity implements PullCallback, LiveListAdapter.OnItemClickListener, NetWorkCallback, View.OnClickListener,
        LiveRoomDeleteInterface {
    /**
     * Used only for the warning logged when a reply is not a success.
     */
    private static final String TAG = "TCLiveListFragment";

    /**
     * Set by onRefresh and used once in parseListData to drop the old items before the new first
     * page is appended.
     */
    private boolean mIsRefresh;
    private PullToLoadView mPullToLoadView;
    private RecyclerView mRecyclerView;
    private LiveListAdapter liveListAdapter;
    /**
     * Server time (root.now) from the first page, sent with later page requests. Nulled on refresh
     * and in requestNetData4List for page 1, so a first-page request always goes out without it.
     */
    private Long reflashDate;
    private boolean isFirstSuccess = true;          //是否第一次成功回调
    private int totalCount;
    private UserDataHelper userDataHelper;
    /**
     * True from the start of loadData until onSuccess, and reported to PullToLoadView through
     * isLoading().
     */
    private boolean isLoading;      //是否正在获取数据
    /**
     * Becomes true when a page returns fewer than PAGE_SIZE items or no list, and is reported
     * through hasLoadedAllItems().
     */
    private boolean isHasLoadAll;       //是否加载完了所有资源
    private boolean mFirstInto = true;
    private TextView tv_none, tv_live;
    private ImageView iv_cancel, iv_default_two, iv_zhibo;

    /**
     * Page length sent to the server and also the full-page test: a reply of 7 items is less than
     * 10, so everything counts as loaded.
     */
    private int PAGE_SIZE = 10;
    /**
     * Page counter that starts at 1. onLoadMore increases it, onRefresh resets it, and onSuccess
     * reads it to decide whether to store reflashDate.
     */
    private int pageNo = 1;
    /**
     * Request code that onActivityResult matches before it reads viewer counts from the returned
     * intent.
     */
    public final static int START_LIVE_PLAY = 100;

    /**
     * Asks the server for an abnormal live through LiveApiCup. On success it builds the
     * bottom-sheet dialog from the reply; on error it opens the live-settings route.
     * showToastError is overridden to return false.
     */
    private void checkAbnormalLive() {
        LiveApiCup.get().requestAbnormalLive(getLifecycle(), new OnLoadListener<ExitsLiveBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int errCo, String errMsg) {
                super.onError(errCo, errMsg);
                RouterService.liveSetting().navigation();
            }

            @Override
            public void onSuccess(ExitsLiveBean exitsLiveBean) {
                showBottomDialog(exitsLiveBean);
            }
        });
    }

    /**
     * Must run after initView because it uses mPullToLoadView. userDataHelper is created before
     * initNetLoad so that loads started from there can use it.
     */
    private void initData() {
        userDataHelper = new UserDataHelper(this);
        if (mPullToLoadView != null) {
            mPullToLoadView.initNetLoad(this);
        }
    }

    /**
     * Relies on initView having created liveListAdapter in setupRecyclerView and having found all
     * the views; run earlier, these calls would hit null fields.
     */
    private void initEvent() {
        liveListAdapter.setmOnItemClickListener(this);
        mPullToLoadView.setPullCallback(this);//设置回调
        iv_cancel.setOnClickListener(this);
        iv_default_two.setOnClickListener(this);
        iv_zhibo.setOnClickListener(this);
        tv_live.setOnClickListener(this);
    }

    private void initView() {
        mPullToLoadView = findViewById(R.id.pv_my_dongtai);
        tv_live = findViewById(R.id.tv_live);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_default_two = (ImageView) findViewById(R.id.iv_default_two);
        iv_zhibo = (ImageView) findViewById(R.id.iv_zhibo);
        tv_none = (TextView) findViewById(R.id.tv_none);
        // The RecyclerView belongs to the PullToLoadView, so setupRecyclerView can only run after
        // this lookup.
        mRecyclerView = mPullToLoadView.getRecyclerView();
        setupRecyclerView();
    }

    /**
     * When online it shows the list, hides the placeholder image and requests the page. When
     * offline it hides the list, shows the placeholder (tapping it reloads via onClick), shows a
     * toast and stops the swipe spinner. isLoading stays true in that case.
     */
    private void loadData(int pageNo) {
        isLoading = true;
        if (NetUtils.isNetConnected()) {
            mPullToLoadView.setVisibility(View.VISIBLE);
            iv_default_two.setVisibility(View.GONE);
            requestNetData4List(pageNo);
        } else {
            mPullToLoadView.setVisibility(View.GONE);
            iv_default_two.setVisibility(View.VISIBLE);
            ToastUtils.get().shortToast("网络未连接或不可用");
            if (null != mPullToLoadView) {
                mPullToLoadView.setSwipeRefreshing(false);
            }
        }
    }

    /**
     * When a refresh is pending, the old items are cleared without a notify and the new page is
     * then appended. If no adapter exists, a new one is built around the list and attached.
     */
    private void parseListData(ArrayList postsIndex) {
        if (liveListAdapter == null) {
            liveListAdapter = new LiveListAdapter(postsIndex, this);
            mRecyclerView.setAdapter(liveListAdapter);
        } else {
            if (mIsRefresh) {
                liveListAdapter.clearDataNoNotify();
                mIsRefresh = false;
            }
            Log.e("log", "postList.toString()" + postsIndex.toString());
            liveListAdapter.addDataAll(postsIndex);
        }
    }

    /**
     * 请求列表资源
     */
    private NetRequestHelper mNetRequestHelper;

    /**
     * The helper is created lazily and reused, with this activity as both context and
     * NetWorkCallback, so its replies arrive in onSuccess and onFailure.
     */
    private void requestNetData4List(int page) {
        if (page == 1) {
            reflashDate = null;
        }
        if (mNetRequestHelper == null) {
            mNetRequestHelper = new NetRequestHelper(this, this);
        }
        userDataHelper.fetchLiveList(mNetRequestHelper, page, PAGE_SIZE, reflashDate);
    }

    private void setupRecyclerView() {
        mPullToLoadView.isLoadMoreEnabled(true);
        mPullToLoadView.setLoadMoreOffset(4);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Position 0 takes both columns and every other item takes one, so positions 1 and 2 sit
        // side by side on the second row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Spaces items with 6 mm white gaps both across and down.
        mRecyclerView.addItemDecoration(new GridItemDecoration.Builder(this).color(R.color.white).horSize(Dimens.setMm(6).toIntPx()).verSize(Dimens.setMm(6).toIntPx()).build());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with null data; pages are added later through parseListData.
        liveListAdapter = new LiveListAdapter(null, this);
        mRecyclerView.setAdapter(liveListAdapter);
    }

    private void showBottomDialog(ExitsLiveBean liveBean) {
        LiveRoomBottomSheetDialog liveRoomBottomSheetDialog = new LiveRoomBottomSheetDialog(getActivity(), liveBean, this);
    }

    /**
     * 列表点击进行观看直播
     */
    private void startLivePlay(TCLiveInfo item) {
        // 小直播 创建后找不到的类型 -1
        if (item != null && item.type == -1) {
            RouterService.liveViewerRome()
                    .withString("liveId", item.streamname)
                    .navigation();
            return;
        }
        // Items of any type other than -1 open through InnerServiceRouter with the same stream
        // name.
        InnerServiceRouter.jumpLive(item.streamname);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isHasLoadAll;
    }

    /**
     * Moves to the next page before loading, so after the first page the request is for page 2.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        loadData(pageNo);
    }

    /**
     * Resets every paging field before asking for page 1. mIsRefresh makes parseListData replace
     * the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        isLoading = false;
        mFirstInto = false;
        mIsRefresh = true;
        reflashDate = null;
        pageNo = 1;
        loadData(1);
    }

    /**
     * A list refresh behaves the same as a pull-to-refresh.
     */
    @Override
    public void onListRefresh() {
        onRefresh();
    }

    @Override
    public void onLoading(float progress, String tag) {
    }

    /**
     * Adapter positions map straight to data indexes, so the full-width item at position 0 is data
     * item 0.
     */
    @Override
    public void onItemClick(View view, int position) {
        TCLiveInfo liveInfo = (TCLiveInfo) liveListAdapter.getData().get(position);
        if (liveInfo == null) {
            return;
        }
        startLivePlay(liveInfo);
    }

    /**
     * Code 100 marks success. Parse exceptions are printed and swallowed, but setComplete still
     * runs, so the refresh or load-more indicator always ends after a reply.
     */
    @Override
    public void onSuccess(String result, String tag) {
        isLoading = false;
        isFirstSuccess = false;
        if (result != null) {
            try {
                BaseDataBean root = JsonUtil.parseDataObject(result, TCLiveInfoBaseBean.class);
                if (root != null && root.code == 100) {
                    // Only the first page sets the timestamp; later pages reuse it.
                    if (pageNo == 1) {
                        reflashDate = root.now;
                    }
                    if (((TCLiveInfoBaseBean) root.data).list != null) {
                        isHasLoadAll = ((TCLiveInfoBaseBean) root.data).list.size() < PAGE_SIZE;
                        parseListData(((TCLiveInfoBaseBean) root.data).list);
                    } else {
                        isHasLoadAll = true;
                    }
                } else {
                    Log.w(TAG, "数据错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
    }

    @Override
    public void onFailure(String cause, String tag) {

    }

    @Override
    public void onCancelled(String tag) {

    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_frag_videolist);
        initView();
        initEvent();
        initData();
    }

    /**
     * With result code 0 it finds the first item whose userid matches pusher_id, ignoring case,
     * and copies member_count and heart_count into it as ints. If an extra is missing, the current
     * value is kept. Any other result code reloads the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (START_LIVE_PLAY == requestCode) {
            if (resultCode == 0) {
                // 更新数据
                if (data == null) {
                    return;
                }
                String id = data.getStringExtra("pusher_id");
                for (int i = 0; i < liveListAdapter.getItemCount(); ++i) {
                    TCLiveInfo item = (TCLiveInfo) liveListAdapter.getData().get(i);
                    if (item != null && item.userid.equalsIgnoreCase(id)) {
                        item.viewercount = (int) data.getLongExtra("member_count", item.viewercount);
                        item.likecount = (int) data.getLongExtra("heart_count", item.likecount);
                        liveListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Dispatches by view id: close, retry after an offline error, start a live through
     * RequestLiveBridge, or open the live room. The last two first request camera, storage and
     * audio permissions.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_default_two) {
            if (mPullToLoadView != null) {
                mPullToLoadView.initNetLoad(this);
            }
        } else if (v.getId() == R.id.iv_zhibo) {
            SoonPermission.with(this).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    new RequestLiveBridge(TCLiveListActivity.this).executeRequestLive(new LiveRoomInterface() {
                        @Override
                        public void onStart() {
                            // Loading is shown when the request starts and dismissed by each of
                            // the other three callbacks.
                            showLoading(false);
                        }

                        @Override
                        public void onFaile() {
                            dismissLoading();
                        }

                        @Override
                        public void onShowPlayDialog() {
                            dismissLoading();
                            // When the play dialog is due, it first checks for an abnormal live,
                            // which shows the bottom sheet or opens live settings.
                            checkAbnormalLive();
                        }

                        @Override
                        public void onAuthCheckSuccess() {
                            dismissLoading();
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
            }).start();
        } else if (v.getId() == R.id.tv_live) {
            SoonPermission.with(this).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    RouterService.liveRome().navigation();
                }

                @Override
                public void onDenied() {
                    ToastUtils.get().shortToast("请获取相关权限");
                }

                @Override
                public void onCancel() {
                    ToastUtils.get().shortToast("请获取相关权限");
                }
            }).start();
        }
    }

    /**
     * Required by LiveRoomDeleteInterface, whose instance is passed to the bottom-sheet dialog;
     * here it does nothing.
     */
    @Override
    public void onDelete(int position) {
    }
}
