/*
 * Shows a paged list of rights rows from getRedBagRightsList in a refreshable list, reached
 * through the router path on the class. onLoadData resets the shared page cursor and fills the
 * adapter from the first page. onLoadMoreData advances the cursor, appends rows and steps it back
 * on error. Each row passes through Data.getList, which tags it with button flag 3 before the
 * adapter sees it.
 */
package com.solnovio.privilege.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.provider.RightsItemProvider;

import java.util.ArrayList;

@Route(path = "/privilege/fragment_red_bag_package")
public class FragmentRedBagPackage extends FragmentRefreshList {

    /**
     * One cursor serves both loads: firstPage resets it, nextPage advances it and prePage undoes
     * an advance, so every request reads its current page.
     */
    private PageRequest mPageRequest = new PageRequest();

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Rows are separated by a white gap of mm_15, and showLastDivider adds the same gap after
        // the final row.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.white)
                .showLastDivider()
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Rows of type Rights are drawn by RightsItemProvider; the override supplies each row's
        // package user id and gives null for a null row.
        adapter.register(MyRightsBean.Rights.class, new RightsItemProvider(activity()) {
            @Override
            protected String getPackageUserId(MyRightsBean.Rights item) {
                return item == null ? null : item.getPackageUserId();
            }
        });
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout_list) {
    }

    @Override
    public void onLoadData() {
        loading();
        // The cursor is reset before the request, so a refresh after several load-mores asks for
        // the first page again.
        mPageRequest.firstPage();
        ApiCup.get().getRedBagRightsList(getLifecycle(), mPageRequest, new OnLoadListener<Data>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showLoadSirError(message);
            }

            @Override
            public void onSuccess(Data data) {
                // The raw field is checked, not getList(), so a null list and an empty list both
                // lead to the empty state.
                if (data.list == null || data.list.isEmpty()) {
                    firstLoadEmpty();
                } else {
                    // refresh replaces the adapter contents with the flagged copy from getList().
                    getAdapter().refresh(data.getList());
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the request, so the request asks for the following page.
        mPageRequest.nextPage();
        ApiCup.get().getRedBagRightsList(getLifecycle(), mPageRequest, new OnLoadListener<Data>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                loadMoreError(message);
                // Stepping back undoes nextPage, so the next load-more asks for the same page
                // again; without it a failed page would be skipped.
                mPageRequest.prePage();
            }

            @Override
            public void onSuccess(Data data) {
                // Rows are appended through getList(), so they get button flag 3 like first-page
                // rows.
                ArrayList<MyRightsBean.Rights> rows = data.getList();
                getAdapter().addAll(rows);
                loadMoreSuccess(rows);
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "红包";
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
     * Response holder for one page of rights rows.
     */
    public static class Data {
        private ArrayList<MyRightsBean.Rights> list;

        public ArrayList<MyRightsBean.Rights> getList() {
            // Returns a new list that is never null and is empty when the field is null. The rows
            // in it are the same objects as in the field, and each one has been set to button flag
            // 3. For example, a field with two rows gives a new two-element list, and both
            // original rows now hold flag 3.
            ArrayList<MyRightsBean.Rights> list = new ArrayList<>();
            if(this.list!=null) {
                for (MyRightsBean.Rights redPackageBean : this.list) {
                    redPackageBean.setButtonFlag(3);
                    list.add(redPackageBean);
                }
            }

            return list;
        }
    }
}
