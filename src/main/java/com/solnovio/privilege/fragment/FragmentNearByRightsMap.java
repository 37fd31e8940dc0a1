/*
 * Shows a list with one map-entry banner followed by recommended nearby shops, and opens at a
 * router path. onLoadData resets the shared page request and fetches page one; success and error
 * both go through loadSuccess, which always puts the banner first. onLoadMoreData moves to the
 * next page and appends, and steps the page back on error. Tapping the banner asks for location
 * permission and, once it is granted, refreshes the location and opens a web map with the current
 * coordinates. Tapping a shop opens its store page.
 */
package com.solnovio.privilege.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.NearByRightsItem;
import com.solnovio.privilege.bean.ShopPulseBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.provider.StoreRightsItemProvider;

import java.util.ArrayList;

@Route(path = "/privilege/fragment_nearby_rights_map")
public class FragmentNearByRightsMap extends FragmentRefreshList {

    /**
     * One PageRequest serves both first loads and load-more calls, so its page counter is the only
     * paging state.
     */
    private PageRequest mRequest = new PageRequest();

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Rows are separated by a white gap of mm_15 rather than a visible line.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.white)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // The permission request starts anew on every tap of the banner.
        adapter.register(NearMapItem.class, new NearMapProvider().setOnItemClickListener(new OnItemClickListener<NearMapItem>() {
            @Override
            public void onItemClick(int position, NearMapItem nearMapItem) {
                SoonPermission.with(FragmentNearByRightsMap.this)
                        .location()
                        .setPermissionListener(new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                // Only the granted path acts; onDenied and onCancel leave the
                                // screen as it is.
                                jumpNearStoreMap();
                            }

                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .start();
            }
        }));
        adapter.register(ShopPulseBean.class, new StoreRightsItemProvider().setOnItemClickListener(new OnItemClickListener<ShopPulseBean>() {
            @Override
            public void onItemClick(int position, ShopPulseBean rightsBean) {
                // Navigation starts only while the activity is resumed, so a late click on a
                // backgrounded screen does nothing.
                if (ToolUtils.isResumed(activity())) {
                    // Prefixing an empty string turns the store id into the String the router call
                    // takes, whatever the id's type.
                    RouterCommune.jumpShopStore("" + rightsBean.getStoreId()).navigation();
                }
            }
        }));
    }

    /**
     * Example: three shops give [banner, s1, s2, s3], and a null or empty list gives [banner].
     * refresh replaces all rows, and firstLoadSuccess runs in both cases.
     */
    public void loadSuccess(ArrayList<ShopPulseBean> list) {
        Items items = new Items();
        items.add(new NearMapItem());
        if (null != list && !list.isEmpty()) {
            items.addAll(list);
        }
        getAdapter().refresh(items);
        firstLoadSuccess();
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout mRefreshLayout) {
    }

    @Override
    public void onLoadData() {
        loading();
        // firstPage resets the counter, so a reload after several load-more calls starts again at
        // page one.
        mRequest.firstPage();
        ApiCup.get().nearByRecommendRights(getLifecycle(), mRequest, new OnLoadListener<NearByRightsItem.Data>() {
            @Override
            public void onSuccess(NearByRightsItem.Data data) {
                loadSuccess(data.getList());
            }

            @Override
            public void onError(int code, String message) {
                // An error is shown as an empty result, so the banner still appears and the first
                // load still completes.
                loadSuccess(null);
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the request is sent. If it fails, prePage below moves it
        // back, so the next attempt asks for the same page.
        mRequest.nextPage();
        ApiCup.get().nearByRecommendRights(getLifecycle(), mRequest, new OnLoadListener<NearByRightsItem.Data>() {
            @Override
            public void onSuccess(NearByRightsItem.Data data) {
                // New shops are appended after the existing rows, and the same list is passed to
                // loadMoreSuccess.
                getAdapter().addAll(data.getList());
                loadMoreSuccess(data.getList());
            }

            @Override
            public void onError(int code, String message) {
                loadMoreError(message);
                mRequest.prePage();
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "附近权益";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private void jumpNearStoreMap() {
        IHomeService service = RouterHome.getHomeService();
        if (service != null) {
            // The loading indicator is shown before the location refresh, and navigation follows
            // straight after the refresh call.
            showLoading();
            service.refreshCurrentLocation(activity(), null);
            navigationNearStoreMap();
        } else {
            navigationNearStoreMap();
        }
    }

    private void navigationNearStoreMap() {
        // Rapid repeat taps return here, ending the loading state jumpNearStoreMap showed.
        if (ClickThrottle.isRapidClick()) {
            dismissLoading();
            return;
        }

        // The web map gets the lat and lng values that BaseRequest holds at that moment as query
        // parameters, and its title is fixed to the same text as this screen's title bar. Without
        // a web service nothing opens.
        IWebService service = RouterWeb.getWebService();
        if (service != null) {
            service.url(ApiCup.Url.RIGHTS_MAP)
                    .append("lat", BaseRequest.latitude())
                    .append("lng", BaseRequest.longitude())
                    .title("附近权益").setUseReceivedTitle(false)
                    .jump();
        }
    }

    /**
     * Banner row provider. getItemLayoutId returns 0 and getItemView builds the view in code: an
     * ImageView 335 by 70 mm with 20 mm side margins and a 15 mm top margin.
     */
    public static class NearMapProvider extends ItemViewProvider<NearMapItem> {

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            ImageView iv = new ImageView(context);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(Dimens.setMm(335).toIntPx(), Dimens.setMm(70).toIntPx());
            lp.setMargins(Dimens.setMm(20).toIntPx(), Dimens.setMm(15).toIntPx(), Dimens.setMm(20).toIntPx(), 0);
            iv.setLayoutParams(lp);
            return iv;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NearMapItem nearMapItem, int position) {
            // The entry image is set as the background on every bind, because the item carries no
            // data.
            holder.getLayoutView().setBackgroundResource(R.drawable.privilege_quanyi_ditu_rukou);
        }
    }

    /**
     * Empty marker type; its only role is to let the adapter pick NearMapProvider for the banner
     * row.
     */
    public static class NearMapItem {
    }
}
