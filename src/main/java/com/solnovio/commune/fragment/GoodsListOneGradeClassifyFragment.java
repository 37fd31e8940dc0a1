/*
 * Shows a paged two-column goods list for one category, topped by a header grid of its
 * subcategories that can be expanded or collapsed with an animation. Arguments supply the category
 * and a chosen child index, and the hosting activity supplies the current sort state through
 * IStateInformation. Pull-to-refresh and load-more callbacks from PullToLoadView call loadData,
 * which builds the request from position, page and the two sort fields. Header taps, sort changes
 * from GoodsListSortObserver and the first time the fragment becomes visible all restart loading
 * through initNetLoad. The observer is registered only while the fragment is visible to the user.
 */
package com.solnovio.commune.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.BaseApp;
import com.dorvilin.base.net.request.OkHttpTask;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.GoodsListOneGradeClassifyAdapter;
import com.solnovio.commune.adapter.GoodsListOneGradeHeaderAdapter;
import com.solnovio.commune.bean.CommodityListBeans;
import com.solnovio.commune.bean.MainSortSubContainBean;
import com.solnovio.commune.helper.GoodsListSortObserver;
import com.solnovio.commune.itemDecoration.GoodsListOneGradeDividerItemGridDecoration;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;

/**
 * 商品列表一级分类
 */

public class GoodsListOneGradeClassifyFragment extends FragmentCommon implements PullCallback, View.OnClickListener, GoodsListOneGradeHeaderAdapter.HeaderItemListenr, GoodsListSortObserver.IGoodsListSortCallback {

    /**
     * Bundle keys for the index of the chosen child category and the parcelable category itself,
     * both read in initBaseData.
     */
    public static final String POSITION_KEY = GoodsListOneGradeClassifyFragment.class.getSimpleName() + "id_key";
    public static final String DATA_KEY = GoodsListOneGradeClassifyFragment.class.getSimpleName() + "data_key";

    public static int TYPE_TITLE = 1, TYPE_LIST = 2;

    /**
     * A value of -1 makes requests use the category's own id with classType 2. Any other value
     * indexes getChildrenGoodsClasses and sends classType 3.
     */
    private int position = -1;//选中的子分类位置，-1 表示使用当前分类
    private MainSortSubContainBean.MainSortSub data;//参数

    private PullToLoadView mPv;
    private RecyclerView mRecyclerView;
    /**
     * Sent as pageSize on every request; page is the 1-based page number, advanced by onLoadMore
     * and reset by onRefresh.
     */
    private int PAGE_SIZE = 20;// 默认加载20条
    private int page = 1;

    private GoodsListOneGradeClassifyAdapter goodsListOneGradeClassifyAdapter;

    private View mHeaderView;
    private FrameLayout fl_gv_parent, fl_arrow;
    private ImageView iv_arrow;
    private GridView gv;
    private int headerItemHeight;

    private TextView tv_empty;

    /**
     * Flipped in the animator's onAnimationStart, not when the arrow is clicked, so while a run is
     * starting the old value still selects the arrow's target rotation.
     */
    private boolean isExtendSafe = false; // 头部是否展开，默认收缩
    private GoodsListOneGradeHeaderAdapter goodsListOneGradeHeaderAdapter;

    /**
     * Reported to PullToLoadView through isLoading(). It is set in loadData and cleared on
     * success, on offline failure and when everything is already loaded.
     */
    private boolean isLoading;

    /**
     * Set by onRefresh so the next successful response replaces the list instead of appending to
     * it.
     */
    private boolean mIsRefresh;


    /**
     * Request values from switchState: 0 sorts by sales or by price ascending or descending as set
     * there, and a negative value leaves that parameter out of the request. The starting pair
     * equals sort state 1.
     */
    private int priceSort = -1;// 小于0时不按价格排序
    private int salesSort = 0;// 小于0时不按销量排序
    /**
     * True once a page comes back empty; hasLoadedAllItems returns it, and onRefresh clears it.
     */
    private boolean isLoadAll = false;

