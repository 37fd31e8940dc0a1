/*
 * Shows benefit categories as a three-column grid nested inside one list row. Provider rebuilds
 * the inner RecyclerView on each bind: it sets the grid layout manager and spacing decoration,
 * attaches a new adapter over the item's category list, and registers Self for the cells. A tap on
 * a cell is routed by the category's kind. A trading area opens a filtered package list, an H5
 * category opens a web page, a category with ad info goes through the transfer service, and any
 * other category opens the classified rights list. Every cell uses one static drawable as a tint
 * overlay.
 */
package com.solnovio.discover.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.GridSpacingItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverEquityClassifyBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;

import java.util.ArrayList;

public class DiscoverTypeItem {

    /**
     * Both gradient stops are the same color, so the drawable is a uniform overlay. The static
     * drawable instance is handed to every cell's ImageView.
     */
    private static int[] notLoginCardColor ={Color.parseColor("#000000"),Color.parseColor("#000000")};
    private static GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);

    private ArrayList<DiscoverEquityClassifyBean> mDiscoverEquityClassifyBean;

    public DiscoverTypeItem(ArrayList<DiscoverEquityClassifyBean> discoverEquityClassifyBean) {
        mDiscoverEquityClassifyBean = discoverEquityClassifyBean;
    }

    public static class Provider extends ItemViewProvider<DiscoverTypeItem> {

        /**
         * One decoration per Provider: 7 mm spacing between cells, none at the outer edges,
         * painted in the main background color.
         */
        private RecyclerView.ItemDecoration decoration = GridSpacingItemDecoration.create(Dimens.setMm(7.0).toIntPx())
                .isIncludeEdge(false).setColor(UIUtils.getColor(R.color.main_background));

        private ActivityFrame mActivityFrame;

        public Provider(ActivityFrame activityFrame) {
            mActivityFrame = activityFrame;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_grid;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder,@NonNull DiscoverTypeItem bean, int position) {
            RecyclerView mRvDiscory = holder.getView(R.id.rv_discory);
            // A new adapter over this item's category list is created on every bind.
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<DiscoverEquityClassifyBean>(bean.mDiscoverEquityClassifyBean);
            mRvDiscory.setLayoutManager(new GridLayoutManager(mActivityFrame,3));
            // A recycled grid may already carry this decoration. Removing it and then adding it
            // again keeps repeated binds from stacking copies of the spacing.
            if (mRvDiscory.getItemDecorationCount() == 0){
                mRvDiscory.addItemDecoration(decoration);
            }else {
                mRvDiscory.removeItemDecoration(decoration);
                mRvDiscory.addItemDecoration(decoration);
            }
            mRvDiscory.setAdapter(multiTypeAdapter);
            multiTypeAdapter.register(DiscoverEquityClassifyBean.class, new Self().setOnItemClickListener((position1, item) -> {
                //发现-推荐-推荐权益分类
                if (item.isTradingAread()){
                    Analy.get().createEvent("discover_to_RCMD_rights_class", DiscoverContantUtil.mEventType, item.configName).over();
                    RouterPrivilege.comboPackageList(item.tradingAreaId).navigation();

                } else if (item.isH5()){
                    Analy.get().createEvent("discover_to_RCMD_rights_class", DiscoverContantUtil.mEventType, item.configName).over();
                    IWebService webService = RouterWeb.getWebService();
                    // If the web service is missing, the event is still logged but nothing opens.
                    // The transfer-service branch behaves the same way.
                    if (webService!=null){
                        webService.url(item.h5Url).jump();
                    }
                }else if (item.getAdInfo() != null) {
                    Analy.get().createEvent("discover_to_RCMD_rights_class", DiscoverContantUtil.mEventType, item.configName).over();
                    ITransferService transferService = RouterService.getTransferService();
                    if (transferService != null) {
                        transferService.jumpAdvertiseType(item.getAdInfo());
                    }
                } else {
                    Analy.get().createEvent("discover_to_RCMD_rights_class", DiscoverContantUtil.mEventType, item.configName).over();
                    // The list page takes the city id and two class-id slots. A first-level
                    // category passes its id in the first slot with the second empty; any other
                    // category passes it in the second slot.
                    if (item.classLevelIsOne()){
                        RouterPrivilege.classifyRightsList(SoonCityBean.getCityInfo().getDiscoverCityId(),item.rightsClassId,"").navigation();
                    }else {
                        RouterPrivilege.classifyRightsList(SoonCityBean.getCityInfo().getDiscoverCityId(),"",item.rightsClassId).navigation();
                    }
                }

            }));
        }
    }

    /**
     * Binds one grid cell: name, rights count, image, and the dark overlay.
     */
    private static class Self extends ItemViewProvider<DiscoverEquityClassifyBean>{
        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_type;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverEquityClassifyBean bean, int position) {
            ImageView ivEquityType = holder.getImageView(R.id.iv_equity_type);
            holder.getTextView(R.id.tv_type_key).setText(bean.configName);
            holder.getTextView(R.id.tv_type_value).setText(bean.rightsNum);
            holder.setImage(R.id.iv_equity_type,bean.configUrl);
            // View.setForeground exists from API 23. There, the shared drawable goes on top with
            // alpha 20 out of 255. Because the drawable is shared, every cell ends up with that
            // same alpha. Older devices instead use the drawable as the background, make the whole
            // view 0.9 opaque, and redraw it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ivEquityType.setForeground(headerDrawable);
                ivEquityType.getForeground().setAlpha(20);
            } else {
                ivEquityType.setBackground(headerDrawable);
                ivEquityType.setAlpha(0.9F);
                ivEquityType.invalidate();
            }
        }
    }
}
