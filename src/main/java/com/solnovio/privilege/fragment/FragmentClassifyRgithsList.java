/*
 * Shows a paged list of rights filtered by up to two class ids and a city id, with three sort tabs
 * above it. The ids arrive as route arguments. onLoadData copies each non-empty id into one shared
 * ClassifyRightsRequest, resets it to the first page and replaces the adapter contents;
 * onLoadMoreData advances the same request a page and appends. Tapping a tab changes the request's
 * sort, restyles the tabs and reloads from the first page. isLoadingData is true between a
 * request's onStart and onFinish, and while it is set, tab taps do nothing.
 */
package com.solnovio.privilege.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.ClassifyRightsRequest;
import com.solnovio.privilege.R;
import com.solnovio.privilege.R2;
import com.solnovio.privilege.bean.NeighborRightsUseItem;
import com.solnovio.privilege.bean.UserRightsBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.provider.UseRightsItemProvider;

@Route(path = "/privilege/fragment_classify_rgiths_list")
public class FragmentClassifyRgithsList extends FragmentRefreshList {

    @Autowired
    public String cityId;

    @Autowired
    public String classIdOne;

    @Autowired
    public String classIdTwo;


    @BindView(R2.id.tv_zonghe)
    TextView tvZonghe;

    @BindView(R2.id.tv_use)
    TextView tvUse;

    @BindView(R2.id.tv_distance)
    TextView tvDistance;


    /**
     * Shared by first loads, load-more and the tab handlers, which all read or change its filters,
     * sort and page.
     */
    private ClassifyRightsRequest mRequest = new ClassifyRightsRequest();
    /**
     * True while a request is running; set in onStart and cleared in onFinish of both load
     * callbacks.
     */
    private boolean isLoadingData;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_fragment_classify_rights;
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_10)
                .colorResId(R.color.white)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView mSwipeRecyclerView, MultiTypeAdapter mAdapter) {
        mAdapter.register(UserRightsBean.class, new UseRightsItemProvider(activity(), "权益列表", "rights_list_to_rights", "rights_list_rights_use"));
    }

    @Override
    public String bindTitleBarText() {
        return "权益列表";
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout mSmartRefreshLayout) {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Styles the tabs on first visibility so the highlighted tab matches the request's initial
        // sort before any tap.
        refreshTab();
    }

    @Override
    public void onLoadData() {
        // Filters are set only when non-empty. An empty id leaves the value the request already
        // holds in place.
        if (StringUtils.isNotEmpty(classIdOne)) {
            mRequest.setClass1(classIdOne);
        }
        if (StringUtils.isNotEmpty(classIdTwo)) {
            mRequest.setClass2(classIdTwo);
        }

        if (StringUtils.isNotEmpty(cityId))
            mRequest.setCityId(cityId);

        loading();
        // Resets paging so a refresh or a tab change always starts from the first page.
        mRequest.firstPage();
        ApiCup.get().searchClassifyRights(getLifecycle(), mRequest, new OnLoadListener<NeighborRightsUseItem>() {
            @Override
            public void onError(int code, String msg) {
                firstLoadError(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingData = false;
            }

            @Override
            public void onStart() {
                super.onStart();
                isLoadingData = true;
            }

            @Override
            public void onSuccess(NeighborRightsUseItem bean) {
                // Stores the page number the server reports so load-more continues from it.
                mRequest.setCurrentPage(bean.getPageNo());
                // An empty result goes to the empty state without calling refresh on the adapter.
                if (bean.isEmpty()) {
                    firstLoadEmpty();
                } else {
                    getAdapter().refresh(bean.getList());
                    firstLoadSuccess(mRequest, bean.getList());
                }
            }

            @Override
            public boolean showToastError() {
                // Returns false so no error toast is requested; the message is passed to
                // firstLoadError instead.
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // A page of 0 or less means there is nothing to continue from, so load-more ends with a
        // null list and no request is sent.
        if (mRequest.getPage() <= 0) {
            loadMoreSuccess(null);
            isLoadingData = false;
        } else {
            mRequest.nextPage();
            ApiCup.get().searchClassifyRights(getLifecycle(), mRequest, new OnLoadListener<NeighborRightsUseItem>() {
                @Override
                public void onError(int code, String msg) {
                    loadMoreError(msg);
                    // Steps the page back after a failure so the next attempt asks for the same
                    // page again.
                    mRequest.prePage();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isLoadingData = false;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoadingData = true;
                }

                @Override
                public void onSuccess(NeighborRightsUseItem bean) {
                    // Appends to the existing rows rather than replacing them.
                    getAdapter().addAll(bean.getList());
                    loadMoreSuccess(bean.getList());
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        }
    }

    @OnClick(R2.id.tv_zonghe)
    public void selectZongHe() {
        // Ignored while a request is running, so a new sort cannot start a load on top of one
        // already running.
        if (isLoadingData) return;
        mRequest.sortZhongHe();
        refreshTab();

        onLoadData();
    }

    @OnClick(R2.id.tv_use)
    public void selectUse() {
        if (isLoadingData) return;
        mRequest.sortIsUse();
        refreshTab();

        onLoadData();
    }


    @OnClick(R2.id.tv_distance)
    public void selectDistance() {
        if (isLoadingData) return;
        mRequest.sortDistance();
        refreshTab();
        onLoadData();
    }

    /**
     * Each tab is styled by its own check on the request: selected tabs use the theme color, bold
     * and 16 mm, and the others the text color, regular and 14 mm. Since the checks are
     * independent, the request alone decides which tabs show as selected.
     */
    private void refreshTab() {
        if (mRequest.isSelectZhongHe()) {
            ViewTools.setTextColor(tvZonghe, UIUtils.getColor(R.color.app_theme_color));
            tvZonghe.setTypeface(Typeface.DEFAULT_BOLD);
            tvZonghe.setTextSize(TypedValue.COMPLEX_UNIT_MM, 16);
        } else {
            ViewTools.setTextColor(tvZonghe, UIUtils.getColor(R.color.text_h1_color));
            tvZonghe.setTypeface(Typeface.DEFAULT);
            tvZonghe.setTextSize(TypedValue.COMPLEX_UNIT_MM, 14);
        }

        if (mRequest.isSelectDistance()) {
            ViewTools.setTextColor(tvDistance, UIUtils.getColor(R.color.app_theme_color));
            tvDistance.setTypeface(Typeface.DEFAULT_BOLD);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_MM, 16);
        } else {
            ViewTools.setTextColor(tvDistance, UIUtils.getColor(R.color.text_h1_color));
            tvDistance.setTypeface(Typeface.DEFAULT);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_MM, 14);
        }

        if (mRequest.isSelectUse()) {
            ViewTools.setTextColor(tvUse, UIUtils.getColor(R.color.app_theme_color));
            tvUse.setTypeface(Typeface.DEFAULT_BOLD);
            tvUse.setTextSize(TypedValue.COMPLEX_UNIT_MM, 16);
        } else {
            ViewTools.setTextColor(tvUse, UIUtils.getColor(R.color.text_h1_color));
            tvUse.setTypeface(Typeface.DEFAULT);
            tvUse.setTextSize(TypedValue.COMPLEX_UNIT_MM, 14);
        }
    }

    @Override
    public String analysisPageName() {
        return "权益列表";
    }
}
