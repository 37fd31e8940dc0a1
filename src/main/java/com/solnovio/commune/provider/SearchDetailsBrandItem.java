/*
 * Shows a search filter's brands as a four-column grid of logos inside one row of an outer
 * multi-type list, and tracks which brands are selected. The outer Provider binds a
 * SearchDetailsBrandItem by building a new inner MultiTypeAdapter with BrandItemProvider. It
 * applies the item's comma-separated preselected ids once, then hands the adapter the item's bean
 * list. A tap in the grid flips that bean's select flag, redraws the grid and forwards the bean to
 * the listener set through setListener. Selection is stored in the select flag on each BrandBean,
 * not in the views.
 */
package com.solnovio.commune.provider;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;

import java.util.List;

public class SearchDetailsBrandItem {

    /**
     * The beans shown in the grid; their select flags hold the selection state, which can be read
     * back through getBrandList.
     */
    private List<BrandBean> mList;
    /**
     * Comma-separated brandId values to preselect; Provider.convert uses it on the first bind and
     * then sets it to null.
     */
    private String mBrandIds;

    public SearchDetailsBrandItem(List<BrandBean> list, String brandIds) {
        mList = list;
        mBrandIds = brandIds;
    }

    /**
     * Returns the list passed to the constructor, whose beans carry the select flags set by
     * preselection.
     */
    public List<BrandBean> getBrandList() {
        return mList;
    }

    /**
     * Renders one brand cell from the logo's middle-size picture, and frames the cell with a
     * border drawable while the brand is selected.
     */
    private static class BrandItemProvider extends ItemViewProvider<BrandBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_provider_search_details_brand_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BrandBean data, int position) {
            ImageView imageView = holder.getImageView(R.id.iv_img);
            GlideLoader.into(imageView, data.getLogo().middlePicUrl);
            if (data.select) {
                imageView.setBackgroundResource(R.drawable.commune_img_border);
            } else {
                // Resource 0 removes the background, which is needed because a recycled cell may
                // still carry the border of a selected brand.
                imageView.setBackgroundResource(0);
            }
        }
    }

    /**
     * 提供者
     */
    public static class Provider extends ItemViewProvider<SearchDetailsBrandItem> {

        /**
         * Receiver for taps; it may be null, and then a tap only toggles the selection.
         */
        private OnItemClickListener<BrandBean> mOnItemClickListener;
        /**
         * Created once per Provider and reused, so each bind can remove it before adding it again
         * instead of stacking a second spacing pass on the same RecyclerView.
         */
        private RecyclerView.ItemDecoration mDecoration;
        private Context mContext;

        public Provider(Context context) {
            mContext = context;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_provider_search_details_brand;
        }

        /**
         * 勾选回调：点选后带着新的选中状态回调
         */
        public interface OnCheckListener extends OnItemClickListener<BrandBean> {
            /**
             * Implementers write only onCheck; the default onItemClick below routes each tap here,
             * so an OnCheckListener can be passed straight to setListener.
             */
            void onCheck(int position, BrandBean bean);

            @Override
            default void onItemClick(int position, BrandBean item) {
                onCheck(position, item);
            }
        }

        /**
         * The tap handler reads this field when a tap happens, so a listener set after binding
         * still receives later taps.
         */
        public void setListener(OnItemClickListener<BrandBean> listener) {
            mOnItemClickListener = listener;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull SearchDetailsBrandItem item, int position) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
            // Each bind builds a new adapter and cell provider, so the tap handler works with this
            // bind's adapter; only mDecoration is kept between binds.
            MultiTypeAdapter mAdapter = new MultiTypeAdapter();
            BrandItemProvider itemProvider = new BrandItemProvider();
            itemProvider.setOnItemClickListener((position1, item1) -> {
                // The bean is toggled before the callback, so the listener sees the new state;
                // notifyDataSetChanged redraws every cell because the adapter is not told which
                // position changed.
                item1.select = !item1.getSelect();
                mAdapter.notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position1, item1);
                }
            });
            mAdapter.register(BrandBean.class, itemProvider);
            // Four columns, so for example 9 brands take three rows of 4, 4 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Removing first keeps exactly one copy of the decoration on the view when the same
            // RecyclerView is bound again.
            if (mDecoration != null) {
                recyclerView.removeItemDecoration(mDecoration);
            } else {
                mDecoration = new GridItemDecoration.Builder(mContext)
                        .color(R.color.white)
                        .horSize(Dimens.setMm(7.0).toIntPx())
                        .verSize(Dimens.setMm(7.0).toIntPx())
                        .build();
            }
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.setAdapter(mAdapter);
            // Null or empty ids skip preselection. Ids only ever set select to true, so a brand
            // already selected stays selected. For example "12,35" marks the beans whose brandId
            // is 12 or 35; a repeated id changes nothing. The ids are applied on the first bind
            // only and then cleared, so a later deselection survives rebinds.
            if (StringUtils.isNotEmpty(item.mBrandIds)) {
                String[] ids = item.mBrandIds.split(",");
                for (int i = 0; i < ids.length; i++) {
                    for (BrandBean bean : item.mList) {
                        if (StringUtils.isEquals(bean.brandId, ids[i])) {
                            bean.select = true;
                        }
                    }
                }
                item.mBrandIds = null;
            }
            // Runs after preselection, so the first draw already shows the preselected borders.
            mAdapter.refresh(item.mList);
        }
    }

    /**
     * Brand entry; select starts as false and is the only field that this file's code changes.
     */
    public static class BrandBean {

        private String brandId;
        private String name;
        private String count;
        private LogoBean logo;

        private Boolean select = false;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public LogoBean getLogo() {
            return logo;
        }

        public void setLogo(LogoBean logo) {
            this.logo = logo;
        }

        public Boolean getSelect() {
            return select;
        }

        public void setSelect(Boolean select) {
            this.select = select;
        }

        /**
         * Logo picture data; this file reads only middlePicUrl, in the brand cell.
         */
        public static class LogoBean {

            private String smallPicUrl;
            private String picUrl;
            private int picHeight;
            private int picWidth;
            private String middlePicUrl;
            private String picUrl200;
            private String fileType;
            private String mongoId;
            private String picUrl100;
            private int middlePicWidth;
            private int middlePicHeight;


            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getPicHeight() {
                return picHeight;
            }

            public void setPicHeight(int picHeight) {
                this.picHeight = picHeight;
            }

            public int getPicWidth() {
                return picWidth;
            }

            public void setPicWidth(int picWidth) {
                this.picWidth = picWidth;
            }

            public String getMiddlePicUrl() {
                return middlePicUrl;
            }

            public void setMiddlePicUrl(String middlePicUrl) {
                this.middlePicUrl = middlePicUrl;
            }

            public String getPicUrl200() {
                return picUrl200;
            }

            public void setPicUrl200(String picUrl200) {
                this.picUrl200 = picUrl200;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getMongoId() {
                return mongoId;
            }

            public void setMongoId(String mongoId) {
                this.mongoId = mongoId;
            }

            public String getPicUrl100() {
                return picUrl100;
            }

            public void setPicUrl100(String picUrl100) {
                this.picUrl100 = picUrl100;
            }

            public int getMiddlePicWidth() {
                return middlePicWidth;
            }

            public void setMiddlePicWidth(int middlePicWidth) {
                this.middlePicWidth = middlePicWidth;
            }

            public int getMiddlePicHeight() {
                return middlePicHeight;
            }

            public void setMiddlePicHeight(int middlePicHeight) {
                this.middlePicHeight = middlePicHeight;
            }
        }
    }
}
