/*
 * RecyclerView adapter for a list of main categories, each row showing a class name. A checked row
 * gets a visible tag view and a white background, and other rows get grey text on a grey
 * background. Rows come from addDate, which appends, or replaceData, which swaps the list. Each
 * bean's isChecked flag decides its look, so a caller changing the selection must update the flags
 * and rebind. Clicks go with the adapter position to the listener, which must be set before
 * holders are created.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.MainSortContainBean;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;

public class CommodityMainSortAdapter extends RecyclerView.Adapter<CommodityMainSortAdapter.MainSortViewHolder> {
    private ArrayList<MainSortContainBean.MainSortBean> commodityBeens = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private final Context context;

    public CommodityMainSortAdapter(Context context) {
        this.context = context;
    }

    public void addDate(ArrayList<MainSortContainBean.MainSortBean> commodityBeens) {
        // replaceData can store null, so the list is recreated before appending.
        if (this.commodityBeens == null) this.commodityBeens = new ArrayList<>();
        // startIndex is the old size; with 3 rows and 2 new ones, the inserted range covers
        // positions 3 and 4.
        int startIndex = this.commodityBeens.size();
        this.commodityBeens.addAll(commodityBeens);
        notifyItemRangeInserted(startIndex, commodityBeens.size());
        notifyDataSetChanged();
    }

    public ArrayList<MainSortContainBean.MainSortBean> getDate() {
        return commodityBeens;
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list stored by replaceData.
        return commodityBeens == null ? 0 : commodityBeens.size();
    }

    public void replaceData(ArrayList<MainSortContainBean.MainSortBean> commodityBeens) {
        // Keeps the caller's list itself, so later changes made to it through either reference are
        // seen here.
        this.commodityBeens = commodityBeens;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public void onBindViewHolder(MainSortViewHolder holder, final int i) {
        MainSortContainBean.MainSortBean commodityBean = commodityBeens.get(i);
        holder.tv_sort_first_name.setText(commodityBean.goodsClassName);

        // Holders are recycled, so the tag is hidden first; otherwise a row bound after a checked
        // one would keep its tag.
        holder.v_sort_first_tag.setVisibility(View.INVISIBLE);

        if (commodityBean.isChecked) {
            holder.v_sort_first_tag.setVisibility(View.VISIBLE);
            holder.tv_sort_first_name.setTextColor(UIUtils.getColor(R.color.c_F39910));
            holder.tv_sort_first_name.setTextSize(14);
            holder.itemView.setBackgroundColor(UIUtils.getColor(R.color.white));
        } else {
            holder.tv_sort_first_name.setTextColor(UIUtils.getColor(R.color.c_2D3341));
            holder.tv_sort_first_name.setTextSize(14);
            holder.itemView.setBackgroundColor(UIUtils.getColor(R.color.c_f5f5f5));
        }
    }

    @Override
    public MainSortViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.commune_item_mian_sort_first, viewGroup, false);
        // The listener is captured at creation, so one set later reaches only holders created
        // after that call.
        return new MainSortViewHolder(v, myItemClickListener);
    }

    public static class MainSortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;
        public TextView tv_sort_first_name;
        public View v_sort_first_tag;

        public MainSortViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);

            tv_sort_first_name = (TextView) itemView.findViewById(R.id.tv_sort_first_name);
            v_sort_first_tag = itemView.findViewById(R.id.v_sort_first_tag);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getAdapterPosition is read at click time, so the index follows inserts made
                // after binding.
                myItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
