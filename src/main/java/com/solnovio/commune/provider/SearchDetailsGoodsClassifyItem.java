/*
 * Shows a search filter's goods categories as a three-column grid of text chips inside one row of
 * an outer multi-type list, and tracks which ones are selected. The outer Provider builds a new
 * inner adapter on each bind. On the first bind it preselects the categories whose classId appears
 * in the item's comma-separated id string, then hands the grid the item's bean list. Tapping a
 * chip flips its select flag, redraws the grid and forwards the bean to the listener from
 * setListener. Selection is stored in the ClassBean objects, so getClassList exposes it.
 */
package com.solnovio.commune.provider;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.divider.GridSpacingItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.commune.R;

import java.io.Serializable;
import java.util.List;

public class SearchDetailsGoodsClassifyItem {

    private List<ClassBean> mList;
    /**
     * Comma-separated classId values to preselect; the first bind uses it and then sets it to
     * null.
     */
    private String mClassifyIds;

    public SearchDetailsGoodsClassifyItem(List<ClassBean> list, String classifyIds) {
        mList = list;
        mClassifyIds = classifyIds;
    }

    public List<ClassBean> getClassList() {
        return mList;
    }


    /**
     * Draws one category chip with its name; the selected and unselected states each set a text,
     * fill and stroke color, and fill and stroke are equal in each state.
     */
    private static class GoodsClassifyItemProvider extends ItemViewProvider<ClassBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_provider_search_details_goods_classify_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ClassBean data, int position) {
            RoundButton tvTitle = (RoundButton) holder.getTextView(R.id.tv_title);
            ViewTools.setText(tvTitle, data.name);
            // Both branches set all three colors, so a recycled chip never keeps the look of the
            // previous bean.
            if (data.getSelect()) {
                tvTitle.setRbTextColor(Color.parseColor("#FFF39910"));
                tvTitle.setSolidColor(Color.parseColor("#33F39910"));
                tvTitle.setStrokeColor(Color.parseColor("#33F39910"));
            } else {
                tvTitle.setRbTextColor(Color.parseColor("#FF6A6D77"));
                tvTitle.setSolidColor(Color.parseColor("#FFEEEEF0"));
                tvTitle.setStrokeColor(Color.parseColor("#FFEEEEF0"));
            }
        }
    }

    /**
     * 提供者
     */
    public static class Provider extends ItemViewProvider<SearchDetailsGoodsClassifyItem> {

        /**
         * Optional and read when a tap happens; if it is null, taps toggle the selection without a
         * callback.
         */
        private OnItemClickListener<ClassBean> mOnItemClickListener;
        /**
         * Kept across binds and removed before it is added again, so the spacing is applied once
         * per RecyclerView.
         */
        private RecyclerView.ItemDecoration mDecoration;
        private Context mContext;

        public Provider(Context context) {
            mContext = context;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_provider_search_details_goods_classify;
        }

        /**
         * 勾选回调：点选后带着新的选中状态回调
         */
        public interface OnCheckListener extends OnItemClickListener<ClassBean> {
            /**
             * The default onItemClick forwards to this method, so implementers supply only
             * onCheck.
             */
            void onCheck(int position, ClassBean bean);

            @Override
            default void onItemClick(int position, ClassBean item) {
                onCheck(position, item);
            }
        }

        public void setListener(OnItemClickListener<ClassBean> listener) {
            mOnItemClickListener = listener;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull SearchDetailsGoodsClassifyItem item, int position) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
            MultiTypeAdapter mAdapter = new MultiTypeAdapter();
            GoodsClassifyItemProvider itemProvider = new GoodsClassifyItemProvider();
            itemProvider.setOnItemClickListener((position1, item1) -> {
                // The flag is flipped before the listener is called, so the listener receives the
                // bean with its new state.
                item1.select = !item1.getSelect();
                mAdapter.notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position1, item1);
                }
            });
            mAdapter.register(ClassBean.class, itemProvider);
            // Three columns, so for example 7 categories make rows of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (mDecoration != null) {
                recyclerView.removeItemDecoration(mDecoration);
            } else {
                // Spacing comes from Dimens.setMm(6.0), and isIncludeEdge(false) asks for no
                // spacing along the grid's outer edges.
                mDecoration = GridSpacingItemDecoration.create(Dimens.setMm(6.0).toIntPx())
                        .isIncludeEdge(false)
                        .setColor(mContext.getResources().getColor(R.color.white));
            }
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.setAdapter(mAdapter);
            // Preselection only sets select to true and matches on classId, so "3,8" marks classes
            // 3 and 8. It runs before refresh so the first draw is already correct. The ids are
            // applied on the first bind only and then cleared, so a later deselection survives
            // rebinds.
            if (StringUtils.isNotEmpty(item.mClassifyIds)) {
                String[] ids = item.mClassifyIds.split(",");
                for (int i = 0; i < ids.length; i++) {
                    for (ClassBean bean : item.mList) {
                        if (StringUtils.isEquals(bean.classId, ids[i])) {
                            bean.select = true;
                        }
                    }
                }
                item.mClassifyIds = null;
            }
            mAdapter.refresh(item.mList);
        }
    }

    /**
     * Both this class and IconBean implement Serializable, so a bean can be written with Java
     * serialization, for example into a Bundle; only select has a setter.
     */
    public static class ClassBean implements Serializable {

        private IconBean icon;
        private String name;
        private String count;
        private String classType;
        private String classId;

        /**
         * Boxed Boolean that starts as false; the chip reads it through getSelect and unboxes it.
         */
        private Boolean select = false;

        public String getClassId() {
            return classId;
        }

        public String getClassType() {
            return classType;
        }

        public String getCount() {
            return count;
        }

        public Boolean getSelect() {
            return select;
        }

        public void setSelect(Boolean select) {
            this.select = select;
        }

        public static class IconBean implements Serializable {

            public int picHeight;
            public int picWidth;
            public String smallPicUrl;
            public String picUrl;
        }
    }
}
