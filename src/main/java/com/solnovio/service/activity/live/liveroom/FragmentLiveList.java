/*
 * Shows a two-column grid of live streams, loaded page by page through LiveApiCup, in which the
 * first cell spans the full width. It also offers two actions, and each needs camera, storage and
 * audio permission first. The title-bar button opens the user's own live room. The iv_zhibo button
 * runs RequestLiveBridge and then asks whether an unfinished live exists, which leads either to a
 * bottom sheet or to live settings. The refresh base class calls onLoadData for the first page and
 * onLoadMoreData for later pages. Both share the single pageRequest, so its page counter has to
 * match what the adapter holds.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.liveroom.provider.LiveListItemProvider;
import com.solnovio.service.activity.live.liveroom.view.LiveRoomBottomSheetDialog;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.xiaozhibo.bridge.RequestLiveBridge;
import com.solnovio.service.activity.xiaozhibo.logic.TCLiveInfo;
import com.solnovio.service.oldBean.TCLiveInfoBaseBean;

/**
 * @Description : 直播列表
 */
@Route(path = "/service/live/list", extras = 1)
public class FragmentLiveList extends FragmentRefreshList implements LiveRoomDeleteInterface {

    /**
     * Shared page cursor: onLoadData resets it to the first page, onLoadMoreData advances it, and
     * a failed load-more steps it back.
     */
    private PageRequest pageRequest = new PageRequest();

    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_videolist_new;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Only TCLiveInfo items have a provider registered, so the list must contain items of that
        // class alone.
        adapter.register(TCLiveInfo.class, new LiveListItemProvider());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans and every other position takes one. For example,
                // items 0 to 4 lay out as rows [0], [1,2], [3,4].
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Puts white gaps of 6 mm, converted to pixels, between cells both horizontally and
        // vertically.
        mRecyclerView.addItemDecoration(new GridItemDecoration.Builder(activity())
                .color(R.color.white).horSize(Dimens.setMm(6).toIntPx()).verSize(Dimens.setMm(6).toIntPx())
                .build());
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The right-hand title-bar text becomes a button the first time the fragment is shown to
        // the user.
        ViewTools.VISIBLE(mTvRight);
        ViewTools.setText(mTvRight, "我的直播间");
        ViewTools.setOnClickListener(mTvRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the user's own room requires all three permissions. Denying or
                // cancelling shows the same permission toast.
                SoonPermission.with(activity()).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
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
        });
    }

    /**
     * Called through the debouncing listener set up in FragmentLiveList_ViewBinding.
     */
    @OnClick(R2.id.iv_zhibo)
    void onGoToLivePublisher() {
        SoonPermission.with(this).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                // The loading indicator appears in onStart and is dismissed by every other
                // callback. Only onShowPlayDialog goes on to check for an abnormal live.
                new RequestLiveBridge(activity()).executeRequestLive(new LiveRoomInterface() {
                    @Override
                    public void onFaile() {
                        dismissLoading();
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
                ToastUtils.get().shortToast("请获取相关权限");
            }

            @Override
            public void onCancel() {
                ToastUtils.get().shortToast("请获取相关权限");
            }
        }).start();
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

    }

    @Override
    public void onListRefresh() {
        // Pull-to-refresh reloads from page one along the same path as the first load.
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // The cursor is reset before the request, so a refresh always starts again from the first
        // page.
        pageRequest.firstPage();
        LiveApiCup.get().requestLiveList(getLifecycle(), pageRequest,
                new OnLoadListener<TCLiveInfoBaseBean>() {
                    @Override
                    public void onSuccess(TCLiveInfoBaseBean data) {
                        // A null response or an empty list puts the page into its empty state, and
                        // nothing is shown.
                        if (data == null || data.list.isEmpty()) {
                            firstLoadEmpty();
                            return;
                        }
                        // Flags the first item, which is the same item that initAdapter gives the
                        // full row.
                        data.list.get(0).firstPostion = true;
                        // Replaces the adapter contents instead of appending, which drops pages
                        // loaded earlier.
                        getAdapter().refresh(data.list);
                        firstLoadSuccess();
                    }
                });
    }


    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Moves to the next page before the request. The onError handler below undoes this if the
        // request fails.
        pageRequest.nextPage();
        LiveApiCup.get().requestLiveList(getLifecycle(), pageRequest,
                new OnLoadListener<TCLiveInfoBaseBean>() {
                    @Override
                    public void onError(int state, String error) {
                        super.onError(state, error);
                        // Step the page back so a retry asks for the same page again.
                        pageRequest.prePage();
                        loadMoreError(error);
                    }

                    @Override
                    public void onSuccess(TCLiveInfoBaseBean data) {
                        // A null response is treated as a page with no items, so the load-more
                        // state still completes.
                        if (data != null) {
                            getAdapter().addAll(data.list);
                            loadMoreSuccess(data.list);
                        } else {
                            loadMoreSuccess(java.util.Collections.emptyList());
                        }
                    }
                });
    }

    private void checkAbnormalLive() {
        // Error toasts are turned off for this request. Any error response opens live settings,
        // and a successful response opens the bottom sheet with the returned data.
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
        });
    }

    private void showBottomDialog(ExitsLiveBean liveData) {
        // The dialog gets this fragment as its LiveRoomDeleteInterface. The instance is not stored
        // here.
        new LiveRoomBottomSheetDialog(activity(), liveData, this);
    }

    @Override
    public String bindTitleBarText() {
        return "直播列表";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Delete callbacks from the bottom sheet change nothing on this list.
     */
    @Override
    public void onDelete(int position) {

    }
}
