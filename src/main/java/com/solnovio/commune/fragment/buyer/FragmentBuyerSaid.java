/*
 * Shows buyer reviews page by page in a two-column staggered grid, with pull-to-refresh and
 * load-more. onFirstUserVisible builds the list, adapter and listeners and then calls autoRefresh,
 * which drives onRefresh. A refresh resets pageNo to 1 and replaces the adapter's contents, while
 * a load-more requests the stored pageNo and appends. Each non-empty response sets pageNo to the
 * server's page plus one and adopts the server's page size, and every response ends the indicator
 * that started it. Each page is reordered by sortData before display, and a back-to-top button
 * appears once the grid is scrolled past one screen height.
 */
package com.solnovio.commune.fragment.buyer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.frame.analysis.Analy;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.BSClassicFooter;
import com.solnovio.commune.bean.BuyerSaidBean;
import com.solnovio.commune.bean.BuyerSaidPageBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

@Route(path = "/commune/FragmentBuyerSaid")
public class FragmentBuyerSaid extends FragmentCommon implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener<BuyerSaidBean> {

    @BindView(R.id.smartRefresh)
    YiJiaSmartRefreshLayout smartRefresh;

    @BindView(R.id.bs_recy)
    RecyclerView bsRecy;

    @BindView(R.id.topImg)
    CircleImageView mTopImg;

    /**
     * Next page to request, starting at 1; only onRefresh and a non-empty response change it.
     */
    private int pageNo = 1;
    /**
     * Page size sent with each request; it is replaced by the server's value after each non-empty
     * response.
     */
    private int pageSize = 20;

    /**
     * Created in onFirstUserVisible; the load-more path appends new pages to it directly.
     */
    private Items items;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private MultiTypeAdapter mAdapter;

    /**
     * isRefresh does not change the request, which always sends the current pageNo and pageSize;
     * it only chooses which indicator to finish and whether the page replaces the list or extends
     * it.
     */
    private void getBuyerSaidList(final boolean isRefresh) {
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("pageNo", pageNo);
        simpleRequest.put("pageSize", pageSize);
        SoonLifecyclePost.create(this, Api.Method.BUYERSAIDLIST)
                .setReqeust(simpleRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(BuyerSaidPageBean.class, new OnLoadListener<BuyerSaidPageBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (isRefresh) {
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(BuyerSaidPageBean o) {
                        // A null or empty page marks no more data and leaves pageNo unchanged, so
                        // a later load-more asks for the same page again.
                        if (o == null || o.getList().size() == 0) {
                            smartRefresh.setEnableFooterFollowWhenNoMoreData(true);
                            smartRefresh.setNoMoreData(true);
                        } else {
                            // For example, a reply reporting page "3" makes the next load-more ask
                            // for page 4; a non-numeric value makes Integer.parseInt throw
                            // NumberFormatException here.
                            pageNo = Integer.parseInt(o.getPageNo()) + 1;
                            pageSize = Integer.parseInt(o.getPageSize());
                            if (isRefresh) {
                                mAdapter.refresh(sortData(o.getList()));
                            } else {
                                // sortData runs over the new page only, so shown items keep their
                                // order.
                                items.addAll(sortData(o.getList()));
                                // The range starts at the first appended item;
                                // e.g. 20 shown plus 20 new gives start 20, count 20.
                                mAdapter.notifyItemRangeInserted(items.size() - o.getList().size(), o.getList().size());
                            }
                        }
                        // Runs after both branches, so the indicator ends whether or not data
                        // arrived.
                        if (isRefresh) {
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                }))
                .start();
    }


    /**
     * 重新栏入数据，使瀑布流左右两边高低一致
     */
    private List<BuyerSaidBean> sortData(List<BuyerSaidBean> buyerSaidList) {
        // Reorders the list in place and returns the same instance. The first two items are
        // swapped so the taller comes first; then each later pair is swapped whenever the pair
        // before it has its taller item first. Lists of one or two items come back unchanged, and
        // a null or empty list yields a new empty Items.
        if (buyerSaidList == null || buyerSaidList.size() == 0) {
            return new Items();
        }
        if (buyerSaidList.size() > 2) {
            if (buyerSaidList.get(0).getImgHeight() < buyerSaidList.get(1).getImgHeight())
                Collections.swap(buyerSaidList, 0, 1);
            // Trace with heights [100, 300, 200, 150]: the first check gives [300, 100, 200, 150];
            // at index 2 the earlier pair has 300 > 100, so positions 2 and 3 swap to give [300,
            // 100, 150, 200]. A trailing odd item never moves because index + 1 is out of range.
            for (int currentPostion = 2; currentPostion < buyerSaidList.size(); currentPostion += 2) {
                if (currentPostion + 1 < buyerSaidList.size() && buyerSaidList.get(currentPostion - 2).getImgHeight() > buyerSaidList.get(currentPostion - 1).getImgHeight())
                    Collections.swap(buyerSaidList, currentPostion, currentPostion + 1);
            }
        }
        return buyerSaidList;

    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_buyersaid;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // The list, adapter and listeners are all created here, so the refresh and load-more
        // callbacks depend on this method having run first.
        items = new Items();

        smartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefresh.setRefreshFooter(new BSClassicFooter(getActivity()).setNoMoreTxt("到底了"));
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        // Two vertical columns, matching the pairwise ordering produced by sortData.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        bsRecy.setLayoutManager(mStaggeredGridLayoutManager);

        mAdapter = new MultiTypeAdapter<>(items);
        mAdapter.register(BuyerSaidBean.class, new BuyerSaidProvider().setOnItemClickListener(this));
        bsRecy.setAdapter(mAdapter);
        bsRecy.setNestedScrollingEnabled(true);

        // Starts the first load through onRefresh, and only after the adapter is registered, so
        // the first page has somewhere to go.
        smartRefresh.autoRefresh();
        //先拿出屏高
        final int screenHeight = UIUtils.screenHeight();
        // Screen height is read once above; visibility updates only when the scroll state changes,
        // for example when a fling settles.
        bsRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With a 1920 px screen, an offset of 2500 shows the button and an offset of 1500
                // hides it.
                int offy = recyclerView.computeVerticalScrollOffset();
                mTopImg.setVisibility(offy > screenHeight ? View.VISIBLE : View.GONE);
            }

        });
        // Jumps straight to the first item without animation.
        mTopImg.setOnClickListener(v -> bsRecy.scrollToPosition(0));
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getBuyerSaidList(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the request makes every refresh fetch the first page, however far
        // load-more has reached.
        pageNo = 1;
        getBuyerSaidList(true);
    }

    @Override
    public void onItemClick(int position, BuyerSaidBean bean) {
        // Logs the click with the review's evaluation id, then routes to the detail screen with
        // that same id.
        Analy.get()
                .createEvent("buyersSay_list_to_goods", "买家说列表页")
                .setCurrentPage("买家说列表页")
                .put("class_id", bean.getEvaluationId())
                .over();
        RouterCommune.jumpBuyersaiddetail(bean.getEvaluationId()).navigation();
    }

    @Override
    public String bindTitleBarText() {
        return "买家说";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

}
