/*
 * Holds a list of recommended benefit packages and renders it as one horizontally scrolling row.
 * It is a BaseCacheBean whose key and file name identify the cached copy. Provider builds a
 * TitleScrollView in code instead of inflating a layout. On each bind it configures that view in a
 * chain: click handler, hidden title, data, left padding, per-card layout binder, and finally
 * over().
 */
package com.solnovio.discover.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TagsViewGroup;
import com.frame.widget.TitleScrollView;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverRecommendPackageBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;

/**
 * 权益包
 */
public class OptimizationComboPackageItem extends BaseCacheBean {

    /**
     * Can be null when the constructor received null; isEmpty checks for that directly.
     */
    private ArrayList<DiscoverRecommendPackageBean> mDiscoverRecommendPackageBeanList;

    public OptimizationComboPackageItem(ArrayList<DiscoverRecommendPackageBean> discoverRecommendBen) {
        mDiscoverRecommendPackageBeanList = discoverRecommendBen;
    }

    /**
     * Returns the stored list, or a new zero-capacity ArrayList through orElse as the fallback.
     */
    public ArrayList<DiscoverRecommendPackageBean> getList(){
        return Optional.of(mDiscoverRecommendPackageBeanList).orElse(new ArrayList<>(0));
    }

    public boolean isEmpty(){
        return null == mDiscoverRecommendPackageBeanList || mDiscoverRecommendPackageBeanList.isEmpty();
    }

    /**
     * The key is the class's simple name. Renaming the class changes the key, so cached data
     * stored under the old name would not match, within the file name given below.
     */
    @Override
    public String key() {
        return OptimizationComboPackageItem.class.getSimpleName();
    }

    @Override
    public String setFileName() {
        return "DiscoverDataHelperNew";
    }

    public static class Provider extends ItemViewProvider<OptimizationComboPackageItem>{

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView<DiscoverRecommendPackageBean>(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull OptimizationComboPackageItem item, int position) {
            // Binding happens only when the row view is the TitleScrollView made in getItemView;
            // any other view is left as is.
            if (holder.getLayoutView() instanceof  TitleScrollView){
                TitleScrollView<DiscoverRecommendPackageBean> scrollView = (TitleScrollView<DiscoverRecommendPackageBean>)holder.getLayoutView();
                // Unlike the other providers here, the analytics event is logged even when no
                // privilege builder exists, and jumpCombo is called without an activity.
                scrollView.setOnItemClickListener((pos,bean) -> {
                    IPrivilegeBuilder privilegeServices = RouterPrivilege.getPrivilegeBuilder();
                    if (privilegeServices != null){
                        //发现-推荐模块，点击单个权益包
                        privilegeServices.combo(bean.getPackageId()).setPackageVersionId(bean.getPackageVersionId()).jumpCombo();
                    }
                    Analy.get().createEvent("discover_to_pkg",DiscoverContantUtil.mEventType)
                            .put("pkg_id",bean.getPackageId())
                            .put("pkg_version_id",bean.getPackageVersionId())
                            .put("pkg_name",bean.getPackageName())
                            .over();
                }).hideTitle()
                .setData(item.getList())
                        .setLeftPadding(0)
                        .setLayout(R.layout.discover_item_optimization, ((View view, DiscoverRecommendPackageBean bean) -> {
                            ImageView ivOptimization =  view.findViewById(R.id.iv_optimization);
                            TextView  tvEquity =  view.findViewById(R.id.tv_equity);
                            TextView  tvOptimization =  view.findViewById(R.id.tv_optimization);
                            TagsViewGroup tagsViewGroup = view.findViewById(R.id.tagsViewThree);
                            TextView  tvSalePrice =  view.findViewById(R.id.tv_sale_price);
                            TextView  tvSaleNum = view.findViewById(R.id.tv_sale_num);
                            // pic3Url is preferred. TextUtils.isEmpty treats null and "" alike, so
                            // either falls back to picUrl.
                            GlideLoader.into(ivOptimization, TextUtils.isEmpty(bean.getPic3Url()) ? bean.getPicUrl() : bean.getPic3Url());
                            ViewTools.setText(tvOptimization,bean.getPackageName());
                            ViewTools.setText(tvSaleNum,bean.getSaleNumText());
                            SpanTextUtils.setText(tvSalePrice,bean.getSpanPrice());
                            SpanTextUtils.setText(tvEquity,bean.getSpanEquity());
                            //权益包标签
                            ArrayList<String> tags = bean.getTags();
                            // The tags group is shown and filled only for a non-empty list. The
                            // explicit GONE branch hides tags left over from an earlier bind of
                            // the same card view.
                            if (tags != null && !tags.isEmpty()) {
                                ViewTools.VISIBLE(tagsViewGroup);
                                tagsViewGroup.setTags(tags);
                            } else {
                                ViewTools.GONE(tagsViewGroup);
                            }
                        }))
                        .over();
            }
        }

        @Override
        protected int getItemLayoutId() {
            // Returns 0; the row's view is built in getItemView.
            return 0;
        }
    }
}
