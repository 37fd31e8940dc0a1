/*
 * Shows a paged list of DiscoverCollectInfo entries fetched through DiscoverApiCup with a
 * CollectListRequest built from 0. onInitRefreshLayout creates that request and the item spacing.
 * onLoadData resets the request to the first page and replaces the rows, while onLoadMoreData
 * advances it and appends. The request's page cursor is the state both loads share, so
 * onInitRefreshLayout has to run before either of them.
 */
package com.solnovio.discover.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverCollectInfoBean;
import com.solnovio.discover.helper.DiscoverApiCup;
import com.solnovio.discover.provider.DiscoverCollectProvider;
import com.solnovio.discover.request.CollectListRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.EmptyCallBack;

import java.util.List;

public class FragmentEquity  extends FragmentRefreshList {
    private CollectListRequest mCollectListRequest;

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(DiscoverCollectInfoBean.DiscoverCollectInfo.class, new DiscoverCollectProvider(activity()));
    }


    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // This is built with 0, where FragmentPackage passes 1. The same object carries the page
        // between all later loads.
        mCollectListRequest = new CollectListRequest(0);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets a top gap of 15 units, which Dimens
                // converts to pixels.
                outRect.top = Dimens.setMm(15.0).toIntPx();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.main_background));
    }

    @Override
    public void onLoadData() {
        // Resetting to the first page means a refresh after several load-mores asks for the start
        // of the list again.
        mCollectListRequest.firstPage();
        DiscoverApiCup.get().requestCollectionList(getLifecycle(), mCollectListRequest, new OnLoadListener<DiscoverCollectInfoBean>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The failure is shown in the error view. showToastError below returns false for
                // this request.
                showLoadSirError(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                loading();
            }

            @Override
            public void onSuccess(DiscoverCollectInfoBean bean) {
                List<DiscoverCollectInfoBean.DiscoverCollectInfo> list = bean.list;
                // A null or empty first page shows the empty view and leaves the adapter
                // untouched. firstLoadSuccess is called only when rows were put in.
                if (list == null || list.isEmpty()) {
                    showLoadSirEmpty();
                } else {
                    getAdapter().refresh(list);
                    firstLoadSuccess();
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The cursor moves before the request is sent. If moving from page n to n+1 fails, prePage
        // puts it back on n, so the next load-more asks for n+1 again.
        mCollectListRequest.nextPage();
        DiscoverApiCup.get().requestCollectionList(getLifecycle(), mCollectListRequest, new OnLoadListener<DiscoverCollectInfoBean>() {

            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                mCollectListRequest.prePage();
            }

            @Override
            public void onSuccess(DiscoverCollectInfoBean bean) {
                List<DiscoverCollectInfoBean.DiscoverCollectInfo> list = bean.list;
                // An empty page appends nothing and passes null to loadMoreSuccess; a full page is
                // appended and its list is passed on.
                if (list == null || list.isEmpty()) {
                    loadMoreSuccess(null);
                } else {
                    getAdapter().addAll(bean.list);
                    loadMoreSuccess(bean.list);
                }

            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public void showLoadSirEmpty() {
        // This replaces the default empty view with this text, this image and a 48-unit value that
        // Dimens converts to pixels.
        EmptyCallBack.showCallBack(mLoadService, "暂无收藏数据", R.drawable.discover_nouse_pic_normal, Dimens.setMm(48.0).toIntPx());
    }
}
