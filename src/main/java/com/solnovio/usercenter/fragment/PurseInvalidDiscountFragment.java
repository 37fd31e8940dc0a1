/*
 * Shows the current user's used or expired coupons as a paged list, with the same
 * cache-then-network flow as the usable list but its own API call and cache key. onLoadData shows
 * the cached first page, resets the shared PageRequest to page 1 and loads. onLoadMoreData
 * advances the request and loads the next page. The loadData callback checks the page number when
 * the reply arrives and either replaces the list or appends to it.
 */
package com.solnovio.usercenter.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.DiscountCommonBean;
import com.solnovio.usercenter.bean.DiscountSettlementBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.MinePurseDiscountProvider;

/**
 * 钱包-优惠券-已使用/已过期
 */

@Route(path = "/usercenter/mine/purseinvaliddiscount", extras = 1)
public class PurseInvalidDiscountFragment extends FragmentRefreshList {

    // 生产请求参数
    private PageRequest pageRequest = new PageRequest();

    /**
     * Overridden with an empty body, so this class does no setup of the refresh layout.
     */
    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_purse_discount_both;
    }

    /**
     * Only a vertical layout manager is set here; this list has no title bar action.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter mAdapter) {
        // Rows are drawn by a MinePurseDiscountProvider built with 2, and clicking a row does
        // nothing.
        mAdapter.register(DiscountSettlementBean.class, new MinePurseDiscountProvider(2,this).setOnItemClickListener(new OnItemClickListener<DiscountSettlementBean>() {
            @Override
            public void onItemClick(int position, DiscountSettlementBean discountSettlementBean) {

            }
        }));
    }

    /**
     * 先显示本地缓存数据，再请求第一页网络数据
     */
    @Override
    public void onLoadData() {
        // Cached rows show at once, before page 1 is requested. The cache is per user, under the
        // user id followed by CACHE_KEY. When nothing is cached the result is null and the list is
        // left unchanged.
        DiscountCommonBean commonBean = SpHelper.getSoonConfig().readObject(BaseRequest.userId() + CACHE_KEY, DiscountCommonBean.class);
        if (commonBean != null) {
            getAdapter().refresh(commonBean.list);
        }
        // The page is reset before loadData so that the reply takes the page-1 branch.
        pageRequest.firstPage();
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advancing the shared request before loadData makes the reply take the append branch.
        pageRequest.nextPage();
        loadData();
    }

    /**
     * 获取列表数据
     */
    private void loadData() {
        UserCenterApiCup.get().getCommonInvalidSaleList(getLifecycle(), pageRequest, new OnLoadListener<DiscountCommonBean>() {
            @Override
            public void onSuccess(DiscountCommonBean data) {
                if (data != null) {
                    // Every page-1 reply, empty or not, overwrites this user's cache.
                    if (pageRequest.getPage() == 1) {
                        SpHelper.getSoonConfig().writeObject(BaseRequest.userId() + CACHE_KEY, data);
                        // A non-empty first page replaces the rows and reports success. An empty
                        // one calls firstLoadEmpty instead of refresh.
                        if (data.list.size() > 0) {
                            getAdapter().refresh(data.list);
                            firstLoadSuccess();
                        } else {
                            firstLoadEmpty();
                        }
                    } else {
                        // Later pages are appended, then passed to loadMoreSuccess together with a
                        // message string.
                        getAdapter().addAll(data.list);
                        loadMoreSuccess(data.list,"没有内容了");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failure on any page, including the first, goes to loadMoreError with the same
                // message.
                loadMoreError("暂无失效券");
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "失效券";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    // 本地缓存使用的key值
    private static final String CACHE_KEY = "WALLET_COUPON_CARD_INVALID";

}
