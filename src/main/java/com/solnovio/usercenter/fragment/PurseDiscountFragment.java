/*
 * Shows the current user's usable coupons as a paged list. onLoadData fills the adapter from a
 * per-user cache, then requests page 1. onLoadMoreData advances the shared PageRequest and
 * requests the next page. loadData sends whatever page pageRequest holds: its callback caches and
 * replaces the list for page 1, and appends for later pages. One footer item is kept as the last
 * row, and clicking it starts loading again from page 1; the title bar's right text opens an
 * explanation page through the router.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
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
import com.solnovio.usercenter.provider.MinePurseDiscountFooterProvider;
import com.solnovio.usercenter.provider.MinePurseDiscountProvider;

/**
 * 钱包-优惠券-可使用
 */

@Route(path = "/usercenter/mine/pursediscount", extras = 1)
public class PurseDiscountFragment extends FragmentRefreshList {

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
     * Turns the title bar's right text into a link in the app theme colour and gives the list a
     * vertical layout manager.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ViewTools.VISIBLE(mTvRight);
        ViewTools.setText(mTvRight, "说明");
        ViewTools.setTextColor(mTvRight, UIUtils.getColor(R.color.app_theme_color));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUserCenter.mineQuanIntroduce().navigation();
            }
        });
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter mAdapter) {
        // Coupon rows are drawn by a MinePurseDiscountProvider built with 1, where the invalid
        // list builds it with 2; clicking a row does nothing.
        mAdapter.register(DiscountSettlementBean.class, new MinePurseDiscountProvider(1,this).setOnItemClickListener(new OnItemClickListener<DiscountSettlementBean>() {
            @Override
            public void onItemClick(int position, DiscountSettlementBean discountSettlementBean) {

            }
        }));
        // The footer is registered under its own class, so the single instance held in
        // minePurseDiscountFooterProvider is itself an adapter item. Clicking it calls onLoadData,
        // which rereads the cache and starts again at page 1.
        mAdapter.register(MinePurseDiscountFooterProvider.class, minePurseDiscountFooterProvider.setOnItemClickListener(new OnItemClickListener<MinePurseDiscountFooterProvider>() {
            @Override
            public void onItemClick(int position, MinePurseDiscountFooterProvider minePurseDiscountFooterProvider) {
                onLoadData();
            }
        }));
    }

    /**
     * 先显示本地缓存数据，再请求第一页网络数据
     */
    @Override
    public void onLoadData() {
        // The cache key is the user id followed by CACHE_KEY, so each user has a separate cached
        // first page. When nothing is stored the result is null and the adapter is left as it was.
        DiscountCommonBean commonBean = SpHelper.getSoonConfig().readObject(BaseRequest.userId() + CACHE_KEY, DiscountCommonBean.class);
        if (commonBean != null) {
            getAdapter().refresh(commonBean.list);
        }
        // firstPage must come before loadData, because the callback uses getPage() == 1 to choose
        // between replacing and appending.
        pageRequest.firstPage();
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // nextPage changes the same PageRequest that loadData sends, so the reply takes the append
        // branch.
        pageRequest.nextPage();
        loadData();
    }

    /**
     * 获取列表数据
     */
    private void loadData() {
        UserCenterApiCup.get().getCommonSaleList(getLifecycle(), pageRequest, new OnLoadListener<DiscountCommonBean>() {
            @Override
            public void onSuccess(DiscountCommonBean data) {
                if (data != null) {
                    // The page is read when the reply arrives, so it reflects the most recent
                    // firstPage or nextPage call.
                    if (pageRequest.getPage() == 1) {
                        SpHelper.getSoonConfig().writeObject(BaseRequest.userId() + CACHE_KEY, data);
                        // Only a non-empty first page replaces the adapter contents. An empty one
                        // leaves any cached rows on screen, although the empty reply is still
                        // written to the cache above.
                        if (data.list.size() > 0) {
                            getAdapter().refresh(data.list);
                        }
                        // setShowTop gets true exactly when page 1 has no coupons.
                        minePurseDiscountFooterProvider.setShowTop(data.list.isEmpty());
                        addFooter();
                        firstLoadSuccess();
                    } else {
                        // Later pages are appended. The footer is moved back to the end only when
                        // the page added rows.
                        getAdapter().addAll(data.list);
                        loadMoreSuccess(data.list, "");
                        if (data.list.size() > 0) {
                            minePurseDiscountFooterProvider.setShowTop(false);
                            addFooter();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed first page shows the empty state, and a failed later page shows a retry
                // message on the load-more row.
                if (pageRequest.getPage() == 1) {
                    firstLoadEmpty("");
                } else {
                    loadMoreError("加载错误，点击重试！");
                }
            }
        });
    }
    /**
     * Removing before adding keeps a single footer in the list and places it after any rows just
     * appended. For example, after 10 coupon rows the footer sits at index 10.
     */
    private void addFooter() {
        getAdapter().remove(minePurseDiscountFooterProvider);
        getAdapter().add(minePurseDiscountFooterProvider);
    }

    @Override
    public String bindTitleBarText() {
        return "优惠券";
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
     * One footer instance is shared by initAdapter, loadData and addFooter, and addFooter removes
     * and re-adds this same object.
     */
    private MinePurseDiscountFooterProvider minePurseDiscountFooterProvider = new MinePurseDiscountFooterProvider();

    // 本地缓存使用的key值
    private static final String CACHE_KEY = "WALLET_COUPON_CARD_NEW";
}
