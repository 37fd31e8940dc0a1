/*
 * Shows a paged list of rights for one store and class, using the load cycle of the base refresh
 * list. classId and storeId arrive as route arguments. onLoadData builds a fresh request at the
 * first page and replaces the adapter contents, while onLoadMoreData reuses that request, appends
 * the results and retries the same page after a failure. Tapping a row passes its rights, package
 * and version ids to a privilege builder, when one is available, which opens the privilege screen
 * from this activity.
 */
package com.solnovio.commune.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.StoreRightsListBean;
import com.solnovio.commune.provider.SingleRightsProvider;
import com.solnovio.commune.request.StoreRightsListRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

@Route(path = "/commune/FragmentShopStoreRightsList")
public class FragmentShopStoreRightsList extends FragmentRefreshList {

    /**
     * Injected from the "classId" argument; if that argument is missing, the field stays null and
     * only a log entry is written.
     */
    @Autowired(required = true)
    String classId;

    @Autowired(required = true)
    String storeId;

    /**
     * Created in onLoadData and advanced in onLoadMoreData, so the first load has to run before
     * any load-more.
     */
    private StoreRightsListRequest mRequest;

    /**
     * True after a load-more fails. onLoadData clears it, so a fresh list never inherits a pending
     * retry.
     */
    private boolean mLoadMoreFailed;

    @Override
    public boolean isOpenLoadSir() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Puts a 15-unit white gap between rows.
        return new HorizontalDividerItemDecoration.Builder(activity()).sizeResId(R.dimen.mm_15)
                .colorResId(R.color.white)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView view, MultiTypeAdapter adapter) {
        adapter.register(StoreRightsListBean.Rights.class, new SingleRightsProvider()
                .setOnItemClickListener(new OnItemClickListener<StoreRightsListBean.Rights>() {
                    @Override
                    public void onItemClick(int position, StoreRightsListBean.Rights rights) {
                        IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                        // When no privilege builder is available, the tap does nothing.
                        if (privilegeBuilder != null) {
                            privilegeBuilder.fromOther(rights.getRightsId())
                                    .setPackageId(rights.getPackageId())
                                    .setPackageVersionId(rights.getPackageVersionid())
                                    .setRightsVersionId(rights.getRightsVersionId())
                                    .jumpPrivilege(activity());
                        }
                    }
                })
        );
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    /**
     * Adds no settings of its own to the refresh layout.
     */
    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadData() {
        // A new request on every load means a pull-to-refresh restarts from the first page,
        // whatever page load-more had reached.
        mRequest = new StoreRightsListRequest(storeId, classId);
        mRequest.firstPage();
        mLoadMoreFailed = false;
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GET_STORE_RIGHTS_LIST)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(StoreRightsListBean.class, new OnLoadListener<StoreRightsListBean>() {

                    @Override
                    public void onStart() {
                        loading();
                    }

                    @Override
                    public void onSuccess(StoreRightsListBean data) {
                        // An empty result shows the empty state and leaves the adapter's current
                        // items in place.
                        if (data.getRights().isEmpty()) {
                            firstLoadEmpty();
                        } else {
                            // refresh replaces rather than appends, so reloading does not
                            // duplicate rows.
                            getAdapter().refresh(data.getRights());
                            firstLoadSuccess();
                        }
                    }

                })).start();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advances the page before sending, so the request asks for the next page. After a failed
        // load-more the page stays, so the same page is asked for again.
        if (!mLoadMoreFailed) {
            mRequest.nextPage();
        }
        // Cleared before sending, so a successful response lets the next call advance the page;
        // only onError sets it again.
        mLoadMoreFailed = false;
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GET_STORE_RIGHTS_LIST)
                .setReqeust(mRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(StoreRightsListBean.class, new OnLoadListener<StoreRightsListBean>() {

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        mLoadMoreFailed = true;
                        loadMoreError(error);
                    }

                    @Override
                    public void onSuccess(StoreRightsListBean data) {
                        // Appends after the existing rows, and the same list is then handed to
                        // loadMoreSuccess.
                        getAdapter().addAll(data.getRights());
                        loadMoreSuccess(data.getRights());
                    }

                })).start();
    }

    @Override
    public String bindTitleBarText() {
        return "全部特权";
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
