/*
 * Shows the signed-in user's own live room as a list of several item types: header, empty marker,
 * section titles, and past, ongoing and upcoming lives. Building the items and loading them are
 * handed to LiveRoomHelper. Automatic loading is off. onFirstUserVisible creates the helper with
 * BaseRequest.userId(), seeds the adapter from it and then starts the fetch, so onLoadData,
 * onListRefresh and onDelete depend on that having run. The title-bar button follows the same
 * permission, RequestLiveBridge and abnormal-live steps as the list page. It disables itself on
 * tap and is re-enabled on failure, denial, cancel, or when the abnormal-live check finishes.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.bean.LiveVideoIngBean;
import com.solnovio.service.activity.live.bean.LiveVideoNoticeBean;
import com.solnovio.service.activity.live.bean.LiveVideoOldBean;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomEmpty;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomHeaderProvider;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomHomeIngProvider;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomHomeNoticeProvider;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomHomeOldProvider;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomTitle;
import com.solnovio.service.activity.live.liveroom.view.LiveRoomBottomSheetDialog;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.xiaozhibo.bridge.RequestLiveBridge;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * @Description : 我的直播间
 */
@Route(path = "/service/live/room")
public class FragmentLiveRoom extends FragmentRefreshList implements LiveRoomDeleteInterface {

    /**
     * Null until onFirstUserVisible creates it.
     */
    private LiveRoomHelper mLiveRoomHelper;

    @BindView(R2.id.view_empty)
    View mViewEmpty;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_live_room_new;
    }

    /**
     * Tells the base class which views in service_act_live_room_new are the refresh layout (here)
     * and the list (below).
     */
    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    public SwipeRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Every item class the helper can produce needs a provider here. The live-item providers
        // get this fragment twice: once as the fragment and once as its LiveRoomDeleteInterface.
        adapter.register(LiveHomeBean.class, new LiveRoomHeaderProvider(this));
        adapter.register(LiveRoomEmpty.class, new LiveRoomEmpty.Provider());
        adapter.register(LiveRoomTitle.class, new LiveRoomTitle.LiveRoomTitleProvider());
        adapter.register(LiveVideoOldBean.class, new LiveRoomHomeOldProvider(this, this));
        adapter.register(LiveVideoIngBean.class, new LiveRoomHomeIngProvider(this, this));
        adapter.register(LiveVideoNoticeBean.class, new LiveRoomHomeNoticeProvider(this, this));
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The helper has to exist before initAdapter and initData use it, so this order matters.
        mLiveRoomHelper = new LiveRoomHelper(this, BaseRequest.userId());
        mLiveRoomHelper.initAdapter(getAdapter());
        initView();
        initData();

    }

    private void initView() {
        ViewTools.VISIBLE(mTvRight);
        ViewTools.setText(mTvRight, "直播");
        ViewTools.setOnClickListener(mTvRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the flow starts so repeated taps cannot start it twice.
                mTvRight.setClickable(false);
                onLiveStart();
            }
        });
    }

    private void initData() {
        // Shows the helper's current items right away, before the network load answers.
        getAdapter().refresh(mLiveRoomHelper.getItems());
        onLoadData();
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Pull-to-refresh calls the base class's loadFirstPageData.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadFirstPageData());

    }

    @Override
    public void onListRefresh() {
        mLiveRoomHelper.onLoadData(this);
    }

    /**
     * Besides this click binding, the title-bar listener in initView calls this method directly.
     */
    @OnClick(2131428924)
    void onLiveStart() {
        SoonPermission.with(activity()).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                // As on the list page, loading runs from onStart until a later callback ends it.
                // Here onFaile also re-enables the title button.
                new RequestLiveBridge(activity()).executeRequestLive(new LiveRoomInterface() {
                    @Override
                    public void onFaile() {
                        dismissLoading();
                        mTvRight.setClickable(true);
                    }

                    @Override
                    public void onAuthCheckSuccess() {
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading(false);
                    }

                    @Override
                    public void onShowPlayDialog() {
                        dismissLoading();
                        checkAbnormalLive();
                    }
                });
            }

            @Override
            public void onDenied() {
                mTvRight.setClickable(true);
                ToastUtils.get().shortToast("请获取相关权限");
            }

            @Override
            public void onCancel() {
                mTvRight.setClickable(true);
                ToastUtils.get().shortToast("请获取相关权限");
            }
        }).start();
    }

    /**
     * 检查是否有异常直播，有则弹出底部对话框，否则进入直播设置
     */
    private void checkAbnormalLive() {
        LiveApiCup.get().requestAbnormalLive(getLifecycle(), new OnLoadListener<ExitsLiveBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int state, String error) {
                super.onError(state, error);
                RouterService.liveSetting().navigation();
            }

            @Override
            public void onSuccess(ExitsLiveBean data) {
                showBottomDialog(data);
            }

            // Re-enabling in onFinish is the only way the button comes back after the
            // abnormal-live check has run.
            @Override
            public void onFinish() {
                super.onFinish();
                mTvRight.setClickable(true);
            }
        });
    }

    private void showBottomDialog(ExitsLiveBean liveData) {
        new LiveRoomBottomSheetDialog(activity(), liveData, this);
    }

    @Override
    public void onLoadData() {
        mLiveRoomHelper.onLoadData(this);
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Paging state is kept by the helper; this fragment holds no page cursor of its own.
        mLiveRoomHelper.onLoadMore();
    }

    @Override
    public void firstLoadSuccess() {
        super.firstLoadSuccess();
        // Each first-load outcome (success here, error and empty below) also dismisses the loading
        // indicator.
        dismissLoading();
    }

    @Override
    public void firstLoadError(String error) {
        super.firstLoadError(error);
        dismissLoading();
    }

    @Override
    public void firstLoadEmpty() {
        super.firstLoadEmpty();
        dismissLoading();
    }

    @Override
    public void onDelete(int position) {
        // A deletion reloads the whole room through the helper instead of removing a single row.
        mLiveRoomHelper.onLoadData(this);
    }

    @Override
    public String bindTitleBarText() {
        return "我的直播间";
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
    public boolean autoLoad() {
        // Returns false, so loading starts from initData once the helper exists.
        return false;
    }
}