    /**
     * Separates the first visible callback, which starts the initial load, from later ones that
     * only reload when the sort has changed.
     */
    private boolean isFirstVisible = true;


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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExtendSafe = false;
        // Runs before any view exists. It can reorder the child list and set the sort fields, so
        // inflateHeaderData and the first request already use those values.
        initBaseData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.commune_goods_list_one_grade_classify_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUserVisibleHint, so the singleton stops calling back
        // a destroyed fragment.
        GoodsListSortObserver.getInstace().unRegisterObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates the pull view and the header views, initEvent
        // attaches listeners to them, and inflateHeaderData fills the header grid they depend on.
        initView(view);
        initEvent();
        inflateHeaderData();
    }

    /**
     * 拿到传递过来的数据
     */
    private void initBaseData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getParcelable(DATA_KEY);
            position = bundle.getInt(POSITION_KEY, -1);
            sortData(data, position);
        }
        FragmentActivity activity = getActivity();
        // The sort fields are filled from the activity's state here, before the first request is
        // built.
        if (activity != null && activity instanceof IStateInformation) {
            IStateInformation _this = (IStateInformation) activity;
            int sortState = _this.getSortState();
            switchState(sortState);
        }
    }


    /**
     * 把选中item移动到第一个item位置
     */
    private void sortData(MainSortSubContainBean.MainSortSub data, int position) {
        // Indices 0 to 3 stay in place. For example, position 6 in a ten-item list moves that
        // child to index 0 and sets position to 0. If the list has four or fewer items, position
        // is left unchanged.
        if (position < 4) return;
        if (data != null && data.getChildrenGoodsClasses() != null && data.getChildrenGoodsClasses().size() > 4) {
            MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean remove = data.getChildrenGoodsClasses().remove(position);
            data.getChildrenGoodsClasses().add(0, remove);
            GoodsListOneGradeClassifyFragment.this.position = 0;
        }
    }


    private void initView(View view) {
        mPv = view.findViewById(R.id.pv);
        // The two-column grid gives every row except the header two goods cells.
        mPv.setLoadMoreOffset(2);
        mRecyclerView = mPv.getRecyclerView();
        mPv.isLoadMoreEnabled(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //头部占满整行，其余每项占一格
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        //设置分割线
        mRecyclerView.addItemDecoration(new GoodsListOneGradeDividerItemGridDecoration(UIUtils.dip2px(20.0), UIUtils.dip2px(10.0), UIUtils.dip2px(5.0)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        goodsListOneGradeClassifyAdapter = new GoodsListOneGradeClassifyAdapter(getActivity());
        mRecyclerView.setAdapter(goodsListOneGradeClassifyAdapter);
        initHeaderView();
    }


    /**
     * 设置头部布局
     */
    private void initHeaderView() {
        // The header is given to the adapter instead of being added to the RecyclerView, and it
        // fills row 0 through the span lookup above.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.commune_goods_list_three_grade_classify_header, mRecyclerView, false);
        gv = mHeaderView.findViewById(R.id.gv);
        fl_gv_parent = mHeaderView.findViewById(R.id.fl_gv_parent);
        fl_arrow = mHeaderView.findViewById(R.id.fl_arrow);
        iv_arrow = mHeaderView.findViewById(R.id.iv_arrow);
        tv_empty = mHeaderView.findViewById(R.id.tv_empty);
        goodsListOneGradeClassifyAdapter.setmHeaderView(mHeaderView);
    }


    private void inflateHeaderData() {
        // This code expects data and its child list to be present. Missing arguments would fail
        // here with a null reference.
        goodsListOneGradeHeaderAdapter = new GoodsListOneGradeHeaderAdapter(getActivity(), data.getChildrenGoodsClasses());
        goodsListOneGradeHeaderAdapter.setFirstChoose(position);
        goodsListOneGradeHeaderAdapter.setHeaderItemListenr(this);

        // With five or more children the arrow is shown and the header stays invisible until
        // measureItemHeight has clamped it to one row. Otherwise there is no arrow, and a 15dp
        // bottom margin replaces the space it would take.
        if (data.getChildrenGoodsClasses().size() >= 5) {
            fl_arrow.setVisibility(View.VISIBLE);
            mHeaderView.setVisibility(View.INVISIBLE);
        } else {
            fl_arrow.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = gv.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, UIUtils.dip2px(15.0));
                gv.requestLayout();
            }
        }

        gv.setAdapter(goodsListOneGradeHeaderAdapter);
    }


    private void initEvent() {
        // PullToLoadView calls back onRefresh, onLoadMore, isLoading and hasLoadedAllItems on this
        // fragment.
        mPv.setPullCallback(this);
        fl_arrow.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //1 即 SCROLL_STATE_DRAGGING：用户正在拖动列表
                if (newState == 1) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof IStateInformation) {
                        ((IStateInformation) activity).viewSlide();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void requestListData4Position(int position, final int pageIndex, String url) {
        int id;
        // Example: position -1 requests the category id with classType 2, and position 2 requests
        // child 2's id with classType 3.
        if (position < 0) {
            id = this.data.getGoodsClassId();
        } else {
            id = this.data.getChildrenGoodsClasses().get(position).getGoodsClassId();
        }
        OkHttpTask requestCV = SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODS_LIST_THREE_GRADE_CLASSIFY_2_TYPE)
                .putParams("orgId", BaseRequest.orgId())
                .putParams("classId", id)
                .putParams("salesSort", this.salesSort, this.salesSort >= 0)
                .putParams("priceSort", this.priceSort, this.priceSort >= 0)
                .putParams("pageNo", pageIndex)
                .putParams("pageSize", PAGE_SIZE)
                .putParams("classType", position < 0 ? 2 : 3)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                            @Override
                            public void onSuccess(CommodityListBeans commodityListBeans) {
                                isLoading = false;
                                if (mIsRefresh) {
                                    // The old data is cleared without a notify. Either addDataAll
                                    // or the notify in the else branch then redraws the list,
                                    // which stops an empty refresh from leaving stale rows on
                                    // screen.
                                    goodsListOneGradeClassifyAdapter.clearDataNoNotify();
                                    mIsRefresh = false;
                                }
                                if (commodityListBeans.list != null && commodityListBeans.list.size() > 0) {
                                    goodsListOneGradeClassifyAdapter.addDataAll(commodityListBeans.list);
                                } else {
                                    // An empty or missing list counts as the end of paging, so
                                    // later load-more calls only finish the spinner.
                                    isLoadAll = true;
                                    goodsListOneGradeClassifyAdapter.notifyDataSetChanged();
                                }
                                mPv.setComplete();
                                checkEmpty();
                            }
                        })
                );
        requestCV.start();
    }


    private void checkEmpty() {
        // The count includes the header row at position 0, so a count of 1 or less means no goods
        // and shows the empty text.
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 1) {
            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoadAll) {
            // The page is advanced before the request, and loadData moves it back by one if there
            // is no network.
            loadData(position, ++page);
        } else {
            isLoading = false;
            if (mPv != null) {
                mPv.setComplete();
                checkEmpty();
            }
        }
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        isLoadAll = false;
        // A refresh always reloads page 1 for the currently selected position, and it clears the
        // end-of-list flag first.
        int position = GoodsListOneGradeClassifyFragment.this.position;
        page = 1;
        loadData(position, 1);
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isLoadAll;
    }

    private void loadData(int position, int pageIndex) {
        isLoading = true;
        if (!NetUtils.isNetConnected()) {
            isLoading = false;
            // The page increment from onLoadMore is rolled back, so the same page is requested
            // again the next time.
            if (pageIndex > 1) {
                page = pageIndex - 1;
            }
            // The whole list is hidden while offline, and it is shown again once a request is
            // sent.
            mPv.setVisibility(View.GONE);
            shortToast("网络未连接或不可用");
            if (mPv != null) {
                mPv.setSwipeRefreshing(false);
            }
            return;
        }
        mPv.setVisibility(View.VISIBLE);
        String url = null;
        requestListData4Position(position, pageIndex, url);

    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }


    /**
     * 重新设置以前选中项的颜色和当前选中项颜色
     */
    private void resetChooseColor(View view, int position) {
        //设置点击后改变字体颜色
        ViewParent viewParent = view.getParent();
        if (viewParent != null && viewParent instanceof GridView) {
            GridView _parent = (GridView) viewParent;
            // Only the grid's current child views are recolored, matched by child index. The
            // highlighted index is the one given by the caller, not necessarily the adapter's data
            // index.
            for (int i = 0; i < _parent.getChildCount(); i++) {
                View childAt = _parent.getChildAt(i);
                TextView textView = childAt.findViewById(R.id.tv);
                if (i == position) {
                    textView.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_h2_color));
                }
            }
        }
    }


    @Override
    public void headerItemClick(View v, int position, MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean item) {

        // An expanded header is collapsed first by simulating an arrow tap.
        if (isExtendSafe) {
            onClick(fl_arrow);
        }

        // Grid cell 0 is offset by one from the data list, so a tapped cell p maps to child p-1.
        // Example: tapping cell 7 moves child 6 to the front, sets position to 0 and highlights
        // cell 1, where that child now appears. Cells 0 to 4 map directly: cell 0 gives position
        // -1, which is the whole category.
        if (position >= 5) {
            MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean remove = data.getChildrenGoodsClasses().remove(position - 1);
            data.getChildrenGoodsClasses().add(0, remove);
            goodsListOneGradeHeaderAdapter.notifyDataSetChanged();
            this.position = 0;
            resetChooseColor(v, 1);
        } else {
            resetChooseColor(v, position);
            this.position = position - 1;
        }
        // Restarts loading through the pull view, which leads to onRefresh with the new position.
        mPv.initNetLoad(getActivity());
    }

    @Override
    public void measureItemHeight(int _height) {
        // Only the first positive height is stored (headerItemHeight == 0), and only when the
        // arrow exists. The header is then clamped to one row and shown 150ms later, after the
        // layout has been applied.
        if (isExtendSafe) return;
        if (_height > 0 && headerItemHeight == 0 && data.getChildrenGoodsClasses().size() >= 5) {
            headerItemHeight = _height;
            fl_gv_parent.getLayoutParams().height = headerItemHeight;
            fl_gv_parent.requestLayout();
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHeaderView.setVisibility(View.VISIBLE);
                }
            }, 150);
            isExtendSafe = false;
        }
    }

    @Override
    public void measureTotalHeight(int _totalHeight) {
        if (isExtendSafe) return;
        // The arrow is not clickable during an animation and for 400ms after it ends. Skipping
        // here keeps a measurement from snapping the height back mid-animation. A total taller
        // than one row clamps the header to that row again.
        if (fl_arrow.isClickable()) {
            if (_totalHeight > 0 && headerItemHeight != 0 && data.getChildrenGoodsClasses().size() >= 5) {
                if (_totalHeight > headerItemHeight) {
                    fl_gv_parent.getLayoutParams().height = headerItemHeight;
                    fl_gv_parent.requestLayout();
                    BaseApp.handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderView.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                    isExtendSafe = false;
                }
            }
        }
    }

    /**
     * Kept so a running animation can be canceled before a new one starts, leaving only one
     * animator resizing the header.
     */
    ValueAnimator valueAnimator;

    @Override
    public void onClick(View v) {
        int headerRowCount;
        int expandedH;
        int closedH;
        if (v.getId() == R.id.fl_arrow) {
            // Nothing happens until a row height has been measured.
            if (headerItemHeight <= 0) return;
            // The header grid holds one more cell than there are children, five per row. Example:
            // 9 children give 10 cells and 2 rows, and 10 children give 11 cells and 3 rows.
            if ((data.getChildrenGoodsClasses().size() + 1) % 5 == 0) {
                headerRowCount = (data.getChildrenGoodsClasses().size() + 1) / 5;
            } else {
                headerRowCount = (data.getChildrenGoodsClasses().size() + 1) / 5 + 1;
            }

            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            // Example: a 100px row, 3 rows and 19px spacing give 300 + 2 × 19 = 338px expanded,
            // against 100px collapsed.
            expandedH = headerItemHeight * headerRowCount;
            expandedH += (headerRowCount - 1) *
                    (Build.VERSION.SDK_INT < 16 ? UIUtils.dip2px(19.0) : gv.getVerticalSpacing());
            closedH = headerItemHeight;

            // The animation runs from expanded to collapsed height when the header is open, and
            // the other way when it is closed. Each frame writes the height into the grid's
            // parent.
            if (isExtendSafe) {
                valueAnimator = ValueAnimator.ofInt(expandedH, closedH);
            } else {
                valueAnimator = ValueAnimator.ofInt(closedH, expandedH);
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int h = (int) animation.getAnimatedValue();
                    fl_gv_parent.getLayoutParams().height = h;
                    fl_gv_parent.requestLayout();
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addListener(new invitationAnimListener());
            valueAnimator.start();
        }
    }

    class invitationAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            // Taps are blocked for the whole run. The arrow rotates to 180 when expanding and back
            // to 0 when collapsing, decided from the value before it is flipped on the next line.
            fl_arrow.setClickable(false);
            fl_arrow.clearAnimation();
            iv_arrow.animate().cancel();
            iv_arrow.animate().rotation(isExtendSafe ? 0 : 180).setDuration(300).start();
            isExtendSafe = !isExtendSafe;
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            // Clicks come back 400ms after the end, which also keeps measureTotalHeight skipping
            // during that delay.
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fl_arrow.setClickable(true);
                }
            }, 400);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

    /**
     * 排序状态变化时回调，排序有变化则重新加载
     */
    @Override
    public void updataSortState(int sort) {
        // Reloads only when switchState reports that the sort fields actually changed.
        if (switchState(sort)) {
            mPv.initNetLoad(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The observer only calls back while the fragment is the visible page.
            GoodsListSortObserver.getInstace().registerObserver(this);
        } else {
            GoodsListSortObserver.getInstace().unRegisterObserver(this);
        }

        if (isVisibleToUser && !isFirstVisible) {
            if (mPv != null) {
                if (getActivity() != null && getActivity() instanceof IStateInformation) {
                    IStateInformation activity = (IStateInformation) getActivity();
                    // When the fragment becomes visible again, a sort chosen while it was hidden
                    // is picked up here and triggers a reload.
                    if (GoodsListOneGradeClassifyFragment.this.switchState(activity.getSortState())) {
                        mPv.initNetLoad(getActivity());
                    }
                }
            }
        }

        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            // The first time the fragment becomes visible it starts the initial load, and later
            // visibility callbacks never repeat this.
            initNetData();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initNetData() {
        if (mPv != null) {
            mPv.initNetLoad(getActivity());
        } else {
            // The visible hint can arrive before onViewCreated, so the call is retried every 100ms
            // until the pull view exists.
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initNetData();
                }
            }, 100);
        }
    }

    /**
     * @param currentState 排序状态
     * @return false：未作任何改变，true：排序改变，需刷新
     */
    private boolean switchState(int currentState) {
        switch (currentState) {
            // State 1 sorts by sales, and states 2 and 3 sort by price with the values 0 and 1.
            // Each case turns the other sort off with -1. Any other state changes nothing and
            // returns false.
            case 1:
                if (GoodsListOneGradeClassifyFragment.this.salesSort != 0) {
                    GoodsListOneGradeClassifyFragment.this.salesSort = 0;
                    GoodsListOneGradeClassifyFragment.this.priceSort = -1;
                    return true;
                }
                break;
            case 2:
                if (GoodsListOneGradeClassifyFragment.this.priceSort != 0) {
                    GoodsListOneGradeClassifyFragment.this.salesSort = -1;
                    GoodsListOneGradeClassifyFragment.this.priceSort = 0;
                    return true;
                }
                break;
            case 3:
                if (GoodsListOneGradeClassifyFragment.this.priceSort != 1) {
                    GoodsListOneGradeClassifyFragment.this.salesSort = -1;
                    GoodsListOneGradeClassifyFragment.this.priceSort = 1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Must be implemented by the hosting activity to supply the sort state and receive drag
     * notices. Without it, this fragment keeps its default sales sort.
     */
    public interface IStateInformation {
        void viewSlide();

        int getSortState();
    }
}
