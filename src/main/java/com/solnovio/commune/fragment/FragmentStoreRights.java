/*
 * Shows a store's rights as a short list inside a page of a StoreViewPager. The bundle gives the
 * page position, store id and class id, and the first time the page becomes visible onLoadData
 * requests the rights list under the fragment's lifecycle. On success it builds up to four right
 * rows with white spacer lines between them, adds an "all rights" row when more exist, and
 * attaches the adapter. It then reports the computed content height to the pager for this
 * position. Row clicks log a "store_to_rights" analytics event and then open either the full
 * rights list or one right's detail.
 */
package com.solnovio.commune.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.frame.analysis.Analy;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.StoreRightsListBean;
import com.solnovio.commune.provider.AllRightsItem;
import com.solnovio.commune.provider.SingleRightsProvider;
import com.solnovio.commune.request.StoreRightsListRequest;
import com.solnovio.commune.view.StoreViewPager;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * @des 店铺内权益列表
 */
public class FragmentStoreRights extends FragmentCommon {

    @BindView(R.id.rv_items)
    SwipeRecyclerView rvItems;

    /**
     * Index of this page in the pager, used as the key when reporting content height.
     */
    private int position;
    private String storeId, classId;
    private StoreRightsListRequest mRequest;
    /**
     * Largest number of rights rows shown inline; any extra rights are reached through the
     * AllRightsItem row.
     */
    private int showCount=4;
    /**
     * Set from outside through setStoreViewPager; if it is still null when data arrives, no height
     * is reported.
     */
    private StoreViewPager mStoreViewPager;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle keys: "Position" is the page index, "Item" holds the store id and "Id" holds the
        // class id.
        position=bundle.getInt("Position");
        storeId=bundle.getString("Item");
        classId=bundle.getString("Id");
        mRequest=new StoreRightsListRequest(storeId,classId);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_shop_store_rights_list;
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
    public boolean isOpenLoadSir() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Loading waits until the page is first shown, so pages the user never opens make no
        // request.
        onLoadData();
    }

    public void onLoadData(){
        mRequest.firstPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GET_STORE_RIGHTS_LIST)
                .setReqeust(new StoreRightsListRequest(storeId, classId))
                .setOnLoadListener(SimpleModelLoadListener.create(StoreRightsListBean.class, new OnLoadListener<StoreRightsListBean>() {
            @Override
            public void onSuccess(StoreRightsListBean info) {
                // With an empty list nothing is built: no adapter is attached and no height goes
                // to the pager.
                if (!info.getRights().isEmpty()){
                    Items items = new Items();
                    items.add(LineItem.createByMm(10).setLineColor(R.color.white));
                    // h adds up the pixel heights of every row added, starting with the 10 mm top
                    // spacer.
                    int h = 0 + Dimens.setMm(10).toIntPx();
                    for (int i = 0; i < info.getRights().size()&&i<showCount; i++) {
                        items.add(info.getRights().get(i));
                        items.add(LineItem.createByMm(10).setLineColor(R.color.white));
                        // Each shown right adds a 126 mm row plus a 10 mm spacer. With six rights,
                        // four are shown: 10 + 4 × 136 = 554 mm, and the overflow branch adds 118
                        // mm for a total of 672 mm, converted to pixels.
                        h += Dimens.setMm(10).toIntPx() + Dimens.setMm(126).toIntPx();
                    }
                    // The overflow row only appears when the count strictly exceeds showCount;
                    // exactly four rights give no "all rights" entry.
                    if (info.getRights().size()>showCount){
                        items.add(LineItem.createByMm(20).setLineColor(R.color.white));
                        items.add(new AllRightsItem());
                        items.add(LineItem.createByMm(40).setLineColor(R.color.white));
                        h += Dimens.setMm(38).toIntPx() + Dimens.setMm(80).toIntPx();
                    }
                    MultiTypeAdapter adapter=new MultiTypeAdapter(items);
                    // Each item class must have a registered provider before the adapter is set,
                    // or its rows cannot be rendered.
                    registerAdapter(adapter);
                    rvItems.setLayoutManager(new LinearLayoutManager(activity()));
                    rvItems.setAdapter(adapter);
                    // Lets the pager size this page to its content, since the list's height
                    // depends on how many rows were shown.
                    if (mStoreViewPager!=null) mStoreViewPager.setObjectForPosition(position,h);
                }
            }
        })).start();
    }

    protected void registerAdapter(MultiTypeAdapter adapter) {
        adapter.register(LineItem.class, new LineItem.Provider());
        adapter.register(AllRightsItem.class, new AllRightsItem.Provider().setOnItemClickListener(new OnItemClickListener<AllRightsItem>() {
            @Override
            public void onItemClick(int position, AllRightsItem item) {
                // NumberUtils.toInt turns the string store id into an int for the event.
                Analy.get().createEvent("store_to_rights",FragmentStoreRights.this)
                        .put("store_id", NumberUtils.toInt(storeId))
                        .over();
                // Opens the complete rights list for the same store and class.
                RouterCommune.jumpShopStoreRightsList(classId,storeId).navigation();
            }
        }));
        adapter.register(StoreRightsListBean.Rights.class, new SingleRightsProvider().setOnItemClickListener(new OnItemClickListener<StoreRightsListBean.Rights>() {
            @Override
            public void onItemClick(int position, StoreRightsListBean.Rights item) {
                Analy.get().createEvent("store_to_rights",FragmentStoreRights.this)
                        .put("rights_id",NumberUtils.toInt(item.getRightsId()))
                        .put("rights_version_id",NumberUtils.toInt(item.getRightsVersionId()))
                        .put("pkg_id",NumberUtils.toInt(item.getPackageId()))
                        .put("pkg_version_id",NumberUtils.toInt(item.getPackageVersionid()))
                        .put("store_id", NumberUtils.toInt(storeId))
                        .over();
                IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                // The analytics event is already sent; with no privilege builder available, the
                // click opens nothing.
                if (builder != null) {
                    builder.fromOther(item.getRightsId())
                            .setPackageId(item.getPackageId())
                            .setPackageVersionId(item.getPackageVersionid())
                            .setRightsVersionId(item.getRightsVersionId())
                            .jumpPrivilege(activity());
                }
            }
        }));
    }

    /**
     * Call this before the page is first shown, or the loaded height will not reach the pager.
     */
    public void setStoreViewPager(StoreViewPager storeViewPager) {
        mStoreViewPager = storeViewPager;
    }
}
