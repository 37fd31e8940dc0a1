/*
 * Shows the paged rights stream for one class, whose id comes from the "Id" argument. onLoadData
 * resets the page request to the first page and loads it. It shows the empty state when the id is
 * missing or the result is empty, and a network error when offline. onLoadMoreData advances the
 * page and appends results, stepping the page back on error. Pull-to-refresh is disabled,
 * load-more is enabled, and items are drawn by RightsItemProvider.
 */
package com.solnovio.privilege.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.MyRightsSteamBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.provider.RightsItemProvider;

/**
 * description 我的权益-权益瀑布流
 */
public class FragmentMyRightsList extends FragmentRefreshList {

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Puts 15mm white gaps between items, including one after the last item.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.white)
                .showLastDivider()
                .build();
    }

    /**
     * Stays null when the arguments lack "Id"; onLoadData then shows the empty state without any
     * request.
     */
    private String classId;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        if (arguments.containsKey("Id")) {
            classId = arguments.getString("Id");
        }
    }

    /**
     * Adds classId to the base parameters on every request. The field is read at request time, so
     * the value set in getBundleData applies.
     */
    private PageRequest mPageRequest = new PageRequest() {
        @Override
        public void addRequestParams(HttpRequestParams parm) {
            super.addRequestParams(parm);
            parm.putParams("classId", classId);
        }
    };

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public boolean enableRefresh() {
        // Refresh is off, so only the first load and load-more fetch data.
        return false;
    }

    /**
     * Left empty, so the refresh layout keeps the base configuration.
     */
    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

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
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Registers the provider for Rights items with the page name and the event name
        // "my_rights_to_waterfall_rights".
        adapter.register(MyRightsBean.Rights.class, new RightsItemProvider(activity(), "我的权益",
                "my_rights_to_waterfall_rights", null));
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        //修改Recyclerview高度
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, making the list fill its parent's height.
        params.height = -1;
        mRecyclerView.setLayoutParams(params);
    }

    @Override
    public void onLoadData() {
        // The double negative means an empty or null classId ends here with the empty state.
        if (!StringUtils.isNotEmpty(classId)) {
            firstLoadEmpty();
            return;
        }

        if (!NetUtils.isNetConnected()) {
            showLoadSirNetError();
            return;
        }

        // Resetting to the first page makes every call to onLoadData restart the list from the
        // top.
        mPageRequest.firstPage();
        ApiCup.get().getMyRightsSteam(getLifecycle(), mPageRequest, new OnLoadListener<MyRightsSteamBean>() {
            @Override
            public void onStart() {
                super.onStart();
                loading();
            }

            @Override
            public void onSuccess(MyRightsSteamBean bean) {
                if (bean.isEmpty()) {
                    firstLoadEmpty();
                } else {
                    // refresh replaces the adapter contents rather than appending, matching the
                    // first-page reset.
                    getAdapter().refresh(bean.getList());
                    firstLoadSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                firstLoadError(msg);
            }

            @Override
            public boolean showToastError() {
                // Returns false from showToastError; the message is passed to firstLoadError
                // instead.
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the request, and onError below steps it back. For example, a
        // failed page 2 returns the request to page 1, so the next load-more asks for page 2
        // again.
        mPageRequest.nextPage();

        ApiCup.get().getMyRightsSteam(getLifecycle(), mPageRequest, new OnLoadListener<MyRightsSteamBean>() {
            @Override
            public void onSuccess(MyRightsSteamBean bean) {
                getAdapter().addAll(bean.getList());
                // Items are appended, and the same page list is handed to loadMoreSuccess.
                loadMoreSuccess(bean.getList());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                loadMoreError(msg);
                mPageRequest.prePage();
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }
}
