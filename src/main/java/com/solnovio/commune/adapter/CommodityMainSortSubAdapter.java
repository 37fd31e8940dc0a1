/*
 * RecyclerView adapter for the sub-categories of the chosen main category. Each row shows a title
 * and a GridView filled by a new SortSubSubViewAdapter built from the row's bean, the shop id and
 * the main class id. Rows whose data type is "1" are plain tags with no arrow and no click. Other
 * rows get a right arrow and open a category page when their title is clicked. setShopId and
 * setMainSortClassIdChecked should be called before binding, because rows read both values only
 * when they are bound.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.MainSortSubContainBean;
import com.solnovio.commune.utils.CommonUtils;

import java.util.ArrayList;

public class CommodityMainSortSubAdapter extends RecyclerView.Adapter<CommodityMainSortSubAdapter.MainSortSubViewHolder> {
    private ArrayList<MainSortSubContainBean.MainSortSub> commodityBeens = new ArrayList<>();

    private final Context context;
    private int mainSortClassIdChecked;//主分类的ID
    /**
     * Chooses the target of title clicks: zero or more opens the shop's commodity page, and a
     * negative value opens the general goods category page. It starts at 0.
     */
    private int shopId;

    public CommodityMainSortSubAdapter(Context context) {
        this.context = context;
    }

    public void addDate(ArrayList<MainSortSubContainBean.MainSortSub> commodityBeens) {
        // startIndex is the old size, so new rows follow the existing ones.
        int startIndex = this.commodityBeens.size();
        this.commodityBeens.addAll(commodityBeens);
        notifyItemRangeInserted(startIndex, commodityBeens.size());
        notifyDataSetChanged();
    }

    public ArrayList<MainSortSubContainBean.MainSortSub> getDate() {
        return commodityBeens;
    }

    @Override
    public int getItemCount() {
        return commodityBeens == null ? 0 : commodityBeens.size();
    }

    public void replaceData(ArrayList<MainSortSubContainBean.MainSortSub> commodityBeens) {
        this.commodityBeens = commodityBeens;
        notifyDataSetChanged();
    }

    public void setMainSortClassIdChecked(int mainSortClassIdChecked) {
        this.mainSortClassIdChecked = mainSortClassIdChecked;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public void onBindViewHolder(MainSortSubViewHolder holder, final int i) {
        MainSortSubContainBean.MainSortSub commodityBean = commodityBeens.get(i);
        // A null entry returns early and binds nothing, so the holder keeps what a previous row
        // set.
        if (commodityBean == null)
            return;
        //当前分类是否是数据类型标签，标签不需要进行跳转
        boolean isTag = "1".equals(commodityBean.getDataType());
        if (isTag) {
            // Clearing the listener matters when a recycled holder last showed a non-tag row.
            holder.tv_second_title.setOnClickListener(null);
            CommonUtils.setTextViewDrawbleRight(holder.tv_second_title, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.commune_srmore_icon_normal);
            CommonUtils.setTextViewDrawbleRight(holder.tv_second_title, drawable);
        }
        holder.tv_second_title.setText(commodityBean.getGoodsClassName());
        if (!isTag) {
            holder.tv_second_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the index captured at bind time, not the holder's current adapter
                    // position.
                    startActivityToSecondSort(i);
                }
            });
        }
        // A new grid adapter is built on every bind, so the grid shows only this row's bean.
        SortSubSubViewAdapter sortNinesubViewAdapter = new SortSubSubViewAdapter(commodityBean, context, shopId, mainSortClassIdChecked);
        holder.gv_sort_third.setAdapter(sortNinesubViewAdapter);

    }

    /**
     * 到二级分类列表
     */
    public void startActivityToSecondSort(int i) {
        // For example, shopId 12 opens the commodity shop page with type 0, the row's class id and
        // classType 3, while shopId -1 opens the goods category page with the class id as
        // requestId.
        if (shopId >= 0) {
            // The size check keeps a stale index i from reading past the list if it shrank after
            // binding.
            if (getDate() != null && getDate().size() > i) {
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", shopId)
                        .withInt("type", 0)
                        .withInt("classId", getDate().get(i).getGoodsClassId())
                        .withInt("classType", 3)
                        .navigation();
            }
        } else {
            RouterCommune.jumpGoodsCategory()
                    .withInt("requestId", getDate().get(i).getGoodsClassId())
                    .navigation();
        }
    }

    @Override
    public MainSortSubViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.commune_item_mian_sort_sub_view, viewGroup, false);
        return new MainSortSubViewHolder(v);
    }

    public static class MainSortSubViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_second_title;
        public GridView gv_sort_third;
        public final View v_sub_divider;

        public MainSortSubViewHolder(View itemView) {
            super(itemView);
            tv_second_title = (TextView) itemView.findViewById(R.id.tv_second_title);
            gv_sort_third = (GridView) itemView.findViewById(R.id.gv_sort_third);
            v_sub_divider = itemView.findViewById(R.id.v_sub_divider);
        }
    }

}
