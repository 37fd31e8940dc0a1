/*
 * Wraps a mixed feed of DiscoverFlowBean entries and renders it as a two-column staggered grid
 * inside one outer list row. getItems turns each bean into its typed sub-bean according to the
 * numeric type. DiscoverFlowProvider builds a fresh MultiTypeAdapter from that list on every bind
 * and registers one provider per sub-bean class. Each click handler first records an analytics
 * event, with ids converted through NumberUtils.toInt, then jumps through a router service to a
 * topic, article, combo package, shop or rights page.
 */
package com.solnovio.discover.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowArticleBean;
import com.solnovio.discover.bean.DiscoverFlowBean;
import com.solnovio.discover.bean.DiscoverFlowComboPackageBean;
import com.solnovio.discover.bean.DiscoverFlowEquityBean;
import com.solnovio.discover.bean.DiscoverFlowShopBean;
import com.solnovio.discover.bean.DiscoverFlowTopicBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.discover.widget.DiscoverBottomFlowLayoutManager;
import com.solnovio.discover.widget.DiscoverStaggeredDividerItemDecoration;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;

public class DiscoverFlow {
    /**
     * Held as passed in, not copied; getItems reads it on every bind, so changes to the list
     * appear on the next bind.
     */
    private ArrayList<DiscoverFlowBean> mDiscoverFlowBeans;

    public DiscoverFlow(ArrayList<DiscoverFlowBean> DiscoverFlowBeans) {
        this.mDiscoverFlowBeans = DiscoverFlowBeans;
    }

    private Items getItems() {
        Items items = new Items();
        // A null or empty list yields empty Items. setDataBean is called on each bean before its
        // typed field is read. Type 1 maps to topic, 2 to article, 3 to combo package and 4 to
        // shop; every other value, 0 or 99 alike, falls to the equity sub-bean.
        if (mDiscoverFlowBeans != null && mDiscoverFlowBeans.size() >= 1) {
            for (DiscoverFlowBean bean : mDiscoverFlowBeans) {
                bean.setDataBean();
                int type = bean.type;
                if (type == 1) {
                    items.add(bean.discoverFlowTopicBean);
                } else if (type == 2) {
                    items.add(bean.discoverFlowArticleBean);
                } else if (type == 3) {
                    items.add(bean.discoverFlowComboPackageBean);
                } else if (type == 4) {
                    items.add(bean.discoverFlowShopBean);
                } else {
                    items.add(bean.discoverFlowEquityBean);
                }
            }
        }
        return items;
    }


    public static class DiscoverFlowProvider extends ItemViewProvider<DiscoverFlow> {
        private ActivityFrame mContext;

        public DiscoverFlowProvider(ActivityFrame activityFrame) {
            this.mContext = activityFrame;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_flow;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlow item, int position) {
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_items);

            // The layout manager is built on each bind with two vertical columns, and its vertical
            // scrolling is switched off through setmCanVerticalScroll(false).
            DiscoverBottomFlowLayoutManager layoutManager = new DiscoverBottomFlowLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setmCanVerticalScroll(false);
            rv.setLayoutManager(layoutManager);

            DiscoverStaggeredDividerItemDecoration decoration = new DiscoverStaggeredDividerItemDecoration(mContext,
                    7);
            // RecyclerView keeps every decoration added, so adding one on each rebind of the same
            // view would stack the spacing; the check adds it only the first time, and a
            // decoration built on a later bind is not attached.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(decoration);
            }

            // A new adapter is created on each bind, so every provider and click handler below is
            // registered again against that adapter.
            MultiTypeAdapter mAdapter = new MultiTypeAdapter(item.getItems());
            rv.setAdapter(mAdapter);

            //话题
            mAdapter.register(DiscoverFlowTopicBean.class, new DiscoverFlowTopicProvider().setOnItemClickListener(new OnItemClickListener<DiscoverFlowTopicBean>() {
                @Override
                public void onItemClick(int position, DiscoverFlowTopicBean item) {
                    ITransferService iTransferService = RouterService.getTransferService();
                    if (iTransferService != null && !TextUtils.isEmpty(item.id)) {
                        Analy.get().createEvent("discover_waterfall_to_topic",
                                DiscoverContantUtil.mEventType).put("topic_id", NumberUtils.toInt(item.typeId))
                                .put("topic_name", item.name).over();
                        iTransferService.jumpTopicDetailById(NumberUtils.toInt(item.typeId));
                    }
                }
            }));

