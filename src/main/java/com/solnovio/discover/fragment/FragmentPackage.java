/*
 * Lists the user's DiscoverPackageInfo entries page by page, fetched by
 * requestPackageCollectionList with a CollectListRequest built from 1. The request is created in
 * onInitRefreshLayout together with the item spacing, and both loads then move its page cursor.
 * onLoadData rewinds the cursor and replaces the rows. onLoadMoreData steps the cursor forward and
 * appends rows, stepping back when the request fails.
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
import com.solnovio.discover.bean.DiscoverPackageInfoBean;
import com.solnovio.discover.helper.DiscoverApiCup;
import com.solnovio.discover.provider.DiscoverPackageProvider;
import com.solnovio.discover.request.CollectListRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.EmptyCallBack;

import java.util.List;

public class FragmentPackage extends FragmentRefreshList {
    private CollectListRequest mCollectListRequest;

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(DiscoverPackageInfoBean.DiscoverPackageInfo.class, new DiscoverPackageProvider(activity()));
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // This is built with 1, where FragmentEquity passes 0. onLoadData and onLoadMoreData both
        // use it, so they rely on this hook having run.
        mCollectListRequest = new CollectListRequest(1);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item, including the first, gets a top gap of 15 units converted to pixels.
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
        // Pages already loaded by load-more are discarded here; the refresh asks for the first
        // page and its rows replace the adapter's.
        mCollectListRequest.firstPage();
        // A failed first page shows the error view, as in FragmentEquity; unlike there, this
        // listener keeps OnLoadListener's error toast as well.
        DiscoverApiCup.get().requestPackageCollectionList(getLifecycle(), mCollectListRequest, new OnLoadListener<DiscoverPackageInfoBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showLoadSirError(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                loading();
            }

            @Override
            public void onSuccess(DiscoverPackageInfoBean bean) {
                List<DiscoverPackageInfoBean.DiscoverPackageInfo> list = bean.list;
                // A null or empty list shows the empty view without touching the adapter; only a
                // list with rows calls firstLoadSuccess.
                if (list == null || list.isEmpty()) {
                    showLoadSirEmpty();
                } else {
                    getAdapter().refresh(list);
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The cursor advances before sending. On failure prePage undoes that step, so a failed
        // step from page n to n+1 is asked for again on the next load-more.
        mCollectListRequest.nextPage();
        DiscoverApiCup.get().requestPackageCollectionList(getLifecycle(), mCollectListRequest, new OnLoadListener<DiscoverPackageInfoBean>() {

            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                mCollectListRequest.prePage();
            }

            @Override
            public void onSuccess(DiscoverPackageInfoBean bean) {
                List<DiscoverPackageInfoBean.DiscoverPackageInfo> list = bean.list;
                // An empty page adds no rows and passes null to loadMoreSuccess; otherwise the
                // rows are appended and the same list is reported.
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
        // A custom empty view is shown, with this text, this image and a 48-unit value converted
        // to pixels.
        EmptyCallBack.showCallBack(mLoadService, "暂无收藏数据", R.drawable.discover_nouse_pic_normal, Dimens.setMm(48.0).toIntPx());
    }
}
