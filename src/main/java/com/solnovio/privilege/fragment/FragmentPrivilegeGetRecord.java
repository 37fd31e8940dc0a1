/*
 * Shows a paged, pull-to-refresh list of claimed resource records, loaded through
 * ApiCup.getRecordsClaims. Route arguments injected into the three @Autowired fields become
 * optional query parameters in mPageRequest. onLoadData resets that request to the first page and
 * onLoadMoreData advances it. Each response's resList either fills or extends the adapter, where
 * RecordProvider renders one row per RecordItem with a status label. Tapping a row picks a
 * destination from the item's resUseEntrance value: either the privilege service's H5 page or a
 * URL opened through the web service.
 */
package com.solnovio.privilege.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.http.ApiCup;

import java.util.ArrayList;

@Route(path = "/privilege/fragment_privilege_get_record")
public class FragmentPrivilegeGetRecord extends FragmentRefreshList {

    /**
     * Filled by ARouter injection from the route extras; any of the three may stay unset, and then
     * its parameter is left out of the request.
     */
    @Autowired
    public String packageVersionId;//套餐版本号
    @Autowired
    public String rightsVersionId;//权益版本号
    @Autowired
    public String urId;//权益id 特殊情况存在

    /**
     * Shared by first load and load more, so the page position it keeps carries over between
     * calls; the anonymous class reads the ID fields when addRequestParams runs, not when it is
     * constructed.
     */
    private PageRequest mPageRequest = new PageRequest() {
        @Override
        public void addRequestParams(HttpRequestParams params) {
            // Keeps the base paging parameters, then appends the filters.
            super.addRequestParams(params);
            // Only non-empty IDs are sent, so an absent route argument never adds a blank
            // parameter.
            if (StringUtils.isNotEmpty(packageVersionId)) {
                params.putParams("packageVersionId", packageVersionId);
            }

            if (StringUtils.isNotEmpty(rightsVersionId)) {
                params.putParams("rightsVersionId", rightsVersionId);
            }

            if (StringUtils.isNotEmpty(urId)) {
                params.putParams("urId", urId);
            }
            // Sent on every request, whichever IDs are present.
            params.putParams("newVersion", "1");
        }
    };

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Thin line between rows, inset 12 on each side, also drawn under the last row.
        HorizontalDividerItemDecoration build = new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_0_1)
                .colorResId(R.color.c_e8e8e8)
                .marginResId(R.dimen.mm_12, R.dimen.mm_12)
                .showLastDivider()
                .build();
        return build;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // One provider serves every row, and the click listener is attached to that provider
        // rather than to individual views.
        adapter.register(RecordItem.class, new RecordProvider().setOnItemClickListener(new OnItemClickListener<RecordItem>() {
            @Override
            public void onItemClick(int position, RecordItem item) {
                // Routing: 1 opens the privilege H5 resources page for urrId, 2 opens the item's
                // own resUseUrl, and 3 opens the mall server's third-party orders page with urrId
                // appended; any other value does nothing.
                int resUseEntrance = item.getResUseEntrance();
                IWebService service = RouterWeb.getWebService();
                if (resUseEntrance == 1) {
                    RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(item.urrId);
                } else if (resUseEntrance == 2) {
                    // When the web service cannot be obtained, the tap is silently ignored; the
                    // same holds for entrance 3.
                    if (service != null) {
                        service.url(item.getResUseUrl()).jump();
                    }
                } else if (resUseEntrance == 3) {
                    if (service != null) {
                        // Example: for urrId "a1" the web service gets the mall base URL plus the
                        // orders path, with urrId added as a parameter whose value is a1.
                        service.url(TestUrlHelper.getApiUrl().getApiServerUrlMall() + "app/rights/third/res/orders.htm")
                                .append("urrId", item.urrId)
                                .jump();
                    }
                }
            }
        }));
    }

    /**
     * No extra refresh-layout setup.
     */
    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadData() {
        // Reset before each full load, so a pull-to-refresh after paging asks for the first page
        // again.
        mPageRequest.firstPage();
        ApiCup.get().getRecordsClaims(getLifecycle(), mPageRequest, new OnLoadListener<Record>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String msg) {
                firstLoadError(msg);
            }

            @Override
            public void onSuccess(Record record) {
                // An empty list shows the empty state instead of an empty adapter.
                if (record.getResList().isEmpty()) {
                    firstLoadEmpty();
                } else {
                    getAdapter().refresh(record.getResList());
                    firstLoadSuccess();
                    // A first page with fewer than 10 rows reports load-more completion at once,
                    // passing null rather than the list.
                    if (record.getResList().size() < 10) {
                        loadMoreSuccess(null);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // Base behaviour runs before the page is advanced.
        super.onLoadMoreData();
        // Advanced before the request, so the query carries the next page.
        mPageRequest.nextPage();
        ApiCup.get().getRecordsClaims(getLifecycle(), mPageRequest, new OnLoadListener<Record>() {

            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                // Rolls the page back after a failure, so the next load-more retries the same page
                // instead of skipping it.
                mPageRequest.prePage();
            }


            @Override
            public void onSuccess(Record record) {
                // Appends rather than replaces, so earlier pages stay in the list.
                getAdapter().addAll(record.getResList());
                loadMoreSuccess(record.getResList());
            }
        });
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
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
    public String bindTitleBarText() {
        return "领用记录";
    }


    /**
     * Response body; only resList is read from it.
     */
    public static class Record {

        private ArrayList<RecordItem> resList;

        public ArrayList<RecordItem> getResList() {
            // Callers call isEmpty and size on the result with no null check, so a missing resList
            // is replaced by a new empty list through the Optional fallback.
            return Optional.of(resList).orElse(new ArrayList<>());
        }
    }


    /**
     * One claim record; the enclosing fragment's click handler reads urrId directly, which Java
     * allows for private fields of a nested class.
     */
    public static class RecordItem {

        private String urrId;
        private String resId;
        private String resName;
        private int resUseEntrance;//使用方式(1表示使用该产品,2表示我拥有,直接跳转查看该权益,3表示第三方)
        private String fetchTime;
        private int status;
        private String resUseUrl;
        private String buttonFlag;

        /**
         * A fixed label followed by the raw fetchTime, with no formatting; a null fetchTime yields
         * the text "null" after the label.
         */
        public String getFetchTimeShow() {
            return "领取时间:" + fetchTime;
        }

        public String getResName() {
            return resName;
        }

        public int getResUseEntrance() {
            return resUseEntrance;
        }

        public String getResUseUrl() {
            return resUseUrl;
        }

        public int getStatus() {
            return status;
        }
    }

    //2去使用 3已使用 4已过期  5已领取
    public static class RecordProvider extends ItemViewProvider<RecordItem> {
        @Override
        protected int getItemLayoutId() {
            // Row layout inflated for each record.
            return R.layout.privilege_item_privilege_get_record;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull RecordItem model, int position) {
            holder.setText(R.id.tv_name, model.getResName());
            holder.setText(R.id.tv_time, model.getFetchTimeShow());
            // Statuses 2 to 5 each map to a label and colour: 2 uses the theme colour, 3 and 4
            // share grey, and 5 has its own accent. Any other status clears the label and sets it
            // grey, so a recycled row never keeps the state of a previous record.
            int status = model.getStatus();
            switch (status) {
                case 2:
                    holder.setText(R.id.tv_state, "去使用");
                    holder.setTextColor(R.id.tv_state, UIUtils.getColor(R.color.app_theme_color));
                    break;
                case 3:
                    holder.setText(R.id.tv_state, "已使用");
                    holder.setTextColor(R.id.tv_state, UIUtils.getColor(R.color.c_ACA8A8));
                    break;
                case 4:
                    holder.setText(R.id.tv_state, "已过期");
                    holder.setTextColor(R.id.tv_state, UIUtils.getColor(R.color.c_ACA8A8));
                    break;
                case 5:
                    holder.setText(R.id.tv_state, "已领取");
                    holder.setTextColor(R.id.tv_state, UIUtils.getColor(R.color.c_DE7755));
                    break;
                default:
                    holder.setText(R.id.tv_state, "");
                    holder.setTextColor(R.id.tv_state, UIUtils.getColor(R.color.c_ACA8A8));
                    break;
            }
        }
    }
}