            //资讯
            mAdapter.register(DiscoverFlowArticleBean.class,
                    new DiscoverFlowArticleProvider().setOnItemClickListener(new OnItemClickListener<DiscoverFlowArticleBean>() {
                        @Override
                        public void onItemClick(int position, DiscoverFlowArticleBean item) {
                            // Article clicks log noticeId and the discription text, then pass
                            // noticeId to jumpWebViewHaveShare with 1 as its second argument.
                            Analy.get().createEvent("discover_waterfall_to_article",
                                    DiscoverContantUtil.mEventType).put("article_id", item.noticeId).put("article_name"
                                    , item.discription).over();
                            RouterService.getTransferService().jumpWebViewHaveShare(item.noticeId, 1);
                        }
                    }));

            //套餐包
            mAdapter.register(DiscoverFlowComboPackageBean.class,
                    new DiscoverFlowComboPackageProvider().setOnItemClickListener(new OnItemClickListener<DiscoverFlowComboPackageBean>() {
                        @Override
                        public void onItemClick(int position, DiscoverFlowComboPackageBean item) {
                            // Combo clicks run only when the privilege router supplies a builder;
                            // packageId is made into a string by concatenating it with "", and
                            // that string is used both as the combo key and as the package id,
                            // alongside the version id.
                            IPrivilegeBuilder iPrivilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                            if (iPrivilegeBuilder != null) {
                                Analy.get().createEvent("discover_waterfall_to_pkg", DiscoverContantUtil.mEventType)
                                        .put("pkg_id", NumberUtils.toInt(item.packageId))
                                        .put("pkg_version_id", NumberUtils.toInt(item.packageVersionId))
                                        .put("pkg_name", item.packageName)
                                        .over();
                                iPrivilegeBuilder.combo("" + item.packageId)
                                        .setPackageId("" + item.packageId)
                                        .setPackageVersionId(item.packageVersionId)
                                        .jumpCombo(mContext);
                            }
                        }
                    }));
            //店铺
            mAdapter.register(DiscoverFlowShopBean.class,
                    new DiscoverFlowShopProvider().setOnItemClickListener(new OnItemClickListener<DiscoverFlowShopBean>() {
                        @Override
                        public void onItemClick(int position, DiscoverFlowShopBean item) {
                            // Shop clicks need the commune info service and pass storeId as a
                            // string to jumpShopStore, after logging it converted to an int.
                            ICommuneInfoService iCommuneInfoService = RouterCommune.getCommuneInfoService();
                            if (iCommuneInfoService != null) {
                                Analy.get().createEvent("discover_waterfall_to_store",
                                        DiscoverContantUtil.mEventType).put("store_id", NumberUtils.toInt(item.storeId))
                                        .put("store_name", item.storeName).over();
                                iCommuneInfoService.jumpShopStore(item.storeId + "");
                            }
                        }
                    }));

            //权益
            mAdapter.register(DiscoverFlowEquityBean.class,
                    new DiscoverFlowEquityProvider().setOnItemClickListener(new OnItemClickListener<DiscoverFlowEquityBean>() {
                        @Override
                        public void onItemClick(int position, DiscoverFlowEquityBean item) {
                            // Rights clicks also need a builder, and open the rights page with
                            // rightsId and rightsVersionId after logging both as ints together
                            // with the name.
                            IPrivilegeBuilder iPrivilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                            if (iPrivilegeBuilder != null) {
                                Analy.get().createEvent("discover_waterfall_to_rights",
                                        DiscoverContantUtil.mEventType)
                                        .put("rights_version_id", NumberUtils.toInt(item.rightsVersionId))
                                        .put("rights_id", NumberUtils.toInt(item.rightsId))
                                        .put("rights_name", item.rightsName).over();
                                iPrivilegeBuilder.fromOther(item.rightsId)
                                        .setRightsId(item.rightsId)
                                        .setRightsVersionId(item.rightsVersionId)
                                        .jumpPrivilege(mContext);
                            }
                        }
                    }));
        }
    }
}
